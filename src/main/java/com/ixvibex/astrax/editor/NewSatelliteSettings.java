/*
 * Holds role, size and name for a new satellite; Editor.onNew reads role, size and name, but not
 * filename.
 */
package com.ixvibex.astrax.editor;

import com.ixvibex.astrax.app.CreationSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteRole;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.VesselSize;

public class NewSatelliteSettings implements CreationSettings {
    public SatelliteRole vesselRole;
    public VesselSize vesselSize;
    public String name;
    public String filename;
}
