package com.ixvibex.astrax.input.actions;

/**
 * An ActioncallbackEvent is to react on a userinput. This implementation is for triggering each time a key is pressed.
 */
public class KeyTypedAction<T> extends InputAction<T> {
    
    @Override
    public boolean doAction(T parent) {
        // This default does nothing and returns false, so typed keys stay unhandled until a
        // subclass overrides it.
        return false;
    }
}
