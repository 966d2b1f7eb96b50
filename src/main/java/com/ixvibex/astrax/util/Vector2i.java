package com.ixvibex.astrax.util;

import java.io.Serializable;

/**
 * A mutable pair of int coordinates, e.g. a cell inside a grid. Equality is by value, so two
 * instances with the same x and y find the same entry when used as a map key.
 */
public class Vector2i implements Serializable {
    private static final long serialVersionUID = 4637052164367280591L;

    public int x;
    public int y;

    public Vector2i() {
    }

    public Vector2i(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Vector2i set(int x, int y) {
        this.x = x;
        this.y = y;
        return this;
    }

    /**
     * A separate instance, so a reused temporary can be stored as a map key without the key
     * changing later.
     */
    public Vector2i copy() {
        return new Vector2i(x, y);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Vector2i))
            return false;
        Vector2i other = (Vector2i) o;
        return x == other.x && y == other.y;
    }

    @Override
    public int hashCode() {
        return 31 * x + y;
    }
}
