/*
 * Drives a fixed pool of animated particles as a scene2d actor. populateWithParticles builds the
 * pool. start and act re-arm particles with a random lifetime, spin, delay, spread and velocity
 * drawn from the Ranged settings, and draw renders each live particle centred on an offset from
 * the actor. Emission is throttled by currentEmissionRate, which rises by one per activation and
 * decays on each act call, so particles are recycled rather than allocated. The pool must be
 * populated before the first draw.
 */
package com.ixvibex.astrax.gfx.particles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.gfx.AnimatedParticleEmitterSettings;
import com.ixvibex.astrax.util.MathUtil;
import com.ixvibex.astrax.util.Ranged;

import java.util.ArrayList;
import java.util.List;

public class AnimatedParticleEmitter extends Actor {

    /**
     * Emitter-wide on/off flag; updateActive copies it onto every particle in the list.
     */
    protected boolean active;
    /**
     * When true, act only revives particles that have died; when false, act re-arms any particle,
     * alive or not, while under the rate limit.
     */
    protected boolean continuous;

    /**
     * Pool size used by populateWithParticles; changing it has no effect until the pool is
     * rebuilt.
     */
    protected int particleAmount = 50;

    protected List<AnimatedParticle> particles = new ArrayList<>();

    protected Animation<? extends TextureRegion> animation;

    protected Ranged<Float> angularVelocity = new Ranged<>(30f, 20f);
    protected Ranged<Float> velocity = new Ranged<>(70f, 5f);

    protected Ranged<Float> spread = new Ranged<>(1.1F, 0.9F);

    protected Ranged<Float> delay = new Ranged<>(0.3F, 0.1F);
    protected Ranged<Float> life = new Ranged<>(30f, 20f);

    protected Ranged<Float> direction = new Ranged<>(360f, 0f);

    protected float maxEmissionRate = 10;
    /**
     * Cap on currentEmissionRate: activations happen only while the decaying counter stays below
     * this value.
     */
    protected float emissionRate = 10;
    /**
     * Running activation count that decays by a factor of 0.8 on each act call.
     */
    protected float currentEmissionRate;

    protected AnimatedParticleEmitterSettings settings;

    /**
     * Builds a new emitter that shares the same settings and animation objects, gets its own copy
     * of every range, and has a freshly built particle pool; per-particle state is not carried
     * over.
     */
    public AnimatedParticleEmitter copy() {
        AnimatedParticleEmitter copy = new AnimatedParticleEmitter();

        copy.setSettings(settings);

        copy.animation = animation;
        copy.active = active;
        copy.continuous = continuous;
        copy.particleAmount = particleAmount;
        copy.angularVelocity.set(angularVelocity.getMax(), angularVelocity.getMin());
        copy.velocity.set(velocity.getMax(), velocity.getMin());
        copy.spread.set(spread.getMax(), spread.getMin());
        copy.delay.set(delay.getMax(), delay.getMin());
        copy.life.set(life.getMax(), life.getMin());
        copy.direction.set(direction.getMax(), direction.getMin());
        copy.emissionRate = emissionRate;
        copy.maxEmissionRate = maxEmissionRate;
        copy.currentEmissionRate = currentEmissionRate;

        copy.populateWithParticles();

        return copy;
    }

    public AnimatedParticleEmitterSettings getSettings() {
        return settings;
    }

    public void setSettings(AnimatedParticleEmitterSettings settings) {
        this.settings = settings;
    }

    public void setEmissionRate(float emissionRate) {
        this.emissionRate = emissionRate;
    }

    public float getMaxEmissionRate() {
        return maxEmissionRate;
    }

    public void setMaxEmissionRate(float maxEmissionRate) {
        this.maxEmissionRate = maxEmissionRate;
    }

    public int getParticleAmount() {
        return particleAmount;
    }

    public void setParticleAmount(int particleAmount) {
        this.particleAmount = particleAmount;
    }

    public Ranged<Float> getAngularVelocity() {
        return angularVelocity;
    }

    public Ranged<Float> getVelocity() {
        return velocity;
    }

    public Ranged<Float> getSpread() {
        return spread;
    }

    public Ranged<Float> getDelay() {
        return delay;
    }

    public Ranged<Float> getLife() {
        return life;
    }

    public Ranged<Float> getDirection() {
        return direction;
    }

    /**
     * Mirrors the emitter flag onto all particles; used by start, stop and setParticles.
     */
    private void updateActive() {
        for (AnimatedParticle particle : particles) {
            particle.active = active;
        }
    }

    protected void setInitialParticleMetaData(AnimatedParticle particle) {
        particle.maxLifetime = MathUtil.getRandom(getLife()); // amount of time a particle will be alive
        particle.angularVelocity = MathUtil.getRandom(getAngularVelocity()); // angular velocity in degrees
        particle.delay = MathUtil.getRandom(getDelay()); // time the particle will take before moving
        particle.spread = MathUtil.getRandom(getSpread()); // the spread of the velocity
    }

