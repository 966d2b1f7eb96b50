package com.ixvibex.astrax.app.datapack.game.world;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.DataContext;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.asteroid.AsteroidFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetGenerationSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.OrbitalBeltFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.PlanetCreationSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.PlanetFactory;
import com.ixvibex.astrax.app.generator.AbstractFactory;
import com.ixvibex.astrax.app.generator.Generator;
import com.ixvibex.astrax.app.generator.ProducedBy;
import com.ixvibex.astrax.app.generator.TargetFactory;
import com.ixvibex.astrax.app.repository.Tagged;
import com.ixvibex.astrax.util.TargetSettings;

import java.util.List;
import java.util.Random;

/**
 * The targetable mechanism allows to define high-level type of objects to be added to any
 * sort of 2D-world scenario.
 * <p>
 * The factory resolves the TargetSettings by 'id', 'tags', 'set' or 'orbitalBeltSettings' and hands the resolved
 * settings object to the factory that produces the target.
 */
public class AstraXTargetFactory extends AbstractFactory implements Generator<Targetable, TargetSettings> {

    /**
     * The no-argument constructor leaves dataContext at its default; resolveSettingsObject uses it
     * for the id, tags and set branches.
     */
    public AstraXTargetFactory() {
    }

    public AstraXTargetFactory(final DataContext dataContext) {
        super(dataContext);
    }

    @Override
    public void setSeed(final long seed) {
        super.setSeed(seed);
        // the seed of the factories is used to resolve related arbitrary properties
        // Each factory gets its own seed drawn from this one: with one shared seed all of them
        // draw their entity IDs from the same random sequence, and targets of different factories
        // end up with the same ID.
        final Random seeder = new Random(seed);
        AstraXApp.astraX.getFactoryByClass(AsteroidFactory.class).setSeed(seeder.nextLong());
        AstraXApp.astraX.getFactoryByClass(OrbitalBeltFactory.class).setSeed(seeder.nextLong());
        AstraXApp.astraX.getFactoryByClass(PlanetFactory.class).setSeed(seeder.nextLong());
        AstraXApp.astraX.getFactoryByClass(SatelliteFactory.class).setSeed(seeder.nextLong());
        AstraXApp.astraX.getFactoryByClass(NPCFactory.class).setSeed(seeder.nextLong());
    }

    @Override
    public Targetable generate(final TargetSettings targetSettings) {
        final Object settingsObject = resolveSettingsObject(targetSettings);

        final TargetFactory factory = getFactoryForObject(settingsObject);

        Targetable target = wrapAndCreateTarget(settingsObject, factory);
        // The original settings are stored on the target, not the resolved object, so the caller's
        // request is kept.
        target.setDiscoverableSettings(targetSettings);
        return target;
    }

    /**
     * Definitions of targetable types is done through annotation and a registered related factory.
     *
     * @param settingsObject some of the supported settings object that got preloaded.
     * @return the related factory that implements TargetFactory.
     */
    public TargetFactory getFactoryForObject(Object settingsObject) {
        final ProducedBy producedBy = settingsObject.getClass().getAnnotation(ProducedBy.class);

        // Every settings class must carry @ProducedBy; without it no factory can be chosen.
        if (producedBy == null) {
            throw new AstraXException(AstraXException.ErrorCode.E3000, "Factory for '" + settingsObject.getClass() + "'" +
                    " could not be found. The settings object currently requires the ProducedBy annotation " +
                    "which refers to an instance of TargetFactory that is processing the settings object into a target.");
        }
        final AbstractFactory factory = AstraXApp.astraX.getFactoryByClass(producedBy.value());
        // The cast fails if the annotated factory does not implement TargetFactory.
        return (TargetFactory) factory;
    }

