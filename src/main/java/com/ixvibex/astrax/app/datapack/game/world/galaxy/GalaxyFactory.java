/*
 * Creates galaxies from settings, or loads them from a save file, and then lays out region claims
 * on the sector map. createGalaxy and loadGalaxy follow the same steps once the galaxy has its
 * seed and grids. They reseed the shared number generator with the galaxy's region seed, claim a
 * small region at the start sector, then scatter randomly sized regions across the map. Since the
 * generator is reseeded from the stored seed, a loaded galaxy is marked with the same draws it got
 * when created. createStarterRegion reads the start sector's claim, so it needs one of those calls
 * and a GalaxyMapContext set first.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy;

import com.badlogic.gdx.files.FileHandle;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.DataContext;
import com.ixvibex.astrax.app.datapack.DataPack;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.world.GalaxyMapContext;
import com.ixvibex.astrax.app.generator.AbstractFactory;
import com.ixvibex.astrax.app.generator.GenericFactory;
import com.ixvibex.astrax.ui.ComponentFactory;

import java.util.Map;
import java.util.logging.Level;

public class GalaxyFactory
        extends AbstractFactory
        implements GenericFactory<Galaxy, GalaxySettings> {

    /**
     * Fraction of all sectors used to size the region count in seedGalaxyRegions, together with
     * the size bounds below.
     */
    private static float galaxyRegionCoverage = 0.25f;
    private static int galaxyRegionMinSize = 4;
    private static int galaxyRegionMaxSize = 12;

    private GalaxyMapContext galaxyMapContext;

    private StarSystemSettingsRepository starSystemSettingsRepository;
    private GalaxyRegionRepository galaxyRegionRepository;

    public GalaxyFactory() {

    }

    public GalaxyFactory(DataContext dataContext) {
        super(dataContext);

        starSystemSettingsRepository = dataContext.getRepository(StarSystemSettingsRepository.class);
        galaxyRegionRepository = dataContext.getRepository(GalaxyRegionRepository.class);
    }

    @Override
    public void setDataPack(DataPack dataPack) {
        super.setDataPack(dataPack);

        // Here the repositories come from the global app instance, while the DataContext
        // constructor takes them from its context.
        starSystemSettingsRepository = AstraXApp.astraX.getRepository(StarSystemSettingsRepository.class);
        galaxyRegionRepository = AstraXApp.astraX.getRepository(GalaxyRegionRepository.class);
    }

    public void setGalaxyMapContext(GalaxyMapContext galaxyMapContext) {
        this.galaxyMapContext = galaxyMapContext;
    }

    @Override
    public Galaxy create(GalaxySettings galaxySettings) {
        return createGalaxy(galaxySettings);
    }

    public Galaxy createGalaxy(GalaxySettings settings) {
        logger.log(Level.WARNING, "Creating a new Galaxy with seed: " + seed);

        ComponentFactory componentFactory = AstraXApp.astraX.getAppFactoryByClass(ComponentFactory.class);

        EntityID id = dataPack.getEntityIDFactory().createID(numberGenerator, "galaxy");

        Galaxy galaxy = new Galaxy();
        galaxy.setId(id);
        galaxy.setSeed(seed);
        // A null, empty or whitespace-only name falls back to generateName.
        galaxy.setName(settings.galaxyName != null && !settings.galaxyName.trim().isEmpty() ? settings.galaxyName : generateName());
        galaxy.setGalaxySettings(settings);
        // This must come before region marking, because the marking reads the density grid that
        // initByTexture builds.
        galaxy.initByTexture(componentFactory.getSkin().getRegion(settings.galaxyTypeSettings.galaxyTexture));

        logger.info("Initialize Galaxy Regions...");
        // The start position is relative to the map centre. Example: width 64 and xSectorStartPos
        // -3 give column 29.
        int localX = galaxy.getGalaxySettings().xSectorStartPos + (galaxy.getWidth() / 2);
        int localY = galaxy.getGalaxySettings().ySectorStartPos + (galaxy.getHeight() / 2);

        numberGenerator.setSeed(galaxy.getRegionSeed());
        // The start region is marked first, and markRegion never overwrites a claim, so its
        // sectors always keep the galaxy's region seed.
        markRegion(galaxy, galaxy.getRegionSeed(), localX, localY, 6);
        seedGalaxyRegions(galaxy, settings);

        return galaxy;
    }

    public void createStarterRegion(Galaxy galaxy) {
        int localX = galaxy.getGalaxySettings().xSectorStartPos + (galaxy.getWidth() / 2);
        int localY = galaxy.getGalaxySettings().ySectorStartPos + (galaxy.getHeight() / 2);

        galaxyMapContext.getGalaxyRegionFactory().createAndCacheRegion(galaxy.getSector(localX, localY).regionSeed,
                galaxy.getGalaxySettings().starterRegion,
                localX, localY);
    }

    /**
     * Claims a rectangle that extends right and down from the position. Its width and height are
     * drawn with size / 2 and 2 as bounds. Sectors that are out of bounds or already claimed are
     * skipped, so the earliest claim wins.
     */
    public void markRegion(Galaxy galaxy, int regionSeed, int positionX, int positionY, int size) {
        logger.finest("Marking region at " + positionX + "/" + positionY + " of size " + size + " with seed " + regionSeed);

        int regionWidth = numberGenerator.getRandomInteger(size / 2, 2);
        int regionHeight = numberGenerator.getRandomInteger(size / 2, 2);

        for (int x = 0; x < regionWidth; x++) {
            for (int y = 0; y < regionHeight; y++) {
                if (galaxy.isFreeForRegionCollision(x + positionX, y + positionY)) {
                    galaxy.markForRegionCollision(x + positionX, y + positionY, regionSeed);
                }
            }
        }
    }

    private void seedGalaxyRegions(Galaxy galaxy, GalaxySettings settings) {
        // Reseeding here makes the scatter sequence independent of the draws used for the start
        // region.
        numberGenerator.setSeed(galaxy.getRegionSeed());
        logger.info("Seeding Regions with global region seed " + galaxy.getRegionSeed());

        int createdRegions = 0;

        // Example: a 100 x 100 map with a nebula distribution of 1 gives 10000 * 0.25 / 12 ≈
        // 208.3.
        float maxRegionCount = settings.getDistributionFor("nebula")
                * ((galaxy.getWidth() * galaxy.getHeight() * galaxyRegionCoverage) / galaxyRegionMaxSize);

        // Only an exact zero is rejected, for example when the nebula distribution is 0.
        if (maxRegionCount == 0) {
            throw new AstraXException(AstraXException.ErrorCode.E0003, "Galaxy Regions could not be created from seed");
        }
        logger.finest("maxRegionCount: " + maxRegionCount);
        // The bound is a float, so a fractional count rounds up: 208.3 runs 209 times.
        for (int i = 0; i < maxRegionCount; i++) {
            int regionSeedID = numberGenerator.getRandom().nextInt();
            int x = numberGenerator.getRandomInteger(galaxy.getWidth(), 0);
            int y = numberGenerator.getRandomInteger(galaxy.getHeight(), 0);

            int regionSize = numberGenerator.getRandomInteger(galaxyRegionMaxSize, galaxyRegionMinSize);

            markRegion(galaxy, regionSeedID, x, y, regionSize);
            createdRegions++;
        }
        logger.info("Regions marked: " + createdRegions);
    }


    public Galaxy loadGalaxy(String galaxyName, FileHandle gameDirectory) {
        logger.log(Level.INFO, "Loading Galaxy...");
        ComponentFactory componentFactory = AstraXApp.astraX.getAppFactoryByClass(ComponentFactory.class);

        // The stored galaxy has no grids yet; initByTexture below rebuilds them from the saved
        // texture region name.
        Galaxy galaxy = (Galaxy) AstraXApp.astraX.getAstraXFiles().readFileBinary(galaxyName + ".dat", gameDirectory);
        // The factory seed is switched to the saved galaxy's seed.
        setSeed(galaxy.getSeed());
        logger.log(Level.INFO, "Seed: " + seed);

        galaxy.initByTexture(componentFactory.getSkin().getRegion(galaxy.getTextureRegionName()));
        // The galaxy type settings are looked up again by the stored galaxyTypeId.
        galaxy.getGalaxySettings().galaxyTypeSettings = (GalaxyTypeSettings) AstraXApp.astraX.getRepositoryFactory().findResourceByID(galaxy.getGalaxySettings().galaxyTypeId);

        logger.info("Initialize Galaxy Regions...");
        int localX = galaxy.getGalaxySettings().xSectorStartPos + (galaxy.getWidth() / 2);
        int localY = galaxy.getGalaxySettings().ySectorStartPos + (galaxy.getHeight() / 2);

        numberGenerator.setSeed(galaxy.getRegionSeed());
        markRegion(galaxy, galaxy.getRegionSeed(), localX, localY, 6);
        seedGalaxyRegions(galaxy, galaxy.getGalaxySettings());

        return galaxy;
    }

    public void createPregeneratedSystems(Galaxy galaxy, GalaxyRegion region, Map<String, Integer> starSystems) {
        logger.info("Creating pre-generated StarSystemSettings...");

    }

}
