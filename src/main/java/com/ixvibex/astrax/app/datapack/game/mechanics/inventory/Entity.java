/*
 * Marker interface with no members; implementing it adds no behavior.
 */
package com.ixvibex.astrax.app.datapack.game.mechanics.inventory;

public interface Entity {
}
