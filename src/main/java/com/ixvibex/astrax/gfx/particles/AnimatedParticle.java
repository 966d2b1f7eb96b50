package com.ixvibex.astrax.gfx.particles;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Pooled particle of an {@link AnimatedParticleEmitter}. The emitter writes the public fields when
 * it (re)activates the particle; the particle then waits for its delay, moves along its direction
 * scaled by its spread, spins, and plays its animation until its lifetime is over.
 */
public class AnimatedParticle implements Particle {

    /**
     * Inactive particles neither update nor count as alive.
     */
    public boolean active;

    /**
     * Seconds the particle lives, counted from activation.
     */
    public float maxLifetime;
    /**
     * Degrees per second.
     */
    public float angularVelocity;
    /**
     * Seconds before the particle starts to move.
     */
    public float delay;
    /**
     * Factor on the velocity.
     */
    public float spread;

    /**
     * Position relative to the emitter.
     */
    public float x, y;
    /**
     * Velocity in units per second.
     */
    public float dirx, diry;

    /**
     * Seconds since activation, including the delay. Lifetime and animation both count from here.
     */
    public float time;
    public float rotation;

    public Animation<? extends TextureRegion> animation;

    public AnimatedParticle(Animation<? extends TextureRegion> animation) {
        this.animation = animation;
    }

    @Override
    public void update(float delta) {
        if (!active) {
            return;
        }
        time += delta;
        // Time runs during the delay too. For example, delay 0.5 and lifetime 2 leave 1.5 seconds
        // of movement.
        if (time >= delay) {
            // Speed is direction times spread: dirx 10 with spread 0.5 moves 5 units per second.
            x += dirx * spread * delta;
            y += diry * spread * delta;
            rotation += angularVelocity * delta;
        }
    }

    /**
     * An active particle is alive until its lifetime runs out; a fresh one, whose lifetime is 0, is
     * not.
     */
    @Override
    public boolean isAlive() {
        return active && time < maxLifetime;
    }

    /**
     * The animation runs from the moment of activation, so it plays once per life.
     */
    @Override
    public TextureRegion getTexture() {
        return animation.getKeyFrame(time);
    }

    @Override
    public void setAnimation(Animation<? extends TextureRegion> animation) {
        this.animation = animation;
    }

    @Override
    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    @Override
    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    @Override
    public float getScaleX() {
        // Particles always draw at their texture's own size.
        return 1f;
    }

    @Override
    public float getScaleY() {
        return 1f;
    }

    @Override
    public float getRotation() {
        return rotation;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }
}
