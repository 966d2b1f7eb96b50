package com.ixvibex.astrax.gfx.particles;

// TODO: Kill the ones that go off screen in ParticleEmitter
public interface ParticleEmitter<T extends Particle> {

    /**
     * Starting and stopping switch emission for the whole pool.
     */
    void start();
    void stop();

}
