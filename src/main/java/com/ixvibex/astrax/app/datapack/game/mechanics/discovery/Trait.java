package com.ixvibex.astrax.app.datapack.game.mechanics.discovery;

/**
 * Something about a celestial body that can be discovered, like a planet trait. The detail
 * panels and the trait editor show it through these values.
 */
public interface Trait {

    /**
     * Read-only: nothing in this interface changes a trait's values.
     */
    String getName();

    String getIcon();

    int getDiscoveryPoints();

    String getDiscoveryDescription();

    TraitType getCategory();

}
