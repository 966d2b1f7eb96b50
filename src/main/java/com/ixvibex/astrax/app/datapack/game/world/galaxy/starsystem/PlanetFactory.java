/*
 * Builds planets and their celestial targets from either fixed creation settings or randomized
 * generation settings, which are first turned into creation settings. createTarget and deserialize
 * both go through create to build the planet and its traits, then add graphics from the planet
 * graphics factory and an entity ID. Trait IDs are resolved through the trait repository; each
 * trait may add a resource deposit and merge its topography and climate into the planet. Random
 * values come from the inherited number generator, and every trait applied is tallied in a counter
 * that persists across planets until reset.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.DataContext;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.EntityIDFactory;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.ResourceDeposit;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.ResourceDepositSettings;
import com.ixvibex.astrax.app.datapack.game.world.CelestialTarget;
import com.ixvibex.astrax.app.datapack.game.world.OrbitRingSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetCreationSettingsRepository;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetGenerationSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetTrait;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetTraitRepository;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.TextureGenerationSetting;
import com.ixvibex.astrax.app.generator.AbstractFactory;
import com.ixvibex.astrax.app.generator.ForNameSpace;
import com.ixvibex.astrax.app.generator.Generator;
import com.ixvibex.astrax.app.generator.GenericFactory;
import com.ixvibex.astrax.app.generator.NameSpace;
import com.ixvibex.astrax.app.generator.TargetFactory;
import com.ixvibex.astrax.app.generator.TreeGenerator;
import com.ixvibex.astrax.app.repository.ResourceRepository;
import com.ixvibex.astrax.gfx.entities.PlanetGraphics;
import com.ixvibex.astrax.gfx.factories.PlanetGraphicsFactory;
import com.ixvibex.astrax.io.binary.Serializer;
import com.ixvibex.astrax.io.binary.game.world.galaxy.SavedCelestialTarget;
import com.ixvibex.astrax.util.Counter;
import com.ixvibex.astrax.util.TechTree;
import com.ixvibex.astrax.util.sequences.NumberGenerator;

import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

@ForNameSpace(value = "planet")
public class PlanetFactory extends AbstractFactory implements Generator<Planet, PlanetGenerationSettings>,
        GenericFactory<Planet, PlanetCreationSettings>,
        TargetFactory<CelestialTarget, PlanetFactory.CelestialSettings>,
        Serializer<CelestialTarget, SavedCelestialTarget> {

    private Logger logger = Logger.getLogger(getClass().getCanonicalName());

    /**
     * Tallies how many times each trait ID has been applied, across all planets this factory
     * builds, for the debug report at the end.
     */
    private Counter<String> traitCounter = new Counter<>();

    /**
     * Picks a list of trait IDs from a trait tree using the number generator; used by both
     * generate and convert.
     */
    private TreeGenerator treeGenerator = new TreeGenerator();

    protected PlanetGraphicsFactory planetGraphicsFactory;
    protected PlanetCreationSettingsRepository planetCreationSettingsRepository;
    protected PlanetTraitRepository traitRepository;

    protected ResourceRepository resourceRepository;

    /**
     * Input for createTarget: creation settings win when both fields are set, and at least one
     * must be non-null.
     */
    public static class CelestialSettings {
        public PlanetGenerationSettings planetGenerationSettings;
        public PlanetCreationSettings planetCreationSettings;

        public CelestialSettings() {

        }

        public CelestialSettings(PlanetGenerationSettings planetGenerationSettings, PlanetCreationSettings planetCreationSettings) {
            this.planetGenerationSettings = planetGenerationSettings;
            this.planetCreationSettings = planetCreationSettings;
        }

    }

    /**
     * Only the graphics factory is set here; the three repositories stay null, so trait, resource
     * and custom-planet lookups depend on them being assigned before use.
     */
    public PlanetFactory() {
        this.planetGraphicsFactory = AstraXApp.astraX.getFactoryByClass(PlanetGraphicsFactory.class);
    }

    public PlanetFactory(DataContext dataContext) {
        super(dataContext);
        this.planetGraphicsFactory = this.dataContext.getFactory(PlanetGraphicsFactory.class);
        this.planetCreationSettingsRepository = this.dataContext.getRepository(PlanetCreationSettingsRepository.class);
        this.traitRepository = this.dataContext.getRepository(PlanetTraitRepository.class);
        this.resourceRepository = this.dataContext.getRepository(ResourceRepository.class);
    }

    @Override
    public SavedCelestialTarget serialize(CelestialTarget toSave) {
        //TODO: Implement serialization
        return null;
    }

    @Override
    public CelestialTarget deserialize(SavedCelestialTarget savable) {
        PlanetCreationSettings planetCreationSettings = null;

        // A generated planet's full settings are in the save and are rebuilt from it, while a
        // custom planet is stored only by ID and reloaded from the repository.
        if (savable.planetCreationSettings.isGeneratedPlanet()) {
            planetCreationSettings = new PlanetCreationSettings(savable.planetCreationSettings);
        } else {
            planetCreationSettings = planetCreationSettingsRepository.find(savable.planetCreationSettings.customPlanetID);
        }


        Planet planet = create(planetCreationSettings);

        EntityID entityID = null;
        // Reusing the stored ID keeps the planet's identity across loads; only planets without one
        // draw a new ID from the number generator.
        if (planetCreationSettings.entityId != null) {
            entityID = new EntityID(planetCreationSettings.entityId);
        } else {
            entityID = entityIDFactory.createID(numberGenerator);
        }

        PlanetGraphics planetGraphics = planetGraphicsFactory.create(planetCreationSettings);

        return new CelestialTarget(entityID, null, planet, planetGraphics);
    }


    /**
     * Creates Planet Target by seed if custom planet is null
     */
    @Override
    public CelestialTarget createTarget(CelestialSettings settings) {
        logger.fine("Creating target with current seed " + numberGenerator.getSeed());

        PlanetCreationSettings planetCreationSettings = null;
        // The graphics factory gets the same seed as this factory's number generator, so the
        // planet's visuals follow from the same seed as its data.
        planetGraphicsFactory.setSeed(numberGenerator.getSeed());

        if (settings.planetCreationSettings != null) {
            planetCreationSettings = settings.planetCreationSettings;
        } else if (settings.planetGenerationSettings != null) {
            // Generated settings are converted first, so the rest of the method handles both kinds
            // of input through one creation-settings path.
            planetCreationSettings = convert(settings.planetGenerationSettings);
        } else {
            throw new AstraXException(AstraXException.ErrorCode.E0004, "Celestial Settings needs at least one valid field to be set");
        }

        Planet planet = create(planetCreationSettings);

        planet.setCustomPlanetSettings(planetCreationSettings);

        PlanetGraphics planetGraphics = planetGraphicsFactory.create(planetCreationSettings);

        EntityID entityID = null;
        if (planetCreationSettings.entityId != null) {
            entityID = new EntityID(planetCreationSettings.entityId);
        } else {
            entityID = entityIDFactory.createID(numberGenerator);
        }

        logger.log(Level.FINEST, "...Planet Climate: " + planet.getClimate());
        logger.log(Level.FINEST, "...Planet Topography: " + planet.getTopography());
        return new CelestialTarget(entityID, new NameSpace("planet", "", ""), planet, planetGraphics);
    }

    @Override
    public Planet generate(PlanetGenerationSettings planetGenerationSettings) {
        logger.log(Level.INFO, "Creating Planet from generation settings {0}", planetGenerationSettings.id);
        Planet planet = new Planet();

        planet.setName(generateName());
        generateTraits(planet, planetGenerationSettings.traits);

        return planet;
    }

    @Override
    @Deprecated
    public CelestialTarget createShuffledTarget(NameSpace nameSpace) {
        return null;
    }

    @Override
    public Planet create(PlanetCreationSettings planetCreationSettings) {

        logger.log(Level.INFO, "Creating Custom Planet: {0}:{1}", new Object[]{planetCreationSettings.getId(), planetCreationSettings.getName()});

        Planet planet = new Planet();
        planet.setCustomPlanetSettings(planetCreationSettings);
        planet.setName(planetCreationSettings.getName());
        planet.setPlanetScale(planetCreationSettings.getScale());

        createCustomTraits(planet, planetCreationSettings);

        logger.log(Level.FINEST, "...Planet Climate: " + planet.getClimate());
        logger.log(Level.FINEST, "...Planet Topography: " + planet.getTopography());

        // Settings produced by convert have a null ID, so generated planets are counted under
        // their planet type name instead.
        if (planetCreationSettings.getId() != null) {
            dataPack.countSpecimen(planetCreationSettings.getId());
        } else {
            dataPack.countSpecimen(planetCreationSettings.planetType.name());
        }

        return planet;
    }

    public EntityIDFactory getEntityIDFactory() {
        return entityIDFactory;
    }

    public void setEntityIDFactory(EntityIDFactory entityIDFactory) {
        this.entityIDFactory = entityIDFactory;
    }

    public NumberGenerator getNumberGenerator() {
        return numberGenerator;
    }

    public void setNumberGenerator(NumberGenerator numberGenerator) {
        this.numberGenerator = numberGenerator;
    }

    /**
     * Fields are filled in a fixed order of draws from the number generator (name, scale, tilt,
     * traits), so reordering them changes the values a given seed produces.
     */
    public PlanetCreationSettings convert(PlanetGenerationSettings generationSettings) {
        PlanetCreationSettings creationSettings = new PlanetCreationSettings();
        creationSettings.id = null;
        creationSettings.name = generateName();

        creationSettings.icon = generationSettings.icon;
        creationSettings.rarity = generationSettings.rarity;
        creationSettings.discoveryPoints = generationSettings.discoveryPoints;
        creationSettings.planetClass = generationSettings.planetClass;

        creationSettings.planetType = generationSettings.planetType;
        // Bounds are passed upper first, as in every getRandomFloat call here; for minScale 0.8
        // and maxScale 1.2 the scale falls between those two.
        creationSettings.scale = numberGenerator.getRandomFloat(generationSettings.maxScale, generationSettings.minScale);
        creationSettings.axisTilt = numberGenerator.getRandomFloat(generationSettings.maxAxisTilt, generationSettings.minAxisTilt);
        creationSettings.useShadowMask = generationSettings.useShadowMask;

        creationSettings.traits = treeGenerator.generate(numberGenerator, generationSettings.traits);
        // A read-only view of the generation settings' list: it cannot be changed through
        // creationSettings, yet it reflects later changes to the original.
        creationSettings.tags = Collections.unmodifiableList(generationSettings.tags);

        // Each chosen trait contributes generated texture settings and its orbit ring settings; an
        // unknown trait ID aborts the whole conversion with E3000.
        for (String traitID : creationSettings.traits) {
            PlanetTrait trait = traitRepository.find(traitID);
            if (trait == null) {
                throw new AstraXException(AstraXException.ErrorCode.E3000, "Trait of ID: " + traitID);
            }

            List<TextureGenerationSetting> textureSettings = trait.getTextureSettings();

            for (TextureGenerationSetting textureSetting : textureSettings) {
                creationSettings.textureSettings.add(planetGraphicsFactory.generate(textureSetting));
            }

            for (OrbitRingSettings orbitRingSettings : trait.getOrbitRingSettings()) {
                creationSettings.orbitRingSettings.add(orbitRingSettings);
            }
        }

        return creationSettings;
    }

    private void generateTraits(Planet planet, TechTree tree) {
        List<String> generatedTraits = treeGenerator.generate(numberGenerator, tree);
        createTraits(planet, generatedTraits);
    }

    private void createCustomTraits(Planet planet, PlanetCreationSettings planetCreationSettings) {
        createTraits(planet, planetCreationSettings.getTraits());
    }

    /**
     * Applies traits in list order, failing on the first ID missing from the repository; traits
     * already applied to the planet by then stay applied.
     */
    private void createTraits(Planet planet, List<String> traits) {
        for (String traitID : traits) {
            PlanetTrait trait = traitRepository.find(traitID);

            if (trait == null) {
                throw new AstraXException(AstraXException.ErrorCode.E3000, "Trait of ID: " + traitID);
            }

            logger.log(Level.FINEST, "Added trait: {0}", trait.id);

            // Resources are checked before the deposit is built, so a trait naming an unknown
            // resource throws before the planet gets any deposit from it.
            if (trait.resourceDepositSettings != null) {
                verifyResources(trait.resourceDepositSettings);

                ResourceDeposit resourceDeposit = createResourceDeposit(trait.resourceDepositSettings);
                resourceDeposit.setTraitID(traitID);
                planet.setResources(resourceDeposit);

                logger.log(Level.FINEST, "Added resource deposit of size {0}", planet.getResources().getDepositSize());
            }

            if (trait.getTopography() != null) {
                // Topography and climate are merged into the planet's existing values rather than
                // replacing them, so several traits accumulate their effects.
                planet.getTopography().combine(trait.getTopography());
            }

            if (trait.getClimate() != null) {
                planet.getClimate().combine(trait.getClimate());
            }

            traitCounter.addOne(trait.id);
        }
    }

    /**
     * Throws E3000 for the first resource ID the repository does not contain; an empty resource
     * list passes.
     */
    public void verifyResources(ResourceDepositSettings resourceDepositSettings) {
        for (int i = 0; i < resourceDepositSettings.getResources().size(); i++) {
            String resourceID = resourceDepositSettings.getResources().getItemAt(i);
            if (!resourceRepository.contains(resourceID)) {
                throw new AstraXException(AstraXException.ErrorCode.E3000, "Resource '" + resourceID + "'");
            }
        }
    }

    @Deprecated
    public ResourceDeposit createResourceDeposit(ResourceDepositSettings resourceDepositSettings) {
        ResourceDeposit resourceDeposit = new ResourceDeposit();

        resourceDeposit.setResourceSettings(resourceDepositSettings);

        // One random size serves as both current and maximum size, so every new deposit starts
        // full.
        int maxDepositSize = numberGenerator.getRandomInteger(resourceDepositSettings.getMaxDepositSize(), resourceDepositSettings.getMinDepositSize());
        resourceDeposit.setDepositSize(maxDepositSize);
        resourceDeposit.setMaxDepositSize(maxDepositSize);

        resourceDeposit.setMiningDifficulty(
                numberGenerator.getRandomFloat(resourceDepositSettings.getMaxMiningDifficulty(), resourceDepositSettings.getMinMiningDifficulty()));

        return resourceDeposit;
    }

    //---------------------------------------------------------------------------------------------------------------------------------------------
    //------------------ DEBUG ----------------------------------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------------------------------------------------------


    public String getGeneratedTraitsInfo() {
        // Reflects all traits applied since construction or the last reset.
        return traitCounter.toString();
    }

    public void resetTraitsCounter(){
        traitCounter.reset();
    }
}
