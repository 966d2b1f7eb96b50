/*
 * Empty marker interface that declares no methods.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking;

public interface Dockable {
}
