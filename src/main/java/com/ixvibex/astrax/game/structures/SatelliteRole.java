/*
 * Enum giving each satellite role the vessel sizes it typically docks; each constant's array is
 * set once by the constructor and read back through the getter.
 */
package com.ixvibex.astrax.game.structures;

import com.ixvibex.astrax.game.structures.systems.docking.VesselSize;

/**
 * Constraints of the size of vessels a ship can dock.
 */
public enum SatelliteRole {

    STATION (new VesselSize[]{ VesselSize.LARGE }),
    CAPITAL_SHIP (new VesselSize[]{ VesselSize.LARGE, VesselSize.MEDIUM }),
    LIFEBOAT (new VesselSize[]{ VesselSize.SMALL });

    private VesselSize[] typicalVesselSizes;

    SatelliteRole(VesselSize[] vesselSizes) {
        this.typicalVesselSizes = vesselSizes;
    }

    /**
     * Returns the constant's own array, so an element a caller changes is seen by every later
     * caller.
     */
    public VesselSize[] getTypicalVesselSizes() {
        return typicalVesselSizes;
    }
}
