package com.ixvibex.astrax.app.datapack.game.world;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixvibex.astrax.app.datapack.game.BookmarkManager;
import com.ixvibex.astrax.app.datapack.game.GameLogic;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.Galaxy;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.Sector;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.SectorStream;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.SectorTracker;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.SensorSystem;
import com.ixvibex.astrax.gfx.StarSystemGraphics;
import com.ixvibex.astrax.util.Vector2i;

import java.util.HashMap;
import java.util.Map;

/**
 * This is the World instance. When logged-in, a player object is loaded
 * through this instance.
 *
 * You can access any objects or other entities in the world through the World object.
 * This object should be considered the parent of all Spacecrafts.
 *
 * Do not serialize this object.
 */
public class World {

    private Galaxy galaxy;
    // Holds the database and DAOs of the current galaxy
    private GalaxyMapContext galaxyMapContext;
    private SectorStream sectorStream;
    /**
     * Created eagerly so coordinate conversions work before setSectorTracker; dispose sets it to
     * null.
     */
    private SectorTracker sectorTracker = new SectorTracker();
    private BookmarkManager bookmarkManager;
    private SpawnManager spawnManager;
    private Player localPlayer;
    private Stage stage;
    private com.badlogic.gdx.physics.box2d.World physicsWorld;
    /**
     * Keyed by the exact runtime class, so lookups with a superclass or interface return null.
     */
    private Map<Class, GameLogic> gameLogic = new HashMap<>();

    public World() {
        this.stage = new Stage();
        bookmarkManager = new BookmarkManager(this);
    }

    public void setGalaxyMapContext(GalaxyMapContext galaxyMapContext) {
        this.galaxyMapContext = galaxyMapContext;
    }

    public GalaxyMapContext getGalaxyMapContext() {
        return galaxyMapContext;
    }

    /**
     * Adds the GameLogic to this world
     */
    public <T extends GameLogic> void addGameLogic(T gameLogic) {
        if (gameLogic == null) return;
        // A second instance of the same class replaces the first.
        this.gameLogic.put(gameLogic.getClass(), gameLogic);
    }

    /**
     * Whether this world has a GameLogic implementation or not
     */
    public boolean hasGameLogic(Class<GameLogic> logicClass) {
        // Only an exact class match counts, matching how addGameLogic stores keys.
        return gameLogic.containsKey(logicClass);
    }

    /**
     * Returns the GameLogic class or null if it is not found (Failed to initialize)
     */
    public <T extends GameLogic> T getGameLogic(Class<T> ofClass) {
        // Unchecked cast; safe only because keys are the instance's own class.
        return (T) gameLogic.get(ofClass);
    }

    public Stage getStage() {
        return stage;
    }

    public BookmarkManager getBookmarkManager() {
        return bookmarkManager;
    }

    public void setSectorTracker(SectorTracker sectorTracker) {
        this.sectorTracker = sectorTracker;
    }

    public void setSectorStream(SectorStream sectorStream) {
        this.sectorStream = sectorStream;
    }

    public SectorStream getSectorStream() {
        return sectorStream;
    }

    public SectorTracker getSectorTracker() {
        return sectorTracker;
    }

    public SpawnManager getSpawnManager() {
        return spawnManager;
    }

    public void setSpawnManager(SpawnManager spawnManager) {
        this.spawnManager = spawnManager;
    }

    /**
     * Teleports a satellite to specified coordinate
     */
    @Deprecated
    public void teleportToPosition(SatelliteTarget target, float worldX, float worldY) {
        // Stationary satellites are left where they are.
        if (!target.isStationary()) {
            target.getGraphics().setPosition(worldX, worldY);

            Satellite spaceCraft = target.getModel();
            // Two identical samples zero the sensor's speed so the teleport is not read as
            // movement.
            spaceCraft.getSystem(SensorSystem.class).measureSpeed(1.0F, worldX, worldY);
            spaceCraft.getSystem(SensorSystem.class).measureSpeed(1.0F, worldX, worldY);
        }
    }

