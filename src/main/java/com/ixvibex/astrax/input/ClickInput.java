package com.ixvibex.astrax.input;

/**
 * A mouse button bound to an action; the code is the libGDX button index (0 left, 1 right, ...).
 */
public class ClickInput extends InputCatcher {

	protected int keyCode;

	public ClickInput(int keyCode, String actionName) {
		super(actionName);
		this.keyCode = keyCode;
		// The device type is set here because InputCatcher leaves it unset.
		this.deviceType = DeviceType.MOUSE;
	}

	public int getKeyCode() {
		return keyCode;
	}
}
