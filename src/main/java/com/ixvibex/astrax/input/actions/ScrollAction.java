package com.ixvibex.astrax.input.actions;

/**
 * A scrollAction propagates the scroll amount as one more arguments.
 * 
 */
public class ScrollAction<T> extends InputAction<T>{

    @Override
    public boolean doAction(T parent) {
        return false;
    }
    
    /**
     * Scroll variant that also receives the amounts. By default it ignores them and returns false.
     */
    public boolean doAction(T parent, float amountX, float amountY) {
        return false;
    }
}
