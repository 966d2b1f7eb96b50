package com.ixvibex.astrax.ui.commons.widgets;

import com.badlogic.gdx.math.MathUtils;

/**
 * Holds a zoom level between a minimum and a maximum. Zoom requests move a target value; update()
 * lets the current zoom ease towards it, so zooming looks smooth when update runs every frame.
 */
public class Zoomer implements Zoomable {

    /**
     * Fraction of the remaining distance covered per second times delta; 10 closes most of the gap
     * within a quarter second.
     */
    private static final float EASING_SPEED = 10f;

    private float startZoom;
    private float minZoom;
    private float maxZoom;

    private float targetZoom;
    private float currentZoom;

    /**
     * Starts at 1, held between 0.25 and 4.
     */
    public Zoomer() {
        this(1f, 0.25f, 4f);
    }

    public Zoomer(float startZoom, float minZoom, float maxZoom) {
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        // The start is clamped as well, so resetZoom never aims outside the range.
        this.startZoom = MathUtils.clamp(startZoom, minZoom, maxZoom);
        this.targetZoom = this.startZoom;
        this.currentZoom = this.startZoom;
    }

    /**
     * Moves the current zoom a step towards the target; once it is very close it snaps onto it.
     */
    public void update(float delta) {
        float difference = targetZoom - currentZoom;
        // Without this snap the gap only shrinks by a fraction each frame and never reaches zero.
        if (Math.abs(difference) < 0.001f) {
            currentZoom = targetZoom;
            return;
        }
        // The factor is capped at 1, so a frame with delta above 0.1 lands on the target instead
        // of overshooting it. At delta 0.016 it closes 16% of the gap.
        currentZoom += difference * Math.min(1f, delta * EASING_SPEED);
    }

    @Override
    public void zoom(float strength) {
        // Requests beyond the range stop at the bound. For example, a target of 3.8 plus 0.5 gives
        // 4.
        targetZoom = MathUtils.clamp(targetZoom + strength, minZoom, maxZoom);
    }

    @Override
    public void zoomIn(float strength) {
        // The sign of strength is ignored, so zoomIn never zooms out and zoomOut never zooms in.
        zoom(Math.abs(strength));
    }

    @Override
    public void zoomOut(float strength) {
        zoom(-Math.abs(strength));
    }

    @Override
    public void resetZoom() {
        targetZoom = startZoom;
    }

    @Override
    public float getCurrentZoom() {
        return currentZoom;
    }

    /**
     * The factor positions and sizes are multiplied with; the same as the current zoom.
     */
    public float getScale() {
        return currentZoom;
    }
}
