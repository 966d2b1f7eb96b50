package com.ixvibex.astrax.input.actions;

/**
 * An ActioncallbackEvent is to react on a userinput. It takes a specific instance of type &lt;T&gt; to know what it is reacting for.
 */
public abstract class InputAction<T> {
    /**
     * Implementations get the object they act on, and the returned flag is handed back to whoever
     * dispatched the input.
     */
    public abstract boolean doAction(T parent);
}
