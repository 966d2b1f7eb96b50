/*
 * Fixed set of galaxy types, each with a short display name and a longer description that lists
 * its classification codes.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy;

public enum GalaxyClass {

    ELLIPTICAL("Elliptical", "A rare category of galaxy. Little gas and dust, limited star formation. Possibly a result of galaxy collision. Classes E0 - E7"),
    LENTICULAR("Lenticular", "A cross between an elliptic and spiral galaxy. Classes S0A & S0B"),
    SPIRAL("Spiral", "A common galaxy type composing of star clusters, matter and gas. Classes SAa - SAd"),
    SPIRAL_BARRED("Barred Spiral", "Subtype of spiral galaxy. The bar in the middle may indicate maturity. Classes SBa - SBd"),
    SPIRAL_INTERMEDIATE("Intermediate Spiral", "Subtype of spiral galaxy. Classes SABa - SABd"),
    IRREGULAR("Irregular", "A galaxy possibly formed via interactions with other stellar objects. Classes: SAm, SAbm, SBm, Im, DSph");

    private String displayName;
    private String description;

    /**
     * Both strings are set only here, and the enum has no setters, so they never change after
     * construction.
     */
    GalaxyClass(String displayName, String description) {
        this.displayName = displayName;
        this.description = description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }
}
