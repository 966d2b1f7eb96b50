/*
 * Base key handler bound to one space game screen; F5 toggles that screen's debug info flag.
 */
package com.ixvibex.astrax.game.screen;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;

import java.util.logging.Logger;

/**
 * Base input processor bound to a space game screen. Toggles the screen's
 * debug information display.
 *
 */
public abstract class GameScreenUIProcessor<T extends AbstractSpaceGameScreen> implements InputProcessor {
    protected Logger logger = Logger.getLogger(getClass().getCanonicalName());
    
    protected T spaceScreen;
    
    /**
     * Fails at once on a null screen, so keyDown can use spaceScreen without a check.
     */
    protected GameScreenUIProcessor(T screen) {
        if(screen == null) throw new NullPointerException();
        this.spaceScreen = screen;
    }
    
    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Keys.F5) {
            spaceScreen.showDebugInfo = !spaceScreen.showDebugInfo;
            return true;
        }
        // Other keys return false, leaving them unhandled.
        return false;
    }
}
