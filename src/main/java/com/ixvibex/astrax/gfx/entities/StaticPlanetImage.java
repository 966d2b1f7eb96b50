/*
 * Holds one layer of a planet: a tinted 256x256 PlanetImage built from an atlas region, its layer
 * number and a fixed rotation that PlanetGraphics applies on each draw. Ordering by layer lets the
 * layers be sorted so lower numbers are drawn first. update is a hook that AnimatedPlanetImage
 * overrides.
 */
package com.ixvibex.astrax.gfx.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class StaticPlanetImage implements Comparable<StaticPlanetImage> {
    protected TextureAtlas.AtlasRegion region; // needed for copy method as drawable is not suitable
    protected TextureRegionDrawable drawable;
    protected PlanetImage image;
    protected Color tint;
    protected int layer = 1;
    protected float rotation;

    public StaticPlanetImage(TextureAtlas.AtlasRegion region, Color tint, float rotation, int layer) {
        this.tint = tint;
        this.rotation = rotation;
        this.region = region;
        drawable = new TextureRegionDrawable(region);
        this.layer = layer;

        image = new PlanetImage();
        image.setColor(tint);
        image.setSize(256, 256);
        image.setOrigin(Align.center);
        image.setDrawable(drawable);
    }

    public StaticPlanetImage copy() {
        // Builds a fresh image at the default 256x256, so any size set on the original is not
        // carried over. The tint Color is shared.
        return new StaticPlanetImage(region, tint, rotation, layer);
    }

    public Image getImage() {
        return image;
    }

    public void update(float delta) {
        // do nothing, static textures don't update
    }

    @Override
    public int compareTo(StaticPlanetImage o) {
        // Integer.compare avoids the overflow a subtraction could cause, and equal layers compare
        // as 0.
        return Integer.compare(layer, o.layer);
    }
}
