/*
 * Wraps one libGDX animation of atlas regions. Each update sets the current frame to the
 * animation's key frame for the given time.
 */
package com.ixvibex.astrax.gfx;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.Objects;

public class AnimationGraphics extends AbstractAnimationGraphics<Animation<TextureAtlas.AtlasRegion>> {

    public AnimationGraphics(Animation<TextureAtlas.AtlasRegion> animation) {
        this.animation = animation;
        // Taking the key frame at time 0 gives getCurrentFrame a value before the first update.
        this.currentFrame = this.animation.getKeyFrame(0);
    }

    @Override
    public void update(float currentTime) {
        TextureAtlas.AtlasRegion candidate = animation.getKeyFrame(currentTime);
        if (!Objects.equals(candidate, currentFrame)) {
            this.currentFrame = candidate;
        }
    }
}
