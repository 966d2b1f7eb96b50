package com.ixvibex.astrax.app.datapack.game.world.galaxy;

import com.badlogic.gdx.files.FileHandle;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.GameSessionFactory;
import com.ixvibex.astrax.app.datapack.game.world.AsteroidTarget;
import com.ixvibex.astrax.app.datapack.game.world.GalaxyMapContext;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;
import com.ixvibex.astrax.app.datapack.game.world.WorldFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.StarSystemHeader;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

public class StarSystemSectorFactoryTest {

    private static final int START_X = 2;
    private static final int START_Y = -3;

    @TempDir
    File gameDirectory;

    private AstraXApp app;
    private GalaxyMapContext galaxyMapContext;
    private Galaxy galaxy;

    /**
     * A new galaxy with its database, made the way WorldFactory.create makes it.
     */
    @BeforeEach
    public void createGalaxy() throws Exception {
        app = CoreDataPackFixture.load();
        galaxyMapContext = app.getFactoryByClass(WorldFactory.class).newGalaxyMapContext(new FileHandle(gameDirectory), "test", true);

        GalaxySettings galaxySettings = new GalaxySettings(app.getRepository(GalaxyTypeRepository.class).find("galaxy_spiral_barred"));
        galaxySettings.galaxyName = "Test Galaxy";
        galaxySettings.starterSystem = "solarsystem_sol";
        galaxySettings.xSectorStartPos = START_X;
        galaxySettings.ySectorStartPos = START_Y;

        galaxyMapContext.getGalaxyFactory().setSeed(77L);
        galaxy = galaxyMapContext.getGalaxyFactory().createGalaxy(galaxySettings);
        galaxyMapContext.setGalaxy(galaxy);
        galaxyMapContext.getGalaxyFactory().createStarterRegion(galaxy);
    }

    @AfterEach
    public void closeDatabase() {
        galaxyMapContext.getDatabase().closeConnection();
    }

    @Test
    public void starterSectorIsFoundAtItsSectorCoordinates() throws Exception {
        Sector<StarSystem> sector = galaxyMapContext.getStarSystemSectorFactory().generateSector(START_X, START_Y);
        assertEquals("solarsystem_sol", sector.getChunk().getSettings().getId());

        galaxyMapContext.getStarSystemHeaderDAO().insert(new StarSystemHeader(sector));

        // looked up the way SectorStream does when the sector is entered
        StarSystemHeader header = galaxyMapContext.getStarSystemHeaderDAO().getByLocation(
                START_X + galaxy.getWidth() / 2, START_Y + galaxy.getHeight() / 2);
        assertNotNull(header);
        assertEquals(sector.getTileID(), header.id.intValue());
        assertEquals(sector.getChunk().getName(), header.name);
    }

    /**
     * The steps of SectorStream: first visit (generate, save asteroids and header), leave (save
     * time and asteroids), enter again (regenerate, lay the stored state over it).
     */
    @Test
    public void sectorEnteredAgainComesBackWithItsState() throws Exception {
        GameSessionFactory gameSessionFactory = app.getFactoryByClass(GameSessionFactory.class);
        gameSessionFactory.setGalaxyMapContext(galaxyMapContext);

        Sector<StarSystem> sector = galaxyMapContext.getStarSystemSectorFactory().generateSector(START_X, START_Y);
        gameSessionFactory.saveAsteroids(sector);
        galaxyMapContext.getStarSystemHeaderDAO().insert(new StarSystemHeader(sector));

        sector.getChunk().update(40f);
        AsteroidTarget asteroid = null;
        for (Targetable member : sector.getChunk().getSystemMembers()) {
            if (member instanceof AsteroidTarget) {
                asteroid = (AsteroidTarget) member;
            }
        }
        assertNotNull(asteroid, "the starter system has asteroids");
        int remaining = asteroid.getModel().getResourceDeposit().getDepositSize() / 2;
        asteroid.getModel().getResourceDeposit().setDepositSize(remaining);

        StarSystemHeader leftHeader = new StarSystemHeader(sector);
        galaxyMapContext.getStarSystemHeaderDAO().update(leftHeader);
        gameSessionFactory.updateAsteroids(sector);

        StarSystemHeader storedHeader = galaxyMapContext.getStarSystemHeaderDAO().getByLocation(
                START_X + galaxy.getWidth() / 2, START_Y + galaxy.getHeight() / 2);
        Sector<StarSystem> entered = galaxyMapContext.getStarSystemSectorFactory().generateSector(START_X, START_Y);
        entered.getChunk().setSystemTime(storedHeader.systemTime);
        entered.setTileID(storedHeader.id);
        gameSessionFactory.synchronizeAsteroidsWithDatabase(entered);

        assertEquals(memberIDs(sector), memberIDs(entered));
        assertEquals(sector.getTileID(), entered.getTileID());
        assertEquals(40f, entered.getChunk().getSystemTime());
        AsteroidTarget enteredAsteroid = (AsteroidTarget) entered.getChunk().findMember(asteroid.getID());
        assertEquals(remaining, enteredAsteroid.getModel().getResourceDeposit().getDepositSize());
    }

    private List<String> memberIDs(Sector<StarSystem> sector) {
        List<String> ids = new ArrayList<>();
        for (Targetable member : sector.getChunk().getSystemMembers()) {
            ids.add(member.getID().get());
        }
        return ids;
    }
}
