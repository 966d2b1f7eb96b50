package com.ixvibex.astrax.game.structures.systems.targeting;

import com.ixvibex.astrax.game.discovery.DiscoveredStatus;
import com.ixvibex.astrax.game.discovery.Trait;
import com.ixvibex.astrax.game.galaxy.Targetable;
import com.ixvibex.astrax.game.generator.EntityID;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Responsible for information about discovered and undiscovered stars systems, planets, traits, etc...
 * Can use this information to determine the share of discovered planets in a star system
 *
 */
public class DiscoveryDatabank {

    private Logger logger = Logger.getLogger(this.getClass().getCanonicalName());

    private boolean godmode = false;

    /**
     * Holds the authoritative status per ID; the three lists below are kept in step with it and
     * mirror the same data by bucket.
     */
    private Map<EntityID, DiscoveredStatus> allTargets = new LinkedHashMap<>();
    private List<EntityID> unknownTargets = new ArrayList<>();
    private List<EntityID> registeredTargets = new ArrayList<>();
    private List<EntityID> discoveredTargets = new ArrayList<>();

    private List<String> discoveredTraitIDs = new ArrayList<>();

    public DiscoveryDatabank() {

    }

    public boolean isGodmode() {
        return godmode;
    }

    public void setGodmode(boolean godmode) {
        this.godmode = godmode;
    }

    /**
     * Mark a trait as discovered
     * @param trait
     */
    public void addDiscoveredTrait(Trait trait) {
        // Skips duplicates so each trait ID is listed at most once.
        if(discoveredTraitIDs.contains(trait.getId())) return;
        discoveredTraitIDs.add(trait.getId());
    }

    /**
     * Put a target into a bucket by status
     *
     * @param target
     * @param status
     */
    public void addSortedTarget(EntityID target, DiscoveredStatus status) {
        // A target only moves forward: a higher status removes it from lower buckets, but adding a
        // lower status never removes it from a higher one.
        switch (status) {
            case UNKNOWN:
                // A duplicate add returns early, so a target already in the bucket does not also
                // get removed from the lower buckets.
                if(unknownTargets.contains(target)) return;
                unknownTargets.add(target);
                break;
            case REGISTERED:
                if(registeredTargets.contains(target)) return;
                registeredTargets.add(target);
                unknownTargets.remove(target);
                break;
            case DISCOVERED:
                if(discoveredTargets.contains(target)) return;
                discoveredTargets.add(target);
                registeredTargets.remove(target);
                unknownTargets.remove(target);
                break;
        }
    }

    /**
     * Remove the object with this ID from the buckets
     *
     * @param target
     */
    public void removeSortedTarget(EntityID target) {
        unknownTargets.remove(target);
        registeredTargets.remove(target);
        discoveredTargets.remove(target);
    }

    public boolean isTraitDiscovered(Trait trait) {
        return discoveredTraitIDs.contains(trait.getId());
    }

    public void clearSystemTargets() {
        allTargets.clear();
        unknownTargets.clear();
        registeredTargets.clear();
        discoveredTargets.clear();
    }

    /**
     * Ignores a null target; a null status is stored as UNKNOWN. Re-adding an ID overwrites its
     * stored status.
     */
    public void addSystemTarget(Targetable target, DiscoveredStatus status) {
        if(target == null) return;
        if(status != null) {
            this.allTargets.put(target.getID(), status);
            addSortedTarget(target.getID(), status);
        } else {
            this.allTargets.put(target.getID(), DiscoveredStatus.UNKNOWN);
            addSortedTarget(target.getID(), DiscoveredStatus.UNKNOWN);
        }
    }

    public void registerSystemTarget(Targetable target) {
        // Only IDs already added through addSystemTarget can be promoted; others are just logged.
        if (this.allTargets.containsKey(target.getID())) {
            this.allTargets.put(target.getID(), DiscoveredStatus.REGISTERED);
            addSortedTarget(target.getID(), DiscoveredStatus.REGISTERED);
        } else {
            logger.warning("Could not register system target of ID: " + target.getID());
        }
    }

