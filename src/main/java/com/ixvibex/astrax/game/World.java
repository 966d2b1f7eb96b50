/*
 * Central game-state holder that keeps the local player, galaxy, sector manager and sector
 * generator, plus a registry of game logic objects keyed by class. It also converts positions
 * between sector-local and global space. pollSector derives the player's world position from the
 * centre of the player's graphics, caches it for getGlobalPlayerPosition, and then asks the sector
 * manager to check the sector. The local player (with a target) and the sector manager must be set
 * before pollSector or either coordinate conversion is called.
 */
package com.ixvibex.astrax.game;

import com.badlogic.gdx.math.Vector2;
import com.ixvibex.astrax.game.galaxy.Galaxy;
import com.ixvibex.astrax.game.galaxy.SatelliteTarget;
import com.ixvibex.astrax.game.galaxy.Sector;
import com.ixvibex.astrax.game.galaxy.SectorGenerator;
import com.ixvibex.astrax.game.galaxy.SectorManager;
import com.ixvibex.astrax.game.galaxy.StarSystem;
import com.ixvibex.astrax.game.galaxy.starsystem.Satellite;
import com.ixvibex.astrax.game.structures.systems.sensors.SensorSystem;
import com.ixvibex.astrax.gfx.StarSystemGraphics;
import com.ixvibex.astrax.gfx.entities.GraphicsContainer;
import com.ixvibex.astrax.util.AstraXUtil;

import java.util.HashMap;
import java.util.Map;

public class World {

    private Player localPlayer;

    private Galaxy galaxy;
    private SectorManager<StarSystem> sectorManager;
    private SectorGenerator<StarSystem> sectorGenerator;

    private Sector<StarSystem> currentSector;
    private float currentPlayerPositionX, currentPlayerPositionY;

    /**
     * Holds one instance per concrete runtime class, so adding a second instance of the same class
     * replaces the first.
     */
    private Map<Class, GameLogic> gameLogic = new HashMap<>();

    /**
     * A null argument is ignored, and the key is getClass(), so an instance is stored under its
     * exact class and not under any parent class or interface.
     */
    public <T extends GameLogic> void addGameLogic(T gameLogic) {
        if (gameLogic == null) {
            return;
        }
        this.gameLogic.put(gameLogic.getClass(), gameLogic);
    }

    /**
     * Lookup is by exact class key, so an instance registered as a subclass is not found through
     * its parent class.
     */
    public boolean hasGameLogic(Class<GameLogic> logicClass) {
        return gameLogic.containsKey(logicClass);
    }

    /**
     * Unchecked cast; returns null when no instance was registered under exactly this class.
     */
    public <T extends GameLogic> T getGameLogic(Class<T> ofClass) {
        return (T) gameLogic.get(ofClass);
    }



    /**
     * Stationary targets are left untouched. Otherwise the graphics are moved and the model's
     * sensor system is given the new position in two successive calls.
     */
    public void teleportToPosition(SatelliteTarget target, float worldX, float worldY) {
        if (!target.isStationary()) {
            target.getGraphicsContainer().setPosition(worldX, worldY);

            Satellite spaceCraft = target.getModel();

            spaceCraft.getSystem(SensorSystem.class).measureSpeed(1, worldX, worldY);
            spaceCraft.getSystem(SensorSystem.class).measureSpeed(1, worldX, worldY);
        }
    }

    /**
     * The global position is the sector bounds times the sector's grid coordinate, plus the local
     * offset. With bounds 1000×1000, a sector at (2,-1) and a local position (50,30), the result
     * is (2050,-970).
     */
    public Vector2 sectorToGlobalCoordinates(float positionInsideSectorX, float positionInsideSectorY) {
        // This local shadows the currentSector field, so the manager's current sector is used
        // instead of the field.
        Sector<StarSystem> currentSector = sectorManager.getCurrentSector();

        Vector2 positionInWorld = new Vector2(sectorManager.getSectorBoundsX() * currentSector.getXCoordinates() + positionInsideSectorX,
                sectorManager.getSectorBoundsY() * currentSector.getYCoordinates() + positionInsideSectorY);
        return positionInWorld;
    }

    /**
     * Subtracts the origin of the current sector's graphics. For example, with graphics at
     * (2000,-1000), the global point (2050,-970) becomes (50,30).
     */
    public Vector2 globalToSectorPosition(float globalPositionX, float globalPositionY) {
        StarSystemGraphics graphics = sectorManager.getCurrentSector().getChunk().getGraphics();

        return new Vector2(globalPositionX - graphics.getX(), globalPositionY - graphics.getY());
    }

    public void pollSector() {
        GraphicsContainer playerGfx = getLocalPlayer().getPlayerTarget().getGraphicsContainer();
        // Starts from the centre of the player graphics in local space; a width of 40 and a height
        // of 20 gives (20,10).
        getLocalPlayer().getPosition().set(playerGfx.getWidth() / 2, playerGfx.getHeight() / 2);
        // The same vector is read back after this call as the world position, so the cached values
        // and checkSector both see the converted point.
        AstraXUtil.getWorldPosition(getLocalPlayer().getPosition(), playerGfx);
        currentPlayerPositionX = getLocalPlayer().getPosition().x;
        currentPlayerPositionY = getLocalPlayer().getPosition().y;
        // Runs after the cache update, so getGlobalPlayerPosition already returns this position
        // while the sector check happens.
        sectorManager.checkSector(getLocalPlayer().getPosition().x, getLocalPlayer().getPosition().y);
    }

    /**
     * Returns a new vector on every call; it is (0,0) until the first pollSector, because float
     * fields default to zero.
     */
    public Vector2 getGlobalPlayerPosition() {
        return new Vector2(currentPlayerPositionX, currentPlayerPositionY);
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
    }

    public SectorManager<StarSystem> getSectorManager() {
        return sectorManager;
    }

    public void setSectorManager(SectorManager<StarSystem> sectorManager) {
        this.sectorManager = sectorManager;
    }

    public SectorGenerator<StarSystem> getSectorGenerator() {
        return sectorGenerator;
    }

    public void setSectorGenerator(SectorGenerator<StarSystem> sectorGenerator) {
        this.sectorGenerator = sectorGenerator;
    }
}
