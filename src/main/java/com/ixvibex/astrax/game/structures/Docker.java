package com.ixvibex.astrax.game.structures;

import com.ixvibex.astrax.game.generator.EntityID;
import com.ixvibex.astrax.game.settings.satellite.DockerSettings;
import com.ixvibex.astrax.game.structures.systems.ModuleFunction;

/**
 * Generic docker. It allows two ships to be aligned in a way, that both of them can enter the other ship.
 * The feasibility of such a docking depends on the size of the vessel to be docked.
 */
public class Docker extends ModuleFunction<DockerSettings> {

    /**
     * Vessel sizes and port offsets come from the settings. allowedVesselSizes defaults to null
     * there, so it may be unset.
     */
    public Docker(EntityID id, DockerSettings functionality) {
        super(id, functionality);
    }

    public boolean canDock(Docker otherDocker) {
        // TODO: implement
        return false;
    }
}
