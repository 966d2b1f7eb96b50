/*
 * Holds plain, publicly mutable settings for an animated particle emitter. These cover the
 * particle count, the emission rate, and the atlas region name. They also cover min/max ranges for
 * angular velocity, velocity, spread, delay, life and direction.
 */
package com.ixvibex.astrax.gfx;

import com.ixvibex.astrax.app.CreationSettings;

public class AnimatedParticleEmitterSettings implements CreationSettings {

    public String id;
    public String name;
    public int particleAmount = 50;
    public float defaultEmissionRate = 10f;
    public float angularVelocityMax = 50f;
    public float angularVelocityMin = 50f;
    public float velocityMax = 0f;
    public float velocityMin = 0f;
    public float spreadMax = 0f;
    public float spreadMin = 0f;
    public float delayMax = 0;
    public float delayMin = 0;
    public float lifeMax = 0f;
    public float lifeMin = 0f;
    public float directionMax = 0f;
    public float directionMin = 0f;
    public boolean continuous;
    public String regionName;

    @Override
    public String toString() {
        // Concatenating with "" gives the text "null" for a null id instead of throwing.
        return id + "";
    }
}
