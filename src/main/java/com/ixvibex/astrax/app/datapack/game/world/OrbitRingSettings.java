package com.ixvibex.astrax.app.datapack.game.world;

import com.badlogic.gdx.graphics.Color;

/**
 * Orbit information for planets, ships in orbit etc.
 */
public class OrbitRingSettings {

    /**
     * Scale for orbit distance; 1 keeps the distance unchanged.
     */
    public float distanceFactor = 1f;
    public int thickness = 10;
    public Color[] colors;
}
