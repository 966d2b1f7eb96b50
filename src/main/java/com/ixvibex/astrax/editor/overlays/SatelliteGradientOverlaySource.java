/*
 * Base for gradient sources bound to one satellite grid; subclasses supply getMax and getCurrent
 * from the stored grid.
 */
package com.ixvibex.astrax.editor.overlays;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;

public abstract class SatelliteGradientOverlaySource implements GradientOverlay.GradientOverlaySource {

    protected SatelliteGrid satelliteGrid;

    public SatelliteGradientOverlaySource(SatelliteGrid satelliteGrid) {
        this.satelliteGrid = satelliteGrid;
    }
}
