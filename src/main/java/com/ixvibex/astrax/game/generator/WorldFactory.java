/*
 * Builds a new world in a fixed order: the galaxy from the galaxy settings, the local player, the
 * sector manager and generator, then the default game logic objects. Finally it places the player
 * at the configured start sector. The galaxy, player and star system factories are looked up from
 * the shared data pack. That data pack is also passed to each game logic constructor and to the
 * sector generator.
 */
package com.ixvibex.astrax.game.generator;

import com.ixvibex.astrax.game.DataPack;
import com.ixvibex.astrax.game.GameLogic;
import com.ixvibex.astrax.game.Player;
import com.ixvibex.astrax.game.World;
import com.ixvibex.astrax.game.WorldSettings;
import com.ixvibex.astrax.game.galaxy.Galaxy;
import com.ixvibex.astrax.game.galaxy.Sector;
import com.ixvibex.astrax.game.galaxy.SectorManager;
import com.ixvibex.astrax.game.galaxy.SectorManagerListener;
import com.ixvibex.astrax.game.galaxy.StarSystem;
import com.ixvibex.astrax.game.galaxy.StarSystemSectorFactory;
import com.ixvibex.astrax.game.resources.ResourceCollectionManager;
import com.ixvibex.astrax.game.structures.systems.docking.Docking;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WorldFactory extends AbstractFactory implements GenericFactory<World, WorldSettings> {

    /**
     * These are the game logic types every created world receives. Each must declare a constructor
     * taking only a DataPack, because instantiateGameLogic looks up that constructor by
     * reflection.
     */
    private static List<Class<? extends GameLogic>> defaultGameLogic = new ArrayList<>();

    private Logger logger = Logger.getLogger(getClass().getCanonicalName());

    static {
        defaultGameLogic.add(Docking.class);
        defaultGameLogic.add(ResourceCollectionManager.class);
    }

    public WorldFactory(DataPack dataPack) {
        super(dataPack);
    }

    @Override
    public World create(WorldSettings worldSettings) {
        logger.log(Level.INFO, "Creating world...");
        World world = new World();

        Galaxy galaxy = dataPack.getFactoryByClass(GalaxyFactory.class).createGalaxy(worldSettings.getGalaxySettings());
        // This only logs an estimate from the galaxy mask; the value is not used anywhere else.
        logger.log(Level.INFO, "Theoretical amount of galaxies for this galaxy mask: " + galaxy.getGalaxyMask().countAverage(2));
        world.setGalaxy(galaxy);

        PlayerFactory playerFactory = dataPack.getFactoryByClass(PlayerFactory.class);
        Player player = playerFactory.create(worldSettings.getPlayerSettings());
        world.setLocalPlayer(player);

        // This must run before the teleport below, which reads the sector size from the world's
        // sector manager.
        setupSectorCaching(world, worldSettings);

        instantiateGameLogic(world, defaultGameLogic);

        // Start sector indices are scaled by the sector size into world coordinates. For example,
        // start sector 3 with a sector size of 250 gives 750.
        world.teleportToPosition(player.getPlayerTarget(),
                worldSettings.getGalaxySettings().getXSectorStartPos() * world.getSectorManager().getSectorBoundsY(),
                worldSettings.getGalaxySettings().getYSectorStartPos() * world.getSectorManager().getSectorBoundsY());

        return world;
    }

    /**
     * Each class is created through its DataPack constructor, added to the world, and then linked
     * back to it. A class that lacks that constructor, or whose construction throws, is logged and
     * skipped, so the world is still returned without that logic.
     */
    private void instantiateGameLogic(World world, List<Class<? extends GameLogic>> gameLogicList) {
        logger.log(Level.INFO, "Instantiating Game Logic Objects...");
        for (Class<? extends GameLogic> gameLogicClass : gameLogicList) {
            try {
                Constructor<? extends GameLogic> constructor = gameLogicClass.getDeclaredConstructor(DataPack.class);
                GameLogic gameLogic = constructor.newInstance(dataPack);
                world.addGameLogic(gameLogic);
                gameLogic.setParentWorld(world);
                logger.log(Level.INFO, "..." + gameLogicClass.getCanonicalName());
            } catch (NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException e) {
                logger.log(Level.WARNING, "Could not instantiate GameLogic Object", e);
            }
        }

    }

    /**
     * Creates one star system sector generator that is shared by the world and the sector manager.
     * Both therefore produce sectors from the same galaxy, number generator and data pack.
     */
    private void setupSectorCaching(final World world, WorldSettings worldSettings) {
        logger.log(Level.INFO, "Init World Sector Manager...");
        StarSystemSectorFactory galaxyGenerator = new StarSystemSectorFactory();
        galaxyGenerator.setGalaxy(world.getGalaxy());
        galaxyGenerator.setNumberGenerator(dataPack.getNumberGenerator());
        galaxyGenerator.setDataPack(dataPack);

        SectorManager<StarSystem> sectorManager = new SectorManager<>();
        // Sectors are square, with a side of 2.5 times the largest star system extent, truncated
        // to int. For example, an extent of 100 gives 250.
        float maxExtent = dataPack.getFactoryByClass(StarSystemFactory.class).getMaxExtent();
        sectorManager.setSectorBoundsX((int) (maxExtent * 2.5f));
        sectorManager.setSectorBoundsY((int) (maxExtent * 2.5f));
        sectorManager.setSectorGenerator(galaxyGenerator);

        world.setSectorGenerator(galaxyGenerator);

        world.setSectorManager(sectorManager);

        // Only the load event does any work: it moves a loaded sector's star system graphics and
        // background to the sector's global position. The other events are ignored.
        sectorManager.addListener(new SectorManagerListener<StarSystem>() {

            @Override
            public void onSectorPreChange(int oldX, int oldY, int newX, int newY) {

            }

            @Override
            public void onSectorPostChange(int oldX, int oldY, int newX, int newY) {

            }

            @Override
            public void onNewSectorGenerated(Sector<StarSystem> sector) {

            }

            @Override
            public void onSectorLoaded(Sector<StarSystem> sector, int x, int y, float globalX, float globalY) {
                logger.log(Level.INFO, "Sector loaded: " + sector.getXCoordinates()+ " " + sector.getYCoordinates());
                StarSystem chunk = sector.getChunk();
                chunk.getGraphics().setPosition(globalX, globalY);
                chunk.getBackgroundGraphics().setPosition(globalX, globalY);
            }

            @Override
            public void onSectorSaved(Sector<StarSystem> sector) {

            }
        });
    }

}
