/*
 * Fixed set of six trait categories.
 */
package com.ixvibex.astrax.game.discovery;

public enum TraitType {
    ATMOSPHERIC,
    HYDROSPHERIC,
    LITHOSPERIC,
    BIOLOGIC,
    SPATIAL,
    RADIATION
}
