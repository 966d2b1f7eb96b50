/*
 * Lists the three input device kinds and turns a device plus code into a display label: keyboard
 * codes use libGDX key names, and mouse and gamepad codes use a fixed button table.
 */
package com.ixvibex.astrax.input;

import com.badlogic.gdx.Input;

public enum DeviceType {
	KEYBOARD, MOUSE, GAMEPAD;

	public static String getInputName(DeviceType deviceType, int keyCode) {
		switch (deviceType) {
		case KEYBOARD:
			return Input.Keys.toString(keyCode);
		case MOUSE:
		case GAMEPAD:
			return getButtonName(keyCode);
		}
		return "n.A";
	}

	public static String getButtonName(int keyCode) {
		switch (keyCode) {
		case 0:
			return "Left";
		case 1:
			return "Right";
		case 2:
			return "Middle";
		case 3:
			return "Back";
		case 4:
			return "Forward";
		}
		return "Button " + keyCode;
	}
}
