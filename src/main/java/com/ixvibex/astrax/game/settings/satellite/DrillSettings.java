package com.ixvibex.astrax.game.settings.satellite;

import com.ixvibex.astrax.game.settings.CreationSettings;

/**
 * Drill data model definition.
 * A drill can be used to gather free resources,
 * by periodically gathering on a mining area of the asteroid.
 */
public class DrillSettings implements CreationSettings {

    /**
     * How often is mining being performed.
     */
    public float gatheringInterval = 4f;

    /**
     * How many resources are brought up for the gathering interval.
     */
    public float gatheringYield = 10f;

    /**
     * The number of hitpoints for this drill. This is a combat figure and it says how much damage the drill itself can take.
     */
    public float hitpoints;
}
