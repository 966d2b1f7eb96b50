package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems;

import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.CockpitSettings;

/**
 * Generic cockpit. It represents the most basic form of functionality and requirement of a ship.
 * Cockpits define sensor and targeting range of a ship as well as the ability to pilot a space ship.
 */
public class Cockpit extends ModuleFunction<CockpitSettings> {

    /**
     * The settings object is kept by reference, so later edits to it are seen by this cockpit.
     */
    public Cockpit(EntityID id, CockpitSettings functionality) {
        super(id, functionality);
    }
}
