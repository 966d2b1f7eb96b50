/*
 * Lists specific planet and star types, each carrying the name of its inline icon. Several share
 * one: HYDROGEN_GIANT, ICE_GIANT and ALKALI_GIANT share one, SUPERGIANT and NEUTRON share another,
 * and TOXIC uses the radiation icon.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.planet;

public enum PlanetType {
    CONTINENTAL("icon_inline_target_solid"),
    OCEANIC("icon_inline_target_oceanic"),
    BARREN("icon_inline_target_moon"),
    VOLCANIC("icon_inline_target_volcanic"),
    TOXIC("icon_inline_radiation"),
    HYDROGEN_GIANT("icon_inline_target_gaseous"),
    ICE_GIANT("icon_inline_target_gaseous"),
    ALKALI_GIANT("icon_inline_target_gaseous"),
    DWARF("icon_inline_target_dwarf"),
    GIANT("icon_inline_target_star"),
    SUPERGIANT("icon_inline_target_pulsar"),
    NEUTRON("icon_inline_target_pulsar"),
    OTHER("icon_inline_questionmark");

    public final String iconName;

    private PlanetType(String iconName) {
        this.iconName = iconName;
    }

}
