package com.ixvibex.astrax.input.actions;

/**
 * An ActioncallbackEvent is to react on a userinput. This implementation is for triggering once an input is detected. 
 */
public class ClickedAction<T> extends InputAction<T> {
    
    @Override
    public boolean doAction(T parent) {
        // This default does nothing and returns false, so the input stays unhandled until a
        // subclass overrides it.
        return false;
    }
}
