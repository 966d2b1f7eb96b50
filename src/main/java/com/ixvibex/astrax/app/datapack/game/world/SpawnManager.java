/*
 * Places targets' graphics on the world's stage and detaches them again, and rebuilds saved
 * satellites before placing them. loadAndSpawnSatellite reads a satellite's header and binary
 * record through the map context's satellite DAO and builds the target with the application's
 * SatelliteFactory. It queues the saved rotation, then hands the target to spawnTarget, which
 * positions the actor, adds it to the world's stage and, for non-stationary satellites, feeds the
 * speed sensor the spawn point.
 */
package com.ixvibex.astrax.app.datapack.game.world;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteHeader;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SavedSatellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.SensorSystem;

import java.sql.SQLException;

/**
 * Manages the spawn/despawn of planets & satellites from the world
 */
public class SpawnManager {

    private GalaxyMapContext galaxyMapContext;
    private World world;

    public SpawnManager(GalaxyMapContext galaxyMapContext, World world) {
        this.galaxyMapContext = galaxyMapContext;
        this.world = world;
    }

    public void despawnTarget(Targetable targetable) {
        // Only detaches the actor from its scene2d parent; nothing on the model side is changed
        // here.
        targetable.getGraphics().remove();
    }

    public void spawnTarget(Targetable targetable, int x, int y) {
        spawnTarget(targetable, x, y, 0F);
    }

    public void spawnTarget(Targetable targetable, int x, int y, float rotation) {
        targetable.getGraphics().setPosition(x, y);
        // The rotation is queued as a relative rotateBy action, so it adds to the actor's current
        // angle when the stage next acts rather than setting it; the 0F default queues a rotation
        // of nothing.
        targetable.getGraphics().addAction(Actions.rotateBy(rotation));
        world.getStage().addActor(targetable.getGraphics());

        // Prime the speed sensor with the spawn position
        if (targetable instanceof SatelliteTarget) {
            SatelliteTarget satelliteTarget = (SatelliteTarget) targetable;
            if (!satelliteTarget.isStationary()) {
                Satellite spaceCraft = satelliteTarget.getModel();
                spaceCraft.getSystem(SensorSystem.class).measureSpeed(1.0F, x, y);
                // The same call is made twice with the spawn point and a 1.0 delta, so both of the
                // sensor's most recent measurements are taken at the spawn position.
                spaceCraft.getSystem(SensorSystem.class).measureSpeed(1.0F, x, y);
            }
        }
    }

    public SatelliteTarget loadAndSpawnSatellite(int satelliteId) throws SQLException {
        SatelliteHeader satelliteHeader = galaxyMapContext.getSatelliteDAO().get(satelliteId);
        SavedSatellite savedSatellite = galaxyMapContext.getSatelliteDAO().getBinary(satelliteId);
        SatelliteFactory satelliteFactory = AstraXApp.astraX.getFactoryByClass(SatelliteFactory.class);

        SatelliteTarget satelliteTarget = satelliteFactory.create(satelliteHeader.uuid, savedSatellite);
        // The rotation comes from the saved header; spawnTarget is then called without a rotation
        // and adds rotateBy(0), so a header rotation of 90 ends up as a net queued rotation of 90.
        satelliteTarget.getGraphics().addAction(Actions.rotateBy(satelliteHeader.rotation));

        spawnTarget(satelliteTarget, satelliteHeader.x, satelliteHeader.y);
        return satelliteTarget;
    }


}