    /**
     * Switch between number generation types.
     *
     * @param targetSettings the settings with 'id', 'tags', 'set', 'orbitalBeltSettings'
     * @return The instance that has been resolved for the factory mechanism to generate a value.
     */
    public Object resolveSettingsObject(final TargetSettings targetSettings) {
        // Checked in a fixed order: id wins over tags, then set, then orbitalBeltSettings. Only
        // the first non-null field is used.
        if (targetSettings.id != null) {
            Object settingsObject = this.dataContext.findDataByID(targetSettings.id);
            if (settingsObject == null) {
                throw new AstraXException(AstraXException.ErrorCode.E3000, targetSettings.id);
            }
            return settingsObject;

        } else if (targetSettings.tags != null) {
            List<Tagged> taggedSettings;
            // When there are exclusions, lookup goes through the global data manager instead of
            // dataContext, so results are not limited to this context.
            if (targetSettings.exclude != null) {
                taggedSettings = AstraXApp.astraX.getRepositoryFactory().getDataManager().findDataByTags(targetSettings.tags, targetSettings.exclude);

            } else {
                taggedSettings = dataContext.findDataByTags(targetSettings.tags);
            }

            Object settingsObject = this.numberGenerator.getRandomEntry(taggedSettings);
            if (settingsObject == null) {
                // Reports the id, which is always null on this branch, so the error carries no tag
                // information.
                throw new AstraXException(AstraXException.ErrorCode.E3000, targetSettings.id);
            }
            return settingsObject;

        } else if (targetSettings.set != null) {
            // Draws one ID by weight from the set, then looks it up like an explicit id.
            final String objectID = this.setGenerator.generate(this.numberGenerator, targetSettings.set);
            Object settingsObject = this.dataContext.findDataByID(objectID);
            if (settingsObject == null) {
                throw new AstraXException(AstraXException.ErrorCode.E3000, objectID);
            }
            return settingsObject;

        } else  if (targetSettings.orbitalBeltSettings != null ) {
            // Belt settings are returned as they are, with no lookup.
            return targetSettings.orbitalBeltSettings;

        } else {
            throw new AstraXException(AstraXException.ErrorCode.E2003, "Json Field 'id', 'tags', 'set' or 'orbitalBeltSettings' need to be declared in data entry! "
                    + "They can't be all missing. In the data, either use a valid id, tag, set or belt settings.");
        }
    }

    /**
     * Wraps some settings which requires wrapping into the higher level settings object that triggers the desired generation.
     *
     * @param targetSettings the top level settings object
     * @param factory        the factory for instantiating the settings object
     * @return the instantiated target
     */
    public Targetable wrapAndCreateTarget(final Object targetSettings, final TargetFactory factory) {
        if (factory instanceof PlanetFactory) {
            // A planet factory cannot take these settings directly; they are wrapped into
            // CelestialSettings with exactly one of the two fields set.
            if (targetSettings instanceof PlanetGenerationSettings || targetSettings instanceof PlanetCreationSettings) {
                final PlanetFactory.CelestialSettings celestialSettings = new PlanetFactory.CelestialSettings();
                celestialSettings.planetGenerationSettings = targetSettings instanceof PlanetGenerationSettings ? (PlanetGenerationSettings) targetSettings : null;
                celestialSettings.planetCreationSettings = targetSettings instanceof PlanetCreationSettings ? (PlanetCreationSettings) targetSettings : null;

                return factory.createTarget(celestialSettings);
            }
            // Any other settings type paired with a planet factory is rejected.
            throw new AstraXException(AstraXException.ErrorCode.E3104, "\nExpected: \n\t" + PlanetGenerationSettings.class + " or \n\t" + PlanetCreationSettings.class
                    + "\nProvided: \n\t" + targetSettings.getClass());


        } else {
            try {
                return factory.createTarget(targetSettings);
            } catch (ClassCastException e) {
                throw new AstraXException(AstraXException.ErrorCode.E3103, "Ensure the Factory API of '" + factory.getClass().getCanonicalName() + "' is used ", e);
            }
        }
    }
}
