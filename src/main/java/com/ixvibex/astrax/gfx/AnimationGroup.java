/*
 * Draws several Image instances that all show the same frame of one AnimationStateGraphics. Call
 * setAnimation before addRenderPosition, because each new instance reads its size and first frame
 * from the current frame. Each draw advances an internal clock, updates the state graphics, and
 * points every image at one shared drawable.
 */
package com.ixvibex.astrax.gfx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.List;

public class AnimationGroup {

    protected AnimationStateGraphics animationStateGraphics;

    protected List<Image> instances = new ArrayList<>();

    protected TextureRegionDrawable currentDrawable = null;

    /**
     * The clock starts at a random offset in [0, 1) seconds, so groups created together begin at
     * different points of the animation.
     */
    protected float time = (float)Math.random();

    public AnimationGroup() {
        currentDrawable = new TextureRegionDrawable();
    }

    public void setAnimation(Animation... animation) {
        animationStateGraphics = new AnimationStateGraphics(animation);
    }

    public void addRenderPosition(Color tint, float x, float y, float angle, float size) {

        Image engineInstance = new Image();
        // The image takes the pixel size of the current frame's region. The size argument plays no
        // part in it.
        engineInstance.setSize(animationStateGraphics.getCurrentFrame().getRegionWidth(), animationStateGraphics.getCurrentFrame().getRegionHeight());
        engineInstance.setDrawable(new TextureRegionDrawable(animationStateGraphics.getCurrentFrame()));
        engineInstance.setOrigin(Align.center);
        engineInstance.setPosition(x, y, Align.center);
        engineInstance.setRotation(angle);
        engineInstance.setColor(tint);

        instances.add(engineInstance);

    }

    public void updateState(float currentState) {
        // The value goes to setCurrentState, which takes its absolute value and clamps it to
        // 0..100.
        animationStateGraphics.setCurrentState(currentState);
    }

    public void draw(Batch batch, float parentAlpha) {
        time += Gdx.graphics.getDeltaTime();
        for (Image image : instances) {
            if (animationStateGraphics != null && image != null) {
                animationStateGraphics.update(time);
                // All images share currentDrawable, so after this loop they all show the same
                // frame.
                currentDrawable.setRegion(animationStateGraphics.getCurrentFrame());
                image.setDrawable(currentDrawable);
                image.draw(batch, parentAlpha);
            }
        }
    }
}
