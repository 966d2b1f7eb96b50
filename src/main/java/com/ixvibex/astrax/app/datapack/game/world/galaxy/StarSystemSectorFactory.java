package com.ixvibex.astrax.app.datapack.game.world.galaxy;

import com.ixvibex.astrax.app.DataContext;
import com.ixvibex.astrax.app.datapack.game.world.GalaxyMapContext;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.StarSystemFactory;
import com.ixvibex.astrax.app.generator.AbstractFactory;
import com.ixvibex.astrax.gfx.bg.StarSystemBackgroundSettings;

/**
 * Builds the star system of a galaxy sector. Everything about a sector follows from the seed the
 * galaxy gave that sector, so generating the same sector again gives the same system; the
 * SectorStream relies on this to rebuild visited sectors and lay their stored state over them.
 * <p>
 * The starter sector gets the galaxy's starter system, every other sector one of the star systems
 * available for generation.
 */
public class StarSystemSectorFactory extends AbstractFactory implements SectorGenerator<StarSystem> {

    private StarSystemFactory starSystemFactory;
    private StarSystemSettingsRepository starSystemSettingsRepository;
    private GalaxyMapContext galaxyMapContext;

    public StarSystemSectorFactory(DataContext dataContext) {
        super(dataContext);
        starSystemFactory = dataContext.getFactory(StarSystemFactory.class);
        starSystemSettingsRepository = dataContext.getRepository(StarSystemSettingsRepository.class);
    }

    /**
     * Must be set before generateSector; the galaxy, the region factory and the database come from
     * it.
     */
    public void setGalaxyMapContext(GalaxyMapContext galaxyMapContext) {
        this.galaxyMapContext = galaxyMapContext;
    }

    /**
     * Takes sector coordinates centred on the galaxy, as the SectorTracker reports them. The
     * returned sector has a fresh tile ID from the galaxy.
     */
    @Override
    public Sector<StarSystem> generateSector(int currentX, int currentY) {
        Galaxy galaxy = galaxyMapContext.getGalaxy();
        GalaxySettings galaxySettings = galaxy.getGalaxySettings();

        // Shifts the centred coordinates to grid indices; with a width of 64, sector x = -32
        // becomes column 0 and x = 0 becomes column 32. Integer division means a width of 65 also
        // gives an offset of 32.
        int localX = currentX + galaxy.getWidth() / 2;
        int localY = currentY + galaxy.getHeight() / 2;
        Galaxy.SectorProperty sectorProperty = galaxy.getSector(localX, localY);
        logger.fine("Generating sector " + currentX + "/" + currentY + " with seed " + sectorProperty.seed
                + " and density " + sectorProperty.density);

        // Both factories start from the sector's seed, so every choice below repeats on a revisit.
        setSeed(sectorProperty.seed);
        starSystemFactory.setSeed(sectorProperty.seed);

        // Only sectors with a region seed get a region. The others have none, and their background
        // falls back to the galaxy type's.
        GalaxyRegion region = null;
        if (sectorProperty.regionSeed != null) {
            region = galaxyMapContext.getGalaxyRegionFactory().createOrCacheRegion(sectorProperty.regionSeed, localX, localY);
        }

        StarSystemSettings starSystemSettings;
        // The start position is compared in centred coordinates, like currentX/currentY, not in
        // the local ones.
        if (currentX == galaxySettings.xSectorStartPos && currentY == galaxySettings.ySectorStartPos) {
            starSystemSettings = starSystemSettingsRepository.find(galaxySettings.starterSystem);
        } else {
            // Drawn from the generator seeded above, so a sector picks the same system each time,
            // as long as the available systems keep their order.
            starSystemSettings = numberGenerator.getRandomEntry(starSystemSettingsRepository.getAvailableStarSystems());
        }

        // A region brings its own background, other sectors show the galaxy type's one.
        StarSystemBackgroundSettings backgroundSettings = region != null && region.getBackgroundSettings() != null
                ? region.getBackgroundSettings()
                : galaxySettings.galaxyTypeSettings.defaultBackgroundSettings;
        // Denser parts of the galaxy show more background scatter.
        backgroundSettings.galaxyDensity = sectorProperty.density;
        for (StarSystemBackgroundSettings.BackgroundScatterSetting scatterSetting : backgroundSettings.scatterSettings) {
            // Density scales each layer's base value: a baseDensity of 0.5 in a sector of density
            // 0.8 gives 0.4.
            scatterSetting.density = scatterSetting.baseDensity * sectorProperty.density;
        }

        StarSystem starSystem = starSystemFactory.generateStarSystem(starSystemSettings, backgroundSettings);
        starSystem.setRegion(region);

        Sector<StarSystem> sector = new Sector<>(starSystem, currentX, currentY, localX, localY, region);
        // A new ID is taken on every generation, so a sector that is generated again does not get
        // its earlier ID back.
        sector.setTileID(galaxy.getNewTileID());
        return sector;
    }
}
