/*
 * Declares no members, so implementing it adds no methods or state.
 */
package com.ixvibex.astrax.game.structures.systems.docking;

public interface Dockable {

}
