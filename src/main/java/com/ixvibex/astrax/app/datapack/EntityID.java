package com.ixvibex.astrax.app.datapack;

import java.io.Serializable;
import java.util.Objects;

/**
 * Identifies one entity of the game world. Two IDs with the same text are equal, so an EntityID
 * works as a map key and can be rebuilt from a saved String.
 */
public class EntityID implements Serializable {
    /**
     * Changing this value makes IDs serialized with the earlier value unreadable.
     */
    private static final long serialVersionUID = 1L;

    private final String id;

    /**
     * A null id is accepted. Two null IDs are then equal, and toString returns null.
     */
    public EntityID(String id) {
        this.id = id;
    }

    public String get() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EntityID)) return false;
        return Objects.equals(id, ((EntityID) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return id;
    }
}
