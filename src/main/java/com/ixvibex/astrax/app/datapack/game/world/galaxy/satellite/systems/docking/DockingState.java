/*
 * Stages of a DockingSystem cycle: UNDOCKED, DOCKING, DOCKED, UNDOCKING, and back to UNDOCKED.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking;

public enum DockingState {
    DOCKING, DOCKED, UNDOCKING, UNDOCKED
}
