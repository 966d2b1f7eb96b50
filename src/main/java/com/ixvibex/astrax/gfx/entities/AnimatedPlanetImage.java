/*
 * Planet layer whose picture advances through an AnimationGraphics. Each update adds delta to a
 * running time, passes that total to the animation and points the image at the animation's current
 * frame.
 */
package com.ixvibex.astrax.gfx.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ixvibex.astrax.gfx.AnimationGraphics;

public class AnimatedPlanetImage extends StaticPlanetImage {
    private float time = 0f;
    private AnimationGraphics animationGraphics;
    protected TextureRegionDrawable currentRegion;
    protected float rotationSpeed;

    public AnimatedPlanetImage(AnimationGraphics animationGraphics, Color tint, float rotationSpeed, int layer) {
        // animationGraphics must be non-null. Its frame at construction becomes the first image,
        // drawn at rotation 0.
        super(animationGraphics.getCurrentFrame(), tint, 0, layer);
        this.animationGraphics = animationGraphics;
        this.tint = tint;
        this.rotationSpeed = rotationSpeed;
        // One drawable is reused for every frame instead of creating one per update.
        this.currentRegion = new TextureRegionDrawable();
    }

    @Override
    public Image getImage() {
        return image;
    }

    @Override
    public void update(float delta) {
        time += delta;
        animationGraphics.update(time);
        currentRegion.setRegion(animationGraphics.getCurrentFrame());
        image.setDrawable(currentRegion);
    }
}
