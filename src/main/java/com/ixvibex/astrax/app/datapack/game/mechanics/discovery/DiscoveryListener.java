package com.ixvibex.astrax.app.datapack.game.mechanics.discovery;

import com.ixvibex.astrax.app.datapack.game.DiscoveryTarget;
import com.ixvibex.astrax.app.datapack.game.world.Discovery;

/**
 * Listener for events occurring on discoveries. Generally attached to Discovery instance scenes listen from
 * their surrounding scene. A discovery has sub discovery especially star systems and planets.
 */
public interface DiscoveryListener {

    /**
     * Called for all discovery events. Generally when touched, pinged or targeted.
     *
     * @param discoveryTarget The discovery that was discovered.
     */
    void onDiscovery(DiscoveryTarget discoveryTarget);

    /**
     * On moving within discoveries the discovery scene initiates discovery events on its sub discoveries.
     *
     * @param parentDiscovery           The parent discovery (e.g. star system)
     * @param subDiscoveryCollectionKey The collection(key - e.g. planets) the starID is contained of
     * @param subDiscovery              The actual sub discovery triggered
     */
    void onSubDiscovery(DiscoveryTarget parentDiscovery, Object subDiscoveryCollectionKey, Discovery subDiscovery);
}
