/*
 * Node payload for a TechTree, holding a user object, a cap on children that defaults to 1 and a
 * probability that defaults to 100. Each with- method changes this instance and returns it, so
 * settings chain, e.g. new Tech<X>().withChildren(3).withProbability(50f).
 */
package com.ixvibex.astrax.util;

/**
 * A node of a {@link TechTree}
 */
public class Tech<T> {

    private int maxChildren = 1;
    private float probability = 100f;
    private T userObject;

    public Tech<T> withChildren(int children) {
        this.maxChildren = children;
        return this;
    }

    public Tech<T> withProbability(float probablity) {
        this.probability = probablity;
        return this;
    }

    public Tech<T> withUserObject(T userObject) {
        this.userObject = userObject;
        return this;
    }

    public int getMaxChildren() {
        return maxChildren;
    }

    public float getProbability() {
        return probability;
    }

    public T getUserObject() {
        return userObject;
    }

    @Override
    public String toString() {
        return "Tech{"
                + "maxChildren=" + maxChildren
                + ", probability=" + probability
                + ", userObject=" + userObject
                + '}';
    }
}
