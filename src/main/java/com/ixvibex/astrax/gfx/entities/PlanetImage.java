package com.ixvibex.astrax.gfx.entities;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * An image whose preferred size is 256x256 multiplied by its current scale.
 */
public class PlanetImage extends Image {
    /**
     * The preferred size tracks the scale, so a layout that asks for it receives the scaled size.
     */
    @Override
    public float getPrefWidth() {
        return 256 * getScaleX();
    }

    @Override
    public float getPrefHeight() {
        return 256 * getScaleY();
    }
}
