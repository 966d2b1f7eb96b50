/*
 * Serializable settings for a docker: integer X/Y offsets and the vessel sizes it accepts, which
 * stay null until configured.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.ModuleFunctionSettings;

import java.io.Serializable;

public class DockerSettings extends ModuleFunctionSettings implements Serializable {
    public int offsetX = 0;
    public int offsetY = 0;
    public VesselSize[] allowedVesselSizes = null;

}
