package com.ixvibex.astrax.ui.commons.action;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.screen.AbstractScreen;

/**
 * Switches the application to the screen registered for the given class when it runs.
 */
public class SwitchScreenAction extends CustomAction {

    private AstraXApp app;
    private Class<? extends AbstractScreen> screenClass;

    public SwitchScreenAction(AstraXApp app, Class<? extends AbstractScreen> screenClass) {
        this.app = app;
        this.screenClass = screenClass;
    }

    @Override
    public void run() {
        // Replaces the Runnable call; the switch happens when the action runs, for example at the
        // end of a sequence, not when it is created.
        app.setScreen(screenClass);
    }
}
