/*
 * Builds an AsteroidGraphics from AsteroidSettings. It looks up the body and resource frame arrays
 * by name in the data pack's texture atlas. It fetches the two emitter setting sets from the
 * repository by id and builds the emitters with the particle factory. It applies the settings
 * last.
 */
package com.ixvibex.astrax.gfx;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.DataContext;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.asteroid.AsteroidSettings;
import com.ixvibex.astrax.app.generator.AbstractFactory;
import com.ixvibex.astrax.app.generator.GenericFactory;
import com.ixvibex.astrax.app.repository.AnimatedParticleEmitterRepository;
import com.ixvibex.astrax.gfx.factories.ParticleFactory;

public class AsteroidGraphicsFactory extends AbstractFactory implements GenericFactory<AsteroidGraphics, AsteroidSettings>{

    private AstraXRenderContext worldRenderContext;

    public AsteroidGraphicsFactory() {
        super();
    }

    public AsteroidGraphicsFactory(DataContext dataContext) {
        super(dataContext);
    }

    public void setWorldRenderContext(AstraXRenderContext worldRenderContext) {
        this.worldRenderContext = worldRenderContext;
    }

    @Override
    public AsteroidGraphics create(AsteroidSettings asteroidSettings) {
        ParticleFactory particleFactory = AstraXApp.astraX.getFactoryByClass(ParticleFactory.class);
        AnimatedParticleEmitterRepository particleEmitterRepository = AstraXApp.astraX.getRepository(AnimatedParticleEmitterRepository.class);

        AsteroidGraphics asteroidGraphics = new AsteroidGraphics();
        // Set the world render context before create. The asteroid keeps whatever value is here,
        // and its selection drawing needs it.
        asteroidGraphics.setAstraXRenderContext(worldRenderContext);
        // findRegions returns every region with that name, ordered by index, which gives one frame
        // per asteroid state.
        asteroidGraphics.body = dataPack.getTextureAtlas().findRegions(asteroidSettings.baseImage);
        asteroidGraphics.resource = dataPack.getTextureAtlas().findRegions(asteroidSettings.resourceImage);
        asteroidGraphics.particleEmitter = particleFactory.create(particleEmitterRepository.find(asteroidSettings.particleEmitter));
        asteroidGraphics.resourceParticleEmitter = particleFactory.create(particleEmitterRepository.find(asteroidSettings.resourceParticleEmitter));
        // This must come last, because setSettings runs onStateChanged. That method reads body,
        // resource and both emitters, which would still be null if it were called earlier.
        asteroidGraphics.setSettings(asteroidSettings);

        return asteroidGraphics;
    }
}