    protected void setInitialParticlePosition(AnimatedParticle particle) {
        particle.x = (0);
        particle.y = (0);
    }

    /**
     * Picks a speed from the velocity range and triples it. Picks an angle between the two
     * direction bounds, each bound first multiplied by its own random spread factor, and converts
     * it to radians for MathUtil.
     */
    protected void setInitialParticleVelocity(AnimatedParticle particle) {
        Vector2 dir;
        dir = MathUtil.getDirectionalVector(MathUtils.random(getVelocity().getMin(), getVelocity().getMax()) * 3f,
                MathUtils.degreesToRadians * MathUtils.random(
                        getDirection().getMin() * MathUtils.random(getSpread().getMin(), getSpread().getMax()),
                        getDirection().getMax() * MathUtils.random(getSpread().getMin(), getSpread().getMax())));
        particle.diry = dir.x;
        particle.dirx = dir.y;
    }

    private void deactivateParticle(AnimatedParticle particle) {
        particle.active = false;
    }

    /**
     * Each activation adds one to currentEmissionRate, which is what lets act limit how many
     * particles restart per frame.
     */
    private void activateParticle(AnimatedParticle particle) {
        currentEmissionRate++;
        particle.setX(0);
        particle.setY(0);
        particle.time = (0);
        particle.rotation = 0f;
        particle.active = true;
        setInitialParticleMetaData(particle);
        setInitialParticlePosition(particle);
        setInitialParticleVelocity(particle);
    }

    /**
     * Re-arms every particle at once, which pushes currentEmissionRate up by the pool size.
     * Example: 50 particles starting from zero give 50; with emissionRate 10, act activates
     * nothing until eight calls have decayed it to about 8.4.
     */
    public void start() {
        active = true;
        updateActive();
        for (AnimatedParticle particle : particles) {
            particle.time = 0f;
            activateParticle(particle);
        }
    }

    public void stop() {
        active = false;
        updateActive();
    }

    /**
     * Discards the current particles and creates particleAmount new ones, all sharing the
     * emitter's current animation.
     */
    public void populateWithParticles() {
        particles.clear();
        for (int i = 0; i < getParticleAmount(); i++) {
            AnimatedParticle particle = new AnimatedParticle(animation);
            particles.add(particle);
        }
    }

    public boolean isContinuous() {
        return continuous;
    }

    public void setContinuous(boolean continuous) {
        this.continuous = continuous;
    }

    public List<AnimatedParticle> getParticles() {
        return particles;
    }

    /**
     * Keeps the given list itself and forces each particle's active flag to match the emitter.
     */
    public void setParticles(List<AnimatedParticle> particles) {
        this.particles = particles;
        updateActive();
    }

    /**
     * Also pushes the animation into existing particles, so the pool need not be rebuilt.
     */
    public void setAnimation(Animation<? extends TextureRegion> animation) {
        this.animation = animation;
        for (AnimatedParticle particle : particles) {
            particle.animation = animation;
        }
    }

    public Animation<? extends TextureRegion> getAnimation() {
        return animation;
    }

    @Override
    public void act(float delta) {
        // Decay is per call, not scaled by delta. Example: at emissionRate 10 and a counter of 10,
        // the next call drops it to 8, so two particles are activated (8 to 9, then 9 to 10)
        // before the check fails.
        currentEmissionRate *= 0.8f; // The emission rate will gradually clear away
        for (AnimatedParticle particle : particles) {
            particle.update(delta);
            if (continuous && active) {
                if (!particle.isAlive() && currentEmissionRate < emissionRate) {
                    activateParticle(particle);
                }
            } else {
                // This branch also runs when the emitter is inactive, but then the active check
                // blocks every activation.
                if (currentEmissionRate < emissionRate && active) {
                    activateParticle(particle);
                }
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // An empty pool is an error, so populateWithParticles or a non-empty setParticles must run
        // before the first draw.
        if (particles.isEmpty()) {
            throw new AstraXException(AstraXException.ErrorCode.E0001, "No particles to render!");
        }
        for (AnimatedParticle particle : particles) {
            if (particle.isAlive()) {
                TextureRegion texture = particle.getTexture();
                // Tints with the actor colour; parentAlpha is not applied here.
                batch.setColor(getColor());
                // Particle coordinates are offsets from the actor position, shifted by half the
                // region size so the frame is centred; actor and particle rotations add.
                batch.draw(texture,
                        getX() + particle.getX() - texture.getRegionWidth() / 2f,
                        getY() + particle.getY() - texture.getRegionHeight() / 2f,
                        texture.getRegionWidth() / 2f, texture.getRegionHeight() / 2f, // origin at the region's centre
                        texture.getRegionWidth(), texture.getRegionHeight(),
                        getScaleX(), getScaleY(),
                        getRotation() + particle.getRotation());
            }
        }
        // Restores the batch tint so later actors are not tinted by this emitter.
        batch.setColor(Color.WHITE);
    }

}
