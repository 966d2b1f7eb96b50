/*
 * Fixed set of six trait categories, ordered as declared here.
 */
package com.ixvibex.astrax.app.datapack.game.mechanics.discovery;

public enum TraitType {
    ATMOSPHERIC, HYDROSPHERIC, LITHOSPERIC, BIOLOGIC, SPATIAL, RADIATION
}
