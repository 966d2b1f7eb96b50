/*
 * Callback contract for discovery events: a trait found on a celestial target, or a target
 * reaching a discovery status.
 */
package com.ixvibex.astrax.game.discovery;

import com.ixvibex.astrax.game.galaxy.CelestialTarget;
import com.ixvibex.astrax.game.galaxy.Targetable;

public interface DiscoveryListener {

    void onTraitDiscovered(CelestialTarget source, Trait trait);

    void onObjectDiscovered(Targetable target, DiscoveredStatus discoveryStatus);
}
