/*
 * Serializable cockpit settings: a sensor range, a count of instant targets and a number of
 * cockpit seats.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.ModuleFunctionSettings;

import java.io.Serializable;

public class CockpitSettings extends ModuleFunctionSettings implements Serializable {

    public float sensorRange;
    public int amountInstantTargets;
    public int cockpitSeats;

}
