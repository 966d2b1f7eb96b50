/*
 * A resource flow system bound to one resource ID, adding no behaviour beyond what
 * ResourceFlowSystem provides.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ResourceFlowSystem;

public class PropulsionGroup extends ResourceFlowSystem {

    public PropulsionGroup(String resourceID) {
        super(resourceID);
    }
}
