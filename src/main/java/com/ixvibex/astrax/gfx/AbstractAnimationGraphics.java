package com.ixvibex.astrax.gfx;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Base for graphics that pick a texture region from an animation by time; subclasses decide how
 * the frame is chosen in update.
 */
public abstract class AbstractAnimationGraphics<ANIMATION> {

    /**
     * The animation on which the key frames are taken against
     */
    protected ANIMATION animation;

    /**
     * The region representing the current frame of the animation
     */
    protected TextureAtlas.AtlasRegion currentFrame;

    public TextureAtlas.AtlasRegion getCurrentFrame() {
        return currentFrame;
    }

    /**
     * Expected to refresh currentFrame for the given time in seconds.
     */
    public abstract void update(float currentTime);

}
