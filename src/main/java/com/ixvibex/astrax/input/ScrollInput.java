/*
 * Binds a scroll direction code to an action name, always as a mouse input.
 */
package com.ixvibex.astrax.input;

public class ScrollInput extends InputCatcher {
	protected int direction;

	public ScrollInput(int direction, String actionName) {
		super(actionName);
		this.direction = direction;
		deviceType = DeviceType.MOUSE;
	}
}
