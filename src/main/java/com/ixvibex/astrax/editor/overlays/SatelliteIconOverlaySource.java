/*
 * Base for icon sources bound to one satellite grid. It answers 0 for both the maximum and the
 * current value, leaving getIcon to subclasses, which may also override the two values.
 */
package com.ixvibex.astrax.editor.overlays;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;

public abstract class SatelliteIconOverlaySource implements IconOverlay.IconOverlaySource {

    protected SatelliteGrid satelliteGrid;

    public SatelliteIconOverlaySource(SatelliteGrid satelliteGrid) {
        this.satelliteGrid = satelliteGrid;
    }

    @Override
    public float getMax() {
        return 0;
    }

    @Override
    public float getCurrent(int x, int y) {
        return 0;
    }
}
