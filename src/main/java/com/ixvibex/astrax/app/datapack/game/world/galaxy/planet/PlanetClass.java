/*
 * Lists broad planet classes, each carrying the name of its inline icon; ANOMALY and OTHER share
 * the same icon name.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.planet;

public enum PlanetClass {
    PLANEMO("icon_inline_target_asteroid"),
    SOLID("icon_inline_target_solid"),
    GASEOUS("icon_inline_target_gaseous"),
    STAR("icon_inline_target_star"),
    ANOMALY("icon_inline_questionmark"),
    OTHER("icon_inline_questionmark");

    public final String iconName;

    private PlanetClass(String iconName) {
        this.iconName = iconName;
    }
}
