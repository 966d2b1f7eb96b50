package com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem;

import java.io.Serializable;

/**
 * How a system member moves around its parent: on an ellipse (width from the parent distance,
 * height scaled by circleFactor, centre shifted by the offsets, speed rolled between min and max
 * velocity) or fixed at a static position.
 */
public class OrbitSettings implements Serializable {

    public enum OrbitType {
        ELLIPSOID, STATIC
    }

    /**
     * Defaults to ELLIPSOID, so the static position fields are ignored unless orbitType is set to
     * STATIC.
     */
    public OrbitType orbitType = OrbitType.ELLIPSOID;
    /**
     * 1 is a circle, lower values flatten the ellipse; kept within 0..1.
     */
    public float circleFactor = 1f;
    public float offsetX = 0f;
    public float offsetY = 0f;
    public float minVelocity = 0f;
    public float maxVelocity = 0f;
    /**
     * Used by STATIC orbits only.
     */
    public float staticPositionX = 0f;
    public float staticPositionY = 0f;

    @Override
    public String toString() {
        // Offsets and the static position are left out of this text.
        return "OrbitSettings{" +
                "orbitType=" + orbitType +
                ", circleFactor=" + circleFactor +
                ", velocity=" + minVelocity + ".." + maxVelocity +
                '}';
    }
}
