/*
 * Runs one show-and-hide cycle on an actor. startFadeIn queues a fade-in combined with a move by
 * relativePositionChange. The actor then stays for settleDuration, and a fade-out moves it back by
 * the same amount. update must be called every frame with the frame delta: it counts the timer
 * down and steps FADE_IN, FADE_SETTLE, FADE_OUT, FADE_END. The scene2d actions do the animation,
 * while the timer only decides when to switch phase, so both rely on the same durations.
 */
package com.ixvibex.astrax.ui.commons;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;

@Deprecated
public class FadeController<T extends Actor> {
    public enum FadeState {
        FADE_IN,
        FADE_SETTLE,
        FADE_OUT,
        FADE_END
    }

    // Our actor
    private T actor;

    // Action data
    private float fadeInDuration = 0.2F;
    private float fadeOutDuration = 0.7F;
    /**
     * Overwritten by the argument of each startFadeIn call.
     */
    private float settleDuration = 2.0F;

    // Managment
    private FadeState fadeState = FadeState.FADE_END;
    /**
     * Seconds left in the current phase; -10 marks a finished cycle.
     */
    private float timer = 0.0F;

    private Vector2 relativePositionChange = new Vector2();

    public FadeController(T actor) {
        this.actor = actor;
    }

    public FadeState getFadeState() {
        return fadeState;
    }

    public void setActor(T actor) {
        this.actor = actor;
    }

    public float getFadeInDuration() {
        return fadeInDuration;
    }

    public void setFadeInDuration(float fadeInDuration) {
        this.fadeInDuration = fadeInDuration;
    }

    public float getFadeOutDuration() {
        return fadeOutDuration;
    }

    public void setFadeOutDuration(float fadeOutDuration) {
        this.fadeOutDuration = fadeOutDuration;
    }

    public void setRelativePositionChange(float x, float y) {
        this.relativePositionChange.set(x, y);
    }

    public boolean startFadeIn(float settleDuration) {
        // Returns false and changes nothing unless the previous cycle reached FADE_END, so a
        // running cycle cannot be restarted.
        if (fadeState.ordinal() != FadeState.FADE_END.ordinal()) return false;

        this.settleDuration = settleDuration;
        fadeState = FadeState.FADE_IN;
        timer = fadeInDuration;
        ParallelAction parallel = Actions.parallel(
            Actions.fadeIn(fadeInDuration),
            Actions.moveBy(relativePositionChange.x, relativePositionChange.y, fadeInDuration)
        );
        actor.addAction(parallel);
        return true;
    }

    private void startFadeOut() {
        fadeState = FadeState.FADE_OUT;
        timer = fadeOutDuration;
        // Moves by the negated offset, so the actor ends where it was before the fade-in.
        ParallelAction parallel = Actions.parallel(
            Actions.fadeOut(fadeOutDuration),
            Actions.moveBy(-relativePositionChange.x, -relativePositionChange.y, fadeOutDuration)
        );
        actor.addAction(parallel);
    }

    public void update(float delta) {
        // A finished cycle sets the timer to -10, which is below this cutoff, so later updates do
        // nothing until the next startFadeIn.
        if (timer < -9) return;
        timer -= delta;
        // A phase switches on the first update that takes the timer below zero, and leftover time
        // is dropped. For example, fade-in 0.2 with 0.1-second frames switches to settle on the
        // third update.
        if (timer < 0) {
            switch (fadeState) {
                case FADE_IN:
                    fadeState = FadeState.FADE_SETTLE;
                    timer = settleDuration;
                    break;
                case FADE_SETTLE:
                    startFadeOut();
                    break;
                case FADE_OUT:
                    fadeState = FadeState.FADE_END;
                    timer = -10;
                    break;

                case FADE_END:
                    break;
            }
        }
    }
}
