/*
 * Plain data holder for a grid of satellite-grid settings with a position and orientation; it has
 * no behaviour.
 */
package com.ixvibex.astrax.editor.toolbox;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;
import com.ixvibex.astrax.editor.placement.Orientation;
import com.ixvibex.astrax.util.collections.Grid;

public class GhostTiles {
    public int x;
    public int y;
    public Orientation orientation;
    public Grid<SatelliteGrid.SatelliteGridSettings> ghostTiles;
}
