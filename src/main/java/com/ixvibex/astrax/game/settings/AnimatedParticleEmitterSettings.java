/*
 * Public-field settings for an animated particle emitter, mostly min/max pairs; angular velocity
 * starts at 50 on both ends and the other ranges at zero.
 */
package com.ixvibex.astrax.game.settings;

public class AnimatedParticleEmitterSettings implements CreationSettings {
    public int particleAmount = 50;
    public float defaultEmissionRate = 10f;
    public float angularVelocityMax = 50;
    public float angularVelocityMin = 50;
    public float velocityMax = 0;
    public float velocityMin = 0;
    public float spreadMax = 0;
    public float spreadMin = 0;
    public float delayMax = 0;
    public float delayMin = 0;
    public float lifeMax = 0;
    public float lifeMin = 0;
    public float directionMax = 0;
    public float directionMin = 0;
    /**
     * No initializers, so continuous starts false and regionName starts null.
     */
    public boolean continuous;
    public String regionName;
}
