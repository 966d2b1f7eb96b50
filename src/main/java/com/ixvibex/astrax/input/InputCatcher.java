package com.ixvibex.astrax.input;

/**
 * A bound input: the device it comes from and the action name it triggers. Subclasses set the
 * device type and hold the code (key, button or scroll direction) they react to.
 */
public abstract class InputCatcher {

	protected String actionName;
	/**
	 * This stays null unless a subclass constructor sets it.
	 */
	protected DeviceType deviceType;

	public InputCatcher(String actionName) {
		this.actionName = actionName;
	}
}
