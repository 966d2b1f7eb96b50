/*
 * Contract for one emitter particle: position, scale and rotation to draw with, separate active
 * and alive flags, and an update step that advances its own animation.
 */
package com.ixvibex.astrax.gfx.particles;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public interface Particle {

    float getX();
    float getY();

    float getScaleX();
    float getScaleY();
    float getRotation();

    boolean isActive();
    void setActive(boolean active);

    boolean isAlive();

    // Each particle holds its own animation
    TextureRegion getTexture();
    void setAnimation(Animation<? extends TextureRegion> animation);
    void update(float delta);

}
