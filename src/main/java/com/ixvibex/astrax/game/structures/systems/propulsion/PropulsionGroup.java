/*
 * Names a ResourceFlowSystem by resource ID and adds no behaviour of its own.
 */
package com.ixvibex.astrax.game.structures.systems.propulsion;

import com.ixvibex.astrax.game.structures.systems.ResourceFlowSystem;

public class PropulsionGroup extends ResourceFlowSystem {
    public PropulsionGroup(String resourceID) {
        super(resourceID);
    }
}
