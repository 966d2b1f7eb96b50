/*
 * Cycle DockingSystem steps through: UNDOCKED, DOCKING, DOCKED, UNDOCKING, then UNDOCKED.
 */
package com.ixvibex.astrax.game.structures.systems.docking;

public enum DockingState {
	DOCKING,
	DOCKED,
	UNDOCKING,
	UNDOCKED;
}