    public void discoverSystemTarget(Targetable target) {
        if (this.allTargets.containsKey(target.getID())) {
            this.allTargets.put(target.getID(), DiscoveredStatus.DISCOVERED);
            addSortedTarget(target.getID(), DiscoveredStatus.DISCOVERED);
        } else {
            logger.warning("Could not discover system target of ID: " + target.getID());
        }
    }

    public DiscoveredStatus getDiscoveredStatusOf(EntityID id) {
        DiscoveredStatus discoveredStatus = allTargets.get(id);
        // IDs that were never added report UNKNOWN rather than null.
        return discoveredStatus != null ? discoveredStatus : DiscoveredStatus.UNKNOWN;
    }

    /**
     * Count number of targets within a specific status
     * @return A value from 0 to the size of the all targets map
     */
    public int countTargets(DiscoveredStatus status) {
        int amount = 0;
        for (Map.Entry<EntityID, DiscoveredStatus> entry : allTargets.entrySet()) {
            // A null status stored in the map would throw here; addSystemTarget never stores one.
            if(status.ordinal() == entry.getValue().ordinal()) amount++;
        }
        return amount;
    }

    /**
     * The share of targets that have a specific status
     *
     * @return a factor of how many targets have the status versus how many there are
     */
    public float getDiscoveredFactor(DiscoveredStatus status) {
        int amount = 0;
        for (Map.Entry<EntityID, DiscoveredStatus> entry : allTargets.entrySet()) {
            if(status.ordinal() == entry.getValue().ordinal()) amount++;
        }
        // With an empty map this is 0/0f, giving NaN. Example: 2 matches out of 8 targets gives
        // 0.25.
        return amount/(float) allTargets.size();
    }

    public boolean isTargetUnknown(Targetable target) {
        // Godmode makes every target read as known, registered and discovered at once.
        if (godmode) return false;
        DiscoveredStatus discoveredStatus = allTargets.get(target.getID());
        // An ID that was never added counts as not unknown, unlike getDiscoveredStatusOf, which
        // reports UNKNOWN.
        return discoveredStatus != null ? discoveredStatus.ordinal() == DiscoveredStatus.UNKNOWN.ordinal() : false;
    }

    public boolean isTargetDiscovered(Targetable target) {
        if (godmode) return true;
        DiscoveredStatus discoveredStatus = allTargets.get(target.getID());
        return discoveredStatus != null ? discoveredStatus.ordinal() == DiscoveredStatus.DISCOVERED.ordinal() : false;
    }

    public boolean isTargetRegistered(Targetable target) {
        if (godmode) return true;
        DiscoveredStatus discoveredStatus = allTargets.get(target.getID());
        return discoveredStatus != null ? discoveredStatus.ordinal() == DiscoveredStatus.REGISTERED.ordinal() : false;
    }

    /**
     *  Get a list of all target IDs of targets within a specific status
     * @param status to get the list of
     * @return List of target IDs with a specific status
     */
    public List<EntityID> getTargets(DiscoveredStatus status) {
        // Godmode ignores the requested status and returns the unknown list.
        if (godmode) return unknownTargets;
        switch (status) {
            case UNKNOWN:
                // Returns the live internal list, so callers see later changes and can modify the
                // buckets directly.
                return unknownTargets;
            case REGISTERED:
                return registeredTargets;
            case DISCOVERED:
                return discoveredTargets;
            default: return null;
        }
    }

    /**
     * Get the name of a target based on it's status
     * @param targetable
     * @return "?" for unknown, the real name for other statuses
     */
    public String getTargetName(Targetable targetable) {
        if(godmode) return targetable.getName();
        DiscoveredStatus discoveredStatus = allTargets.get(targetable.getID());
        // Untracked targets are hidden the same way as UNKNOWN ones.
        if(discoveredStatus == null) return "?";

        switch (discoveredStatus) {
            case UNKNOWN:
                return "?";
            case REGISTERED:
                return targetable.getName();
            case DISCOVERED:
                return targetable.getName();
        }
        return "?";
    }
}
