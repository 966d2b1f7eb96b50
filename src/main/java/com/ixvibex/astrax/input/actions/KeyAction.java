package com.ixvibex.astrax.input.actions;

import com.badlogic.gdx.Input;
import com.ixvibex.astrax.AstraXException;

/**
 * An ActioncallbackEvent is to react on a userinput. It takes a specific instance of type &lt;T&gt; to know what it is reacting for.
 */
public abstract class KeyAction<T> {

    /**
     * -1 means no key is assigned. The name-only constructor leaves it that way.
     */
    private int keyCode = -1;
    private String actionName = "n.A.";
    
    /**
     * 
     * @deprecated Use {@link #KeyAction(java.lang.String) }
     */
    @Deprecated
    public KeyAction(int keyCode, String actionName) {
        // This may throw before the name is set, so no instance exists with an unknown keycode.
        setKeycode(keyCode);
        this.actionName = actionName;
    }
    
    public KeyAction(String actionName) {
        this.actionName = actionName;
    }
    
    /**
     * Name of this Action
     */
    public String getActionName() {
        return actionName;
    }
    
    /**
     * The keycode which will trigger the action. Keycodes are located in Input.Keys
     * @see com.badlogic.gdx.Input.Keys
     * @return keycode.
     */
    public int getKeycode() {
        return keyCode;
    }
    
    public void setKeycode(int code) {
        // Input.Keys.toString returns null for codes libGDX does not know, so only known codes are
        // stored. An unknown code throws E0001 and the previous value stays.
        if (Input.Keys.toString(code) != null) {
            this.keyCode = code;
        } else {
            throw new AstraXException(AstraXException.ErrorCode.E0001, "Keycode not found: " + code);
        }
    }
    
    
    public abstract boolean doAction(T parent);
}
