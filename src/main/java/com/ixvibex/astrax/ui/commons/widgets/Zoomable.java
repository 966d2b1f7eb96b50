package com.ixvibex.astrax.ui.commons.widgets;

/**
 * Something that can be zoomed, e.g. by ZoomButtons or the mouse wheel.
 */
public interface Zoomable {

    /**
     * Changes the zoom by the given amount; positive zooms in, negative zooms out.
     */
    void zoom(float strength);

    /**
     * ZoomButtons passes the same positive step to both zoomIn and zoomOut.
     */
    void zoomIn(float strength);

    void zoomOut(float strength);

    /**
     * Goes back to the starting zoom.
     */
    void resetZoom();

    float getCurrentZoom();
}
