/*
 * Builds asteroids in two stages: generate turns archetype generator settings into concrete
 * AsteroidSettings, and create wraps those settings in an Asteroid. generate draws the name,
 * deposit, images, emitter and body color from the inherited numberGenerator and blends the
 * resource colors. createTarget runs both stages, builds graphics from the same settings and
 * attaches a new entity ID. createShuffledTarget first picks the archetype from the repository.
 * deserialize skips generation, rebuilds from saved settings and keeps the saved entity ID when
 * present.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.asteroid;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.DataContext;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.ResourceDeposit;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.ResourceDepositSettings;
import com.ixvibex.astrax.app.datapack.game.world.AsteroidTarget;
import com.ixvibex.astrax.app.generator.AbstractFactory;
import com.ixvibex.astrax.app.generator.Generator;
import com.ixvibex.astrax.app.generator.GenericFactory;
import com.ixvibex.astrax.app.generator.NameSpace;
import com.ixvibex.astrax.app.generator.TargetFactory;
import com.ixvibex.astrax.app.repository.ResourceRepository;
import com.ixvibex.astrax.gfx.AsteroidGraphics;
import com.ixvibex.astrax.gfx.AsteroidGraphicsFactory;
import com.ixvibex.astrax.io.binary.Serializer;
import com.ixvibex.astrax.io.binary.game.world.galaxy.SavedAsteroidTarget;
import com.ixvibex.astrax.util.ColorBlend;
import com.ixvibex.astrax.util.collections.ProbabilitySet;

public class AsteroidFactory extends AbstractFactory implements Generator<AsteroidSettings, AsteroidGeneratorSettings>,
        GenericFactory<Asteroid, AsteroidSettings>,
        TargetFactory<AsteroidTarget, AsteroidGeneratorSettings>,
        Serializer<AsteroidTarget, SavedAsteroidTarget> {

    private float defaultAsteroidSize = 500;

    private AsteroidGraphicsFactory asteroidGraphicsFactory;

    /**
     * Without a DataContext the graphics factory comes from the global application instance; the
     * other constructor takes it from the given context instead.
     */
    public AsteroidFactory() {
        asteroidGraphicsFactory = AstraXApp.astraX.getFactoryByClass(AsteroidGraphicsFactory.class);
    }

    public AsteroidFactory(DataContext dataContext) {
        super(dataContext);

        asteroidGraphicsFactory = dataContext.getFactory(AsteroidGraphicsFactory.class);
    }

    /**
     * Creates an asteroid, which is mineable, holding its name, settings
     * and resource deposit
     *
     * @param asteroidSettings the settings the asteroid is built from
     * @return The created asteroid, with all its components
     */
    @Override public Asteroid create(AsteroidSettings asteroidSettings) {
        Asteroid asteroid = new Asteroid();

        //asteroid data
        asteroid.name = asteroidSettings.name;
        asteroid.setSettings(asteroidSettings);

        // The asteroid stores the same ResourceDeposit instance the settings hold, so a change to
        // the deposit made through either object is seen by the other.
        asteroid.setResources(asteroidSettings.resourceSettings);

        return asteroid;
    }


    @Override public AsteroidSettings generate(AsteroidGeneratorSettings asteroidSettings) {

        AsteroidSettings result = new AsteroidSettings();

        result.name = generateName();

        result.resourceSettings = createResourceDeposit(asteroidSettings.resourceDepositSettings);

        //get repository of resources, to do a mega mix of all colors into a single one
        ResourceRepository resourceRepository = AstraXApp.astraX.getRepository(ResourceRepository.class);

        //get a gray-ish color to start with
        ProbabilitySet<String> resourceSet = asteroidSettings.resourceDepositSettings.resources;
        // Blending starts from mid gray, and each resource in the probability set is mixed into
        // the running color in set order, so later resources are applied on top of earlier blends.
        Color combinedColor = Color.valueOf("808080");
        logger.fine("Mixing colors for asteroid...");
        for (int i = 0; i < resourceSet.size(); i++) {
            String resourceID = resourceSet.getItemAt(i);
            Resource resource = resourceRepository.find(resourceID);
            // A resource ID the repository does not find is skipped and leaves the color
            // unchanged.
            if (resource != null) {

                // Alpha falls as probability rises: 25 gives 1 - 0.25 = 0.75 and 100 gives 0.
                // Values outside 0..100 are clamped, so 150 gives 0 and -20 gives 1.
                float alpha = MathUtils.clamp(1f - resourceSet.getProbabilityAt(i) / 100f, 0f, 1f);
                logger.fine("Resource color: " + resource.color + " " + alpha);
                combinedColor = ColorBlend.INTERPOLATE.mix(combinedColor, resource.color, alpha);
            }
        }
        // Alpha is forced to 1 so the resource color is fully opaque, whatever the blends
        // produced.
        combinedColor.a = 1f;
        logger.fine("Combined color: " + combinedColor);

        result.baseImage = numberGenerator.getRandomEntry(asteroidSettings.bodyImages);
        // Resource images are optional; with an empty list resourceImage stays null, while the
        // body image, particle emitter and body color are drawn unconditionally.
        if (!asteroidSettings.resourceImages.isEmpty()) {
            result.resourceImage = numberGenerator.getRandomEntry(asteroidSettings.resourceImages);
        }
        result.particleEmitter = numberGenerator.getRandomEntry(asteroidSettings.particleEmitters);
        result.bodyColor = numberGenerator.getRandomEntry(asteroidSettings.bodyColors);
        result.resourceColor = combinedColor;

        return result;
    }

    @Override public AsteroidTarget createTarget(AsteroidGeneratorSettings asteroidSettings) {

        // Generation draws the name, deposit and visuals from numberGenerator before the entity ID
        // is drawn, so reordering these steps changes which random values each one receives.
        logger.fine("Creating target with current seed " + numberGenerator.getSeed());

        // This local lookup from the application instance shadows the factory field set in the
        // constructor.
        AsteroidGraphicsFactory asteroidGraphicsFactory = AstraXApp.astraX.getFactoryByClass(AsteroidGraphicsFactory.class);

        //create asteroid settings
        AsteroidSettings asteroidSettings_factory = generate(asteroidSettings);

        //create all details of asteroid
        Asteroid asteroid = create(asteroidSettings_factory);

        //create the asteroid mesh
        AsteroidGraphics asteroidGraphics = asteroidGraphicsFactory.create(asteroidSettings_factory);

        return new AsteroidTarget(entityIDFactory.createID(numberGenerator), asteroid, asteroidGraphics);
    }

    /**
     * Uses the archetype named in the namespace when one is set, and otherwise a random entry from
     * all repository settings; the namespace is attached only after the target is built.
     */
    @Override public AsteroidTarget createShuffledTarget(NameSpace nameSpace) {
        AsteroidGeneratorSettingsRepository repository = AstraXApp.astraX.getRepository(AsteroidGeneratorSettingsRepository.class);

        //fetch from repository
        AsteroidGeneratorSettings asteroidGeneratorSettings = null;
        if (nameSpace.getArchetype() != null) {
            asteroidGeneratorSettings = repository.find(nameSpace.getArchetype());
        } else {
            asteroidGeneratorSettings = numberGenerator.getRandomEntry(repository.all());
        }

        AsteroidTarget asteroidTarget = createTarget(asteroidGeneratorSettings);
        asteroidTarget.setNameSpace(nameSpace);

        return asteroidTarget;
    }

    /**
     * The deposit size is drawn from the settings' minimum to maximum range and used as both the
     * current and the maximum size, so a new deposit starts full; mining difficulty is drawn from
     * its own range the same way.
     */
    public ResourceDeposit createResourceDeposit(ResourceDepositSettings resourceDepositSettings) {

        ResourceDeposit result = new ResourceDeposit();

        result.setName(resourceDepositSettings.depositName);

        result.setResourceSettings(resourceDepositSettings);

        //get amount of resources in this deposit
        int maxDepositSize = numberGenerator.getRandomInteger(resourceDepositSettings.getMaxDepositSize(), resourceDepositSettings.getMinDepositSize());
        result.setDepositSize(maxDepositSize);
        result.setMaxDepositSize(maxDepositSize);
        result.setMiningDifficulty(numberGenerator.getRandomFloat(resourceDepositSettings.getMaxMiningDifficulty(), resourceDepositSettings.getMinMiningDifficulty()));

        return result;
    }

    @Override public SavedAsteroidTarget serialize(AsteroidTarget toSave) {
        return null;
    }

    /**
     * No name, deposit or visuals are rerolled here, since everything comes from the saved
     * settings; only a missing entity ID falls back to a new one drawn from numberGenerator.
     */
    @Override public AsteroidTarget deserialize(SavedAsteroidTarget savable) {
        //restore settings from the saved data
        AsteroidSettings asteroidSettings = new AsteroidSettings(savable.settings);

        //create the values as usual, as unsaved values would
        Asteroid asteroid = create(asteroidSettings);

        //reuse the saved entity id if present, otherwise create a new one
        EntityID entityID = null;
        if (savable.entityID != null) {
            entityID = new EntityID(savable.entityID);
        } else {
            entityID = entityIDFactory.createID(numberGenerator);
        }

        // Unlike createTarget, this uses the graphics factory held in the field.
        AsteroidGraphics asteroidGraphics = asteroidGraphicsFactory.create(asteroidSettings);

        return new AsteroidTarget(entityID, asteroid, asteroidGraphics);
    }
}
