package com.ixvibex.astrax.gfx.factories;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.ixvibex.astrax.app.DataContext;
import com.ixvibex.astrax.app.generator.AbstractFactory;
import com.ixvibex.astrax.app.generator.GenericFactory;
import com.ixvibex.astrax.gfx.AnimatedParticleEmitterSettings;
import com.ixvibex.astrax.gfx.particles.AnimatedParticleEmitter;

/**
 * This one is pretty straightforward, it will return one particle emitter. The only variation possible and that our
 * satellite class will have to deal with will be particle emitter positioning.
 * We WILL have to deal with the particle's z-indexing.
 */
public class ParticleFactory extends AbstractFactory implements GenericFactory<AnimatedParticleEmitter, AnimatedParticleEmitterSettings> {

    /**
     * Sole constructor
     */
    public ParticleFactory() {
        super();
    }

    /**
     * Parameterized constructor
     * @param dataContext dataContext instance
     */
    public ParticleFactory(DataContext dataContext) {
        super(dataContext);
    }

    @Override
    public AnimatedParticleEmitter create(AnimatedParticleEmitterSettings emitterSettings) {
        // Retrieve texture regions from the data pack atlas.
        Array<TextureAtlas.AtlasRegion>  regions = this.dataPack.getTextureAtlas()
                .findRegions(emitterSettings.regionName);

        // And assemble animation object.
        Animation<TextureAtlas.AtlasRegion> animation = new Animation<TextureAtlas.AtlasRegion>(0.1f, regions.toArray());
        // NORMAL play mode: each particle's animation runs once and holds its last frame.
        animation.setPlayMode(Animation.PlayMode.NORMAL);

        // Create emitter
        AnimatedParticleEmitter particleEmitter = new AnimatedParticleEmitter();
        particleEmitter.setParticleAmount(emitterSettings.particleAmount);
        particleEmitter.setAnimation(animation);
        // The default rate also becomes the ceiling; ThrusterGraphics scales emission between 0
        // and this value.
        particleEmitter.setMaxEmissionRate(emitterSettings.defaultEmissionRate);
        particleEmitter.setEmissionRate(emitterSettings.defaultEmissionRate);
        // The ranges here take the max value first, then the min.
        particleEmitter.getAngularVelocity().set(emitterSettings.angularVelocityMax, emitterSettings.angularVelocityMin);
        particleEmitter.setContinuous(emitterSettings.continuous);
        particleEmitter.getLife().set(emitterSettings.lifeMax, emitterSettings.lifeMin);
        particleEmitter.getVelocity().set(emitterSettings.velocityMax, emitterSettings.velocityMin);
        particleEmitter.getSpread().set(emitterSettings.spreadMax, emitterSettings.spreadMin);
        particleEmitter.getDelay().set(emitterSettings.delayMax, emitterSettings.delayMin);
        particleEmitter.getDirection().set(emitterSettings.directionMax, emitterSettings.directionMin);
        // Populated after all settings are applied so particles are created with them.
        particleEmitter.populateWithParticles();

        // And save a reference to this emitter settings originator.
        particleEmitter.setSettings(emitterSettings);

        // Done. Return emitter.
        return particleEmitter;
    }
}
