/*
 * Pairs a registered KeyAction with the settings entry that binds it to a key; KeyActionProcessor
 * reads keyAction directly through package access.
 */
package com.ixvibex.astrax.input.actions;

import com.ixvibex.astrax.app.KeyMappingSettings;

public class KeyMappingAction<T>{
    
    public KeyMappingAction(KeyAction<T> keyAction, KeyMappingSettings.KeyMapping trigger) {
        this.keyAction = keyAction;
        this.trigger = trigger;
    }
    protected KeyAction<T> keyAction;
    protected KeyMappingSettings.KeyMapping trigger;
}
