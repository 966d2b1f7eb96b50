/*
 * Keeps a target only when its databank status has a lower ordinal than the configured status. For
 * example, a configured ordinal of 2 includes targets at ordinal 0 or 1. Set both fields before
 * filtering.
 */
package com.ixvibex.astrax.game.structures.systems.targeting;

import com.ixvibex.astrax.game.discovery.DiscoveredStatus;
import com.ixvibex.astrax.game.structures.systems.sensors.TargetSorter;

/**
 * TargetFilter that will filter out Targetable objects of a certain DiscoveredStatus
 *
 */
public class StatusFilter implements TargetFilter {

    protected DiscoveryDatabank databank;
    protected DiscoveredStatus discoveredStatus;

    public DiscoveryDatabank getDatabank() {
        return databank;
    }

    public void setDatabank(DiscoveryDatabank databank) {
        this.databank = databank;
    }

    public DiscoveredStatus getDiscoveredStatus() {
        return discoveredStatus;
    }

    public void setDiscoveredStatus(DiscoveredStatus discoveredStatus) {
        this.discoveredStatus = discoveredStatus;
    }

    @Override
    public boolean isIncluded(TargetSorter.Target target) {
        DiscoveredStatus knownStatus = databank.getDiscoveredStatusOf(target.getTargetable().getID());
        // getDiscoveredStatusOf defaults absent IDs to UNKNOWN, so this null branch is not reached
        // with that databank.
        if(knownStatus != null) return discoveredStatus.ordinal() > knownStatus.ordinal();
        else return false;
    }
}
