package com.ixvibex.astrax.util.animation;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

/**
 * Ready-made scene2d actions for the UI and the world. Every call returns a new action, so the
 * result can be added to one actor right away. Durations are in seconds, positions and offsets in
 * the parent's coordinates.
 */
public class Tweening {

    /** Distance a drop-down falls into place while it appears. */
    private static final float DROP_DOWN_OFFSET = 10f;
    /** Time a growl stays fully visible when no duration is given. */
    private static final float DEFAULT_GROWL_DURATION = 3f;
    private static final float SYSTEM_FADE_DURATION = 1f;
    private static final float CENTERED_FADE_DURATION = 0.8f;

    /**
     * Shows the actor and fades it in from transparent.
     */
    public static Action getDefaultFadeIn(float duration) {
        return fadeInFromTransparent(duration, Interpolation.pow2);
    }

    /**
     * Makes the actor transparent and visible, then fades it in.
     */
    private static Action fadeInFromTransparent(float duration, Interpolation interpolation) {
        return Actions.sequence(
                Actions.alpha(0f),
                Actions.visible(true),
                Actions.fadeIn(duration, interpolation));
    }

    /**
     * Fades the actor out and hides it at the end, so isVisible() turns false once it is gone.
     */
    public static Action getDefaultFadeOut(float duration) {
        return Actions.sequence(
                Actions.fadeOut(duration, Interpolation.pow2),
                Actions.visible(false));
    }

    /**
     * A squish: the actor is pressed wide and flat, then springs back to its normal scale.
     * Strength 1 squeezes by 5 %, 3 by 15 %. Scales around the actor's origin.
     */
    public static Action getSquish(float strength) {
        return getSquish(strength, null);
    }

    /**
     * A squish as above that runs the given action once the actor is back to normal scale; a
     * null action adds nothing. The whole sequence is restarted, so an action that is handed in
     * again on every click runs each time.
     */
    public static Action getSquish(float strength, Action after) {
        float amount = 0.05f * strength;
        SequenceAction squish = Actions.sequence(
                Actions.scaleTo(1f + amount, 1f - amount, 0.08f, Interpolation.pow2Out),
                Actions.scaleTo(1f, 1f, 0.3f, Interpolation.swingOut));
        if (after != null) {
            squish.addAction(after);
        }
        squish.restart();
        return squish;
    }

    /**
     * A short rumble that pulses the scale around 1 and ends at scale 1, e.g. for alerts.
     */
    public static Action getScaleRumble() {
        return Actions.sequence(
                Actions.scaleTo(1.25f, 1.25f, 0.05f),
                Actions.scaleTo(0.9f, 0.9f, 0.05f),
                Actions.scaleTo(1.1f, 1.1f, 0.05f),
                Actions.scaleTo(1f, 1f, 0.1f, Interpolation.pow2Out));
    }

    /**
     * Shakes the actor sideways by the given distance and brings it back where it was; each of
     * the three moves takes the given duration.
     */
    public static Action getRumbleX(float duration, float distance) {
        return Actions.sequence(
                Actions.moveBy(distance, 0f, duration),
                Actions.moveBy(-2f * distance, 0f, duration),
                Actions.moveBy(distance, 0f, duration));
    }

    /**
     * Jiggles the actor around the given position a few times and leaves it exactly there.
     */
    public static Action getAsteroidCrackRumbleXY(float x, float y) {
        float step = 0.04f;
        return Actions.sequence(
                Actions.moveTo(x + 3f, y + 1f, step),
                Actions.moveTo(x - 2f, y - 3f, step),
                Actions.moveTo(x + 1f, y + 2f, step),
                Actions.moveTo(x - 1f, y - 1f, step),
                Actions.moveTo(x, y, step));
    }

    /**
     * Makes the actor visible and touchable and lets it drop a few units into place while it
     * fades in, like an opening drop-down list.
     */
    public static Action getDropDownFadeIn(float duration) {
        return Actions.sequence(
                Actions.alpha(0f),
                Actions.moveBy(0f, DROP_DOWN_OFFSET),
                Actions.visible(true),
                Actions.touchable(Touchable.enabled),
                Actions.parallel(
                        Actions.fadeIn(duration, Interpolation.pow2Out),
                        Actions.moveBy(0f, -DROP_DOWN_OFFSET, duration, Interpolation.pow2Out)));
    }

    /**
     * Makes the actor untouchable at once, fades it out and hides it.
     */
    public static Action getDropDownFadeOut(float duration) {
        return Actions.sequence(
                Actions.touchable(Touchable.disabled),
                Actions.fadeOut(duration, Interpolation.pow2In),
                Actions.visible(false));
    }

    /**
     * Shows the actor and slides it to the given position while it fades in.
     */
    public static Action getSlideFadeIn(float duration, float x, float y) {
        return Actions.sequence(
                Actions.visible(true),
                Actions.parallel(
                        Actions.moveTo(x, y, duration, Interpolation.pow2Out),
                        Actions.fadeIn(duration, Interpolation.pow2Out)));
    }

    /**
     * Slides the actor to the given position while it fades out, then hides it.
     */
    public static Action getSlideFadeOut(float duration, float x, float y) {
        return Actions.sequence(
                Actions.parallel(
                        Actions.moveTo(x, y, duration, Interpolation.pow2In),
                        Actions.fadeOut(duration, Interpolation.pow2In)),
                Actions.visible(false));
    }

    /**
     * Like getSlideFadeOut, then runs the given action once the actor is hidden.
     */
    public static Action getSlideFadeOutWithAction(float duration, float x, float y, Action action) {
        return Actions.sequence(getSlideFadeOut(duration, x, y), action);
    }

    /**
     * Fades the actor in, keeps it shown for the default growl time and fades it out again.
     */
    public static Action getGrowlAnimation() {
        return getGrowlAnimation(DEFAULT_GROWL_DURATION);
    }

    /**
     * Fades the actor in, keeps it shown for the given time and fades it out again; it stays in
     * place, transparent, afterwards.
     */
    public static Action getGrowlAnimation(float duration) {
        return Actions.sequence(
                fadeInFromTransparent(0.3f, Interpolation.pow2Out),
                Actions.delay(duration),
                Actions.fadeOut(0.8f, Interpolation.pow2In));
    }

    /**
     * Fade in for an entry in the middle of the screen, such as a credits page.
     */
    public static Action getCenteredFadeIn() {
        return fadeInFromTransparent(CENTERED_FADE_DURATION, Interpolation.pow2Out);
    }

    /**
     * Fade out matching getCenteredFadeIn; the actor stays visible but transparent.
     */
    public static Action getCenteredFadeOut() {
        return Actions.fadeOut(CENTERED_FADE_DURATION, Interpolation.pow2In);
    }

    /**
     * Endless slow bob up and down, e.g. for the pause label.
     */
    public static Action getSlowInfiniteBounce() {
        return Actions.forever(Actions.sequence(
                Actions.moveBy(0f, 10f, 1f, Interpolation.sine),
                Actions.moveBy(0f, -10f, 1f, Interpolation.sine)));
    }

    /**
     * Reveals the graphics of a star system that was just entered: it starts transparent, is made
     * visible and fades in.
     */
    public static Action getSystemAttachAnimation() {
        return fadeInFromTransparent(SYSTEM_FADE_DURATION, Interpolation.pow2Out);
    }

    /**
     * Fades out the graphics of the star system being left and then removes them from the stage.
     */
    public static Action getSystemDetachAnimation() {
        return Actions.sequence(
                Actions.fadeOut(SYSTEM_FADE_DURATION, Interpolation.pow2In),
                Actions.removeActor());
    }
}
