/*
 * Shows an 80x24 label and captures one input binding from the user. The first touch starts
 * catching and notifies the listener. The next touch records a mouse button, while a key press
 * records a keyboard key, and the listener then receives the device and the code. Escape ends
 * catching with code -1 and leaves the stored code and device unchanged. The listener must be set
 * before any input arrives, because both handlers call it directly.
 */
package com.ixvibex.astrax.ui;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.ixvibex.astrax.app.KeyMappingSettings;
import com.ixvibex.astrax.input.DeviceType;

import java.util.logging.Logger;

public class KeyCatcherComponent extends Group
{
	protected static Logger logger = Logger.getLogger(KeyCatcherComponent.class.getCanonicalName());
	public static final int TYPE_KEY = 0;
	public static final int TYPE_MOUSE = 1;
	protected Label label;
	/**
	 * -1 means no code has been captured yet; it is also the code reported on Escape.
	 */
	protected int keyCode = -1;
	protected DeviceType deviceType;
	protected KeyMappingSettings.InputType inputType;
	protected KeyCatcher keyCatcher;
	protected KeyCatcherListener listener;
	protected Drawable keyIcon;
	protected String forAction;

	public static interface KeyCatcherListener
	{
		public void onStartKeyCatching(KeyCatcherComponent keyCatcher);

		public void onEndKeyCatching(KeyCatcherComponent keyCatcher, DeviceType input, int keyCode);
	}

	public static class KeyCatcher
	{
		protected final KeyCatcherComponent parent;
		protected ClickListener mouseCatcher;
		protected InputListener keyBoardCatcher;
		/**
		 * Toggled by touches: when false, the next touch starts catching; when true, the touch
		 * records its mouse button.
		 */
		boolean isCatching = false;

		// Some workaround to use one next event
		public KeyCatcher(final KeyCatcherComponent parent)
		{
			this.parent = parent;

			mouseCatcher = new ClickListener()
			{

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
				{
					if (!isCatching)
					{
						isCatching = true;
						parent.getListener().onStartKeyCatching(parent);
						// Stops propagation so that the starting touch is not also handled by
						// ancestors.
						event.stop();
						return true;
					}
					isCatching = false;
					parent.deviceType = DeviceType.MOUSE;
					// button is the libGDX mouse button index, for example 0 for left and 1 for
					// right.
					parent.keyCode = button;
					parent.getListener().onEndKeyCatching(parent, parent.deviceType, button);
					event.stop();
					return true;
				}

			};
			this.parent.addListener(mouseCatcher);

			keyBoardCatcher = new InputListener()
			{

				@Override
				public boolean keyDown(InputEvent event, int keycode)
				{
					// Escape resets the touch toggle and reports -1 without touching keyCode or
					// deviceType.
					if (keycode == Input.Keys.ESCAPE)
					{
						isCatching = false;
						parent.getListener().onEndKeyCatching(parent, parent.deviceType, -1);
						// Returning false leaves the event unhandled and unstopped, so other
						// listeners can still see it.
						return false; // use this to cancel
					}
					isCatching = false;
					parent.deviceType = DeviceType.KEYBOARD;
					parent.keyCode = keycode;
					parent.getListener().onEndKeyCatching(parent, parent.deviceType, keycode);
					event.stop();
					return true;
				}

			};
			this.parent.addListener(keyBoardCatcher);

		}

	}

	public KeyCatcherComponent(Skin skin)
	{
		label = new Label("", skin);
		label.setSize(80, 24);

		// Constructing KeyCatcher registers its touch and key listeners on this group.
		keyCatcher = new KeyCatcher(this);

		setSize(80, 24);
		addActor(label);
	}

	public void setKeyName(String device, String keyName)
	{
		// For example, device "Mouse" and key "Left" give "Mouse Left".
		this.label.setText(device + " " + keyName);
	}

	public int getKeyCode()
	{
		return keyCode;
	}

	public void setKeyCode(int keyCode)
	{
		this.keyCode = keyCode;
	}

	public DeviceType getDeviceType()
	{
		return deviceType;
	}

	public void setDeviceType(DeviceType inputType)
	{
		this.deviceType = inputType;
	}

	public KeyMappingSettings.InputType getInputType()
	{
		return inputType;
	}

	public void setInputType(KeyMappingSettings.InputType inputType)
	{
		this.inputType = inputType;
	}

	public String getForAction()
	{
		return forAction;
	}

	public void setForAction(String forAction)
	{
		this.forAction = forAction;
	}

	public KeyCatcherListener getListener()
	{
		return listener;
	}

	public void setListener(KeyCatcherListener listener)
	{
		this.listener = listener;
	}
}
