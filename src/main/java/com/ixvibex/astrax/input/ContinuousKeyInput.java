package com.ixvibex.astrax.input;

/**
 * A key whose action repeats every update while it is held. The processor sets the pressed state
 * on key down and clears it on key up.
 */
public class ContinuousKeyInput extends KeyInput {

	/**
	 * This is false until the first key down, then stays true until key up.
	 */
	protected boolean pressed;

	public ContinuousKeyInput(int keyCode, String actionName) {
		super(keyCode, actionName);
	}

	public boolean isPressed() {
		return pressed;
	}

	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}
}
