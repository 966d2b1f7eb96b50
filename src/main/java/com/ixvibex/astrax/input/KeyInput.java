/*
 * Binds one key code to an action name and marks the binding as a keyboard input.
 */
package com.ixvibex.astrax.input;

public class KeyInput extends InputCatcher {
	protected int keyCode = -1;
	
	public KeyInput(int keyCode, String actionName) {
		super(actionName);
		this.keyCode = keyCode;
		this.deviceType = DeviceType.KEYBOARD;
	}
	
	public int getKeyCode() {
		return keyCode;
	}
}
