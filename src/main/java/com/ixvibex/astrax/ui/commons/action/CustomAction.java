package com.ixvibex.astrax.ui.commons.action;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

/**
 * An Action that runs a Runnable, for button actions and action sequences. Instances are not
 * pooled, so one can be kept by a button and handed to a new action sequence on every click.
 */
public class CustomAction extends RunnableAction {

    public static CustomAction get(Runnable runnable) {
        // Built with new rather than taken from the action pool, so no pool is set and finishing
        // does not free it for reuse.
        CustomAction action = new CustomAction();
        action.setRunnable(runnable);
        return action;
    }
}
