package com.ixvibex.astrax.gfx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;

/**
 * Drives the world camera and the background camera. The world camera follows the focused target;
 * a new focus is reached by a short pan. Zoom steps are smoothed and kept between MIN_ZOOM and
 * MAX_ZOOM, and the camera can shake, either once (rumble) or until stopped (startRumble). The
 * background camera only zooms, and much less than the world, because it lies far behind; its
 * position is set by the background stage itself.
 */
public class PanningCamera {

    static final float MIN_ZOOM = 0.25f;
    static final float MAX_ZOOM = 4f;
    static final float DEFAULT_ZOOM = 1f;

    /**
     * One zoom unit (a wheel notch) scales the zoom by this factor.
     */
    protected static final float ZOOM_FACTOR = 1.1f;
    /**
     * Share of the remaining zoom distance covered per second.
     */
    protected static final float ZOOM_SPEED = 8f;
    /**
     * Background zoom changes by this fraction of the world zoom change.
     */
    protected static final float BACKGROUND_ZOOM_FACTOR = 0.1f;
    /**
     * Seconds the pan to a new focus takes.
     */
    protected static final float PAN_TIME = 0.8f;
    /**
     * Screen pixels of shake per unit of rumble power.
     */
    protected static final float RUMBLE_AMPLITUDE = 6f;
    /**
     * Rumble power lost per second, so rumble(2) shakes for a second.
     */
    protected static final float RUMBLE_DECAY = 2f;

    protected OrthographicCamera worldCamera;
    protected OrthographicCamera backgroundCamera;

    protected Targetable focusedActor;

    /**
     * Camera position without shake.
     */
    protected Vector2 position = new Vector2();
    protected Vector2 panStart = new Vector2();
    /**
     * Progress 1 means no pan is running, so the camera follows its focus directly.
     */
    protected float panProgress = 1f;

    protected float targetZoom = DEFAULT_ZOOM;

    protected float rumblePower;
    protected float continuousRumble;

    public PanningCamera(OrthographicCamera worldCamera, OrthographicCamera backgroundCamera) {
        this.worldCamera = worldCamera;
        this.backgroundCamera = backgroundCamera;
        // The unshaken position starts where the camera already is.
        this.position.set(worldCamera.position.x, worldCamera.position.y);
    }

    /**
     * The first focus is taken at once; later ones are panned to from the current position.
     */
    public void setFocusedActor(Targetable focusedActor) {
        if (this.focusedActor == null) {
            // The first call needs a non-null actor. Passing null later stops following, and the
            // next focus after that jumps instead of panning.
            position.set(focusedActor.getWorldPositionX(), focusedActor.getWorldPositionY());
            panProgress = 1f;
        } else {
            // The pan starts from the unshaken position, so a running shake does not jolt it.
            panStart.set(position);
            panProgress = 0f;
        }
        this.focusedActor = focusedActor;
    }

    public Targetable getFocusedActor() {
        return focusedActor;
    }

    /**
     * Call once per frame while the world runs.
     */
    public void update() {
        float delta = Gdx.graphics.getDeltaTime();

        if (focusedActor != null) {
            float targetX = focusedActor.getWorldPositionX();
            float targetY = focusedActor.getWorldPositionY();
            if (panProgress < 1f) {
                // The pan aims at the target's current position, so a moving target is caught up
                // with when the pan ends.
                panProgress = Math.min(1f, panProgress + delta / PAN_TIME);
                // At 60 frames per second a pan takes about 0.8 * 60 = 48 frames.
                float alpha = Interpolation.smooth.apply(panProgress);
                position.set(panStart.x + (targetX - panStart.x) * alpha,
                        panStart.y + (targetY - panStart.y) * alpha);
            } else {
                position.set(targetX, targetY);
            }
        }

        // At 60 frames per second, 8 / 60 is about 0.13 of the remaining zoom gap per frame. The
        // clamp stops a long frame from overshooting.
        worldCamera.zoom += (targetZoom - worldCamera.zoom) * MathUtils.clamp(delta * ZOOM_SPEED, 0f, 1f);
        // Example: a world zoom of 3 gives a background zoom of 1.2, and 0.25 gives 0.925.
        backgroundCamera.zoom = 1f + (worldCamera.zoom - 1f) * BACKGROUND_ZOOM_FACTOR;

        rumblePower = Math.max(0f, rumblePower - delta * RUMBLE_DECAY);
        // The shake is scaled by zoom so it stays the same on screen. A power of 1 moves up to 6
        // pixels. MathUtils.random is not seeded here, so shakes differ between runs.
        float shake = (rumblePower + continuousRumble) * RUMBLE_AMPLITUDE * worldCamera.zoom;
        float offsetX = shake > 0 ? MathUtils.random(-shake, shake) : 0f;
        float offsetY = shake > 0 ? MathUtils.random(-shake, shake) : 0f;

        worldCamera.position.set(position.x + offsetX, position.y + offsetY, worldCamera.position.z);
        worldCamera.update();
        backgroundCamera.update();
    }

    public float getCurrentZoom() {
        return worldCamera.zoom;
    }

    /**
     * Positive amounts zoom out (show more), negative ones zoom in; each unit scales by
     * ZOOM_FACTOR.
     */
    public void zoom(float amount) {
        // Example: a target of 1 and an amount of 2 give 1.1² = 1.21. Only the target is clamped
        // to 0.25 to 4, and the camera eases toward it.
        targetZoom = MathUtils.clamp(targetZoom * (float) Math.pow(ZOOM_FACTOR, amount), MIN_ZOOM, MAX_ZOOM);
    }

    public void zoomIn(float amount) {
        zoom(-amount);
    }

    public void zoomOut(float amount) {
        zoom(amount);
    }

    public void resetZoom() {
        targetZoom = DEFAULT_ZOOM;
    }

    /**
     * A single shake that fades out; a weaker rumble during a stronger one changes nothing.
     */
    public void rumble(float power) {
        rumblePower = Math.max(rumblePower, power);
    }

    /**
     * Shakes with the given power until endRumble.
     */
    public void startRumble(float power) {
        // A new power replaces the old one rather than adding to it. It adds on top of any fading
        // rumble.
        continuousRumble = power;
    }

    public void endRumble() {
        continuousRumble = 0f;
    }
}