    /**
     * Given a galaxy sector, translates a position from a local coordinate (gdx local)
     * to a world coordinate. Galaxy sectors are bounded by the Sector Constant Bounds and
     * each sector is decomposed to grid coordinates on a 2D matrix.
     */
    public Vector2 sectorToGlobalCoordinates(float positionInsideSectorX, float positionInsideSectorY) {
        Sector<StarSystem> sector = sectorStream.getCurrentSector();
        // Example: bounds 1000, sector x 3, local x 250 gives a global x of 3250. Needs the
        // current sector to be set.
        return new Vector2(sectorTracker.getSectorBoundsX() * sector.getXCoordinates() + positionInsideSectorX, sectorTracker.getSectorBoundsY() * sector.getYCoordinates() + positionInsideSectorY);
    }

    public Vector2 sectorToGlobalCoordinates(int sectorX, int sectorY, float positionInsideSectorX, float positionInsideSectorY) {
        return new Vector2(sectorTracker.getSectorBoundsX() * sectorX + positionInsideSectorX, sectorTracker.getSectorBoundsY() * sectorY + positionInsideSectorY);
    }

    /**
     * Retrieves the coordinates inside a star system (within star system local space) using the absolute
     * world position.
     */
    public Vector2 globalToSectorPosition(float globalPositionX, float globalPositionY) {
        // Relative to the current sector's star system graphics position, not to the sector
        // origin.
        StarSystemGraphics starSystemGraphics = sectorStream.getCurrentSector().getChunk().getGraphics();
        return new Vector2(globalPositionX - starSystemGraphics.getX(), globalPositionY - starSystemGraphics.getY());
    }

    /**
     * Given a SECTOR position (local coordinate system grid), this will convert
     * it to a world coordinate, with the galaxy centre at origin (0,0). Only the sector origin is used,
     * not any position inside the sector.
     */
    public Vector2i globalSectorToWorldPosition(int sectorPositionX, int sectorPositionY) {
        // Integer division centres the grid: width 11 gives 11 / 2 = 5, so sector 5 maps to 0 and
        // sector 7 to 2 * bounds.
        sectorPositionX = (sectorPositionX - getGalaxyMapContext().getGalaxy().getWidth() / 2) * sectorTracker.getSectorBoundsX();
        sectorPositionY = (sectorPositionY - getGalaxyMapContext().getGalaxy().getHeight() / 2) * sectorTracker.getSectorBoundsY();
        return new Vector2i(sectorPositionX, sectorPositionY);
    }

    /**
     * For each frame, this should be called to poll the sector, checking if there was a transition
     * and thus updating the sector information and player's information.
     */
    public void pollSector() {
        // Needs a local player with a target, otherwise this fails.
        sectorTracker.checkSector(getLocalPlayer().getPlayerTarget().getWorldPositionX(), getLocalPlayer().getPlayerTarget().getWorldPositionY());
    }

    public Player getLocalPlayer() {
        return localPlayer;
    }

    public void setLocalPlayer(Player localPlayer) {
        this.localPlayer = localPlayer;
    }

    public Galaxy getGalaxy() {
        return galaxy;
    }

    public void setGalaxy(Galaxy galaxy) {
        this.galaxy = galaxy;
        // The map context must be set first or this fails.
        this.galaxyMapContext.setGalaxy(galaxy);
    }

    /**
     * Call this to destroy THIS instance.
     * Closes the galaxy database and clears the world's contents.
     */
    public void dispose() {
        // The database is closed first; getGalaxyMapContext must not return null here.
        getGalaxyMapContext().getDatabase().closeConnection();
        stage.clear();
        // A fresh stage is kept so later getStage calls still work after disposal.
        stage = new Stage();
        spawnManager = null;
        sectorTracker = null;
        sectorStream = null;
        if (localPlayer != null) {
            localPlayer.dispose();
        }
        localPlayer = null;
        // The galaxy is not null-checked, so dispose must only be called after setGalaxy.
        galaxy.dispose();
    }
}
