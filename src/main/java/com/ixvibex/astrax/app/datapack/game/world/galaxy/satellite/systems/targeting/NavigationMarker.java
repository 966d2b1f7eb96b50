package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting;

/**
 * A navigational marker placed in the world, the model drawn by the navigation graphics.
 */
public class NavigationMarker {
}
