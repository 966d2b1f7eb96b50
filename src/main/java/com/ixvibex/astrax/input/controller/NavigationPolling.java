package com.ixvibex.astrax.input.controller;

import com.badlogic.gdx.scenes.scene2d.EventListener;

/**
 * Interface for Positioncontroller that has to be polled for input (e.g. Joysticks, etc).
 * 
 */
public interface NavigationPolling extends EventListener {
    
    /**
     * Polling if left is true.
     */
    public boolean isLeft();
    
    /**
     * Polling if right is true.
     */
    public boolean isRight();
    
    /**
     * Polling if accel. is true.
     */
    public boolean isAccelerate();
    
    /**
     * Polling if brake is true.
     */
    public boolean isBrake();
    
    /**
     * Polling if sidemove right is true.
     */
    public boolean isStrafeRight();
    
    /**
     * Polling if Sidemove left is true.
     */
    public boolean isStrafeLeft();
}
