package com.ixvibex.astrax.gfx;

import com.badlogic.gdx.graphics.Color;

/**
 * Visual settings for one asteroid. The plain-rock fields and the resource-containing fields are
 * kept apart, so each look can be chosen separately.
 */
public class AsteroidGraphicsSettings {

    /** Defines the particle emitter to be applied to the asteroid */
    public String particleEmitter;
    
    /** Defines the default particle emitter for resource-containing asteroids */
    public String resourceParticleEmitter = "fx_resource_rocks";
    
    /** Defines the color of the particles to be added to the particle emitter */
    public Color bodyColor;
    public String baseImage;
    
    public String resourceImage;
    public Color resourceColor;
    
}
