/*
 * Moves a target one discovery step per scan. A target the sensor holds goes from unknown to
 * registered, then to discovered, and after that each further scan reveals one trait of a
 * celestial target. The databank is updated first, and listeners are told afterward in the order
 * they were added. The scanner holds a reference to its databank, so any other holder of the same
 * databank reads the status written here.
 */
package com.ixvibex.astrax.game.structures.systems.targeting;

import com.ixvibex.astrax.game.discovery.DiscoveredStatus;
import com.ixvibex.astrax.game.discovery.DiscoveryListener;
import com.ixvibex.astrax.game.discovery.Trait;
import com.ixvibex.astrax.game.galaxy.CelestialTarget;
import com.ixvibex.astrax.game.galaxy.Targetable;
import com.ixvibex.astrax.game.galaxy.starsystem.Planet;
import com.ixvibex.astrax.game.structures.systems.sensors.ProximitySensor;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The scanner uses sensors to gather (discover) information on targets
 *
 */
public class DiscoveryScanner {

    private Logger logger = Logger.getLogger(this.getClass().getCanonicalName());

    private DiscoveryDatabank databank;
    private List<DiscoveryListener> discoveryListeners = new ArrayList<>();

    public void addDiscoveryListener(DiscoveryListener discoveryListener) {
        // Null listeners are dropped, but the same listener can be added twice and would then be
        // called twice per event.
        if(discoveryListener != null) discoveryListeners.add(discoveryListener);
    }

    public DiscoveryScanner(DiscoveryDatabank databank) {
        this.databank = databank;
    }

    public DiscoveryDatabank getDatabank() {
        return databank;
    }

    public void setDatabank(DiscoveryDatabank databank) {
        this.databank = databank;
    }

    /**
     * Scans a target, using captured targets that a sensor detected
     * Works on a specific target
     * @param sensor
     * @param target
     */
    public void scanTarget(ProximitySensor sensor, Targetable target) {
        boolean isTarget = sensor.containsTarget(target);
        if(target != null && isTarget) {
            // The databank reports an ID it does not hold as UNKNOWN, so such a target takes the
            // register path. registerSystemTarget only records IDs already in the databank, but
            // listeners are still notified.
            DiscoveredStatus discoveredStatus = databank.getDiscoveredStatusOf(target.getID());
            switch (discoveredStatus) {
                case UNKNOWN:
                    databank.registerSystemTarget(target);
                    logger.log(Level.INFO, "Registered a planet: " + target.getID());
                    for (DiscoveryListener listener : discoveryListeners) {
                        listener.onObjectDiscovered(target, DiscoveredStatus.REGISTERED);
                    }
                    break;
                case REGISTERED:
                    databank.discoverSystemTarget(target);
                    for (DiscoveryListener listener : discoveryListeners) {
                        listener.onObjectDiscovered(target, DiscoveredStatus.DISCOVERED);
                    }
                    break;
                case DISCOVERED:
                    if(target instanceof CelestialTarget) {
                        CelestialTarget celestialTarget = (CelestialTarget)target;
                        // The model is cast to Planet, so every CelestialTarget reaching this
                        // branch must wrap a Planet or the cast throws ClassCastException.
                        Trait trait = ((Planet)(celestialTarget.getModel())).getTraits().discoverNextTrait();
                        if(trait != null) {
                            databank.addDiscoveredTrait(trait);
                            logger.log(Level.INFO, "Discovered a trait: " + trait.getId());
                        }
                        // Listeners are notified even when discoverNextTrait returned null, so
                        // they must accept a null trait.
                        for (DiscoveryListener listener : discoveryListeners) {
                            listener.onTraitDiscovered(celestialTarget, trait);
                        }
                    }
                    break;
            }
        }
    }
}
