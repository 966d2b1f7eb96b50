/*
 * Base libGDX InputProcessor bound to one space screen, which it uses to toggle that screen's
 * debug overlay flag.
 */
package com.ixvibex.astrax.app.screen;

import com.badlogic.gdx.InputProcessor;

import java.util.logging.Logger;

public abstract class GameScreenUIProcessor<T extends SpaceScreen> implements InputProcessor {

    protected Logger logger;

    protected T spaceScreen;

    protected GameScreenUIProcessor(T spaceScreen) {
        logger = Logger.getLogger(this.getClass().getCanonicalName());

        // A null screen is rejected at construction, so keyDown never dereferences null.
        if (spaceScreen == null) {
            throw new NullPointerException();
        }

        this.spaceScreen = spaceScreen;
    }




    @Override
    public boolean keyDown(int character) {

        switch (character) {
            case 135: // toggles the debug info overlay
                spaceScreen.showDebugInfo = !spaceScreen.showDebugInfo;
                // A handled key returns true; any other key returns false so later processors in a
                // multiplexer can take it.
                return true;
        }

        return false;
    }

}
