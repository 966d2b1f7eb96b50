/*
 * Older planet view that stacks tinted images of equal size, which can blend. Each added image
 * fills the stack and is tracked for resizing.
 */
package com.ixvibex.astrax.gfx.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.gfx.textures.ImageWithBlend;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class PlanetGraphics2 extends Stack {
    public List<Image> planetTextures = new ArrayList<>();

    public PlanetGraphics2() {
        setOrigin(Align.center);
    }

    public void addImage(TextureAtlas.AtlasRegion region, Color tint) {
        ImageWithBlend image = new ImageWithBlend(region);
        image.setColor(tint);
        image.setSize(256, 256);
        image.setOrigin(Align.center);
        image.setFillParent(true);
        add(image);
        planetTextures.add(image);
    }

    /**
     * Stack layout sets each child's bounds to the stack's size, so sizes set here can be replaced
     * on the next layout.
     */
    public void setDisplayedSize(float width, float height) {
        for (Image img : planetTextures) {
            img.setSize(width, height);
        }
    }
}
