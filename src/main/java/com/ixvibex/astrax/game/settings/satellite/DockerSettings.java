package com.ixvibex.astrax.game.settings.satellite;

import com.ixvibex.astrax.game.settings.CreationSettings;
import com.ixvibex.astrax.game.structures.systems.docking.VesselSize;

/**
 * Docker data model definition.
 * A docker allows the player to move to another satellite or planet, which is adjacent to him.
 */
public class DockerSettings implements CreationSettings {

    /**
     * The sizes of vessels this docking system can handle.
     */
    public VesselSize[] allowedVesselSizes = null;

    /**
     * The x offset from the center of the asteroid at which this docking port is located.
     * At 0,0 the docking port is located directly in the center.
     */
    public int offsetX = 0;

    /**
     * The y offset from the center of the asteroid at which this docking port is located.
     * At 0,0 the docking port is located directly in the center.
     */
    public int offsetY = 0;
}
