package com.ixvibex.astrax.game.settings.satellite;

import com.ixvibex.astrax.game.settings.CreationSettings;

/**
 * Cockpit data model definition.
 * The cockpit represents the most basic form of command and control of a ship.
 */
public class CockpitSettings implements CreationSettings {

    /**
     * The size of the sensor range of the ships radar.
     * The sensor range is defined by the cockpits radar.
     * The sensor range defines the size of the visible area around the satellite/ship.
     */
    public float sensorRange;

    /**
     * How many other satellites or planets can be targeted on a combat HUD or similar.
     * Because one has to physically track them in order for the on-board computer to track them.
     * If this number of instant-targets is reached, further satellites can be targeted.
     * It does however takes longer to process that target.
     * The purpose of this constraint is to simulate the work-load of a ship-space combat.
     */
    public int amountInstantTargets;

    /**
     * How many people at most can be accommodated by this cockpit.
     * (pilot + cockpitSeats)
     */
    public int cockpitSeats;
}
