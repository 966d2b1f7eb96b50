/*
 * Routes scene input events to named actions that run against a shared parent object. Actions are
 * first registered by name with addAction. initializeMappings then pairs each configured code with
 * its registered action, wrapping the code in an input catcher that matches the action's kind and
 * filing it in a per-kind map. Key, click and scroll events run their actions straight from the
 * listener callbacks. Continuous actions only have their pressed state recorded in keyDown and
 * keyUp, and they run from update.
 */
package com.ixvibex.astrax.input;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.ixvibex.astrax.app.KeyMappingSettings;
import com.ixvibex.astrax.input.actions.ClickedAction;
import com.ixvibex.astrax.input.actions.ContinuousAction;
import com.ixvibex.astrax.input.actions.InputAction;
import com.ixvibex.astrax.input.actions.KeyTypedAction;
import com.ixvibex.astrax.input.actions.ScrollAction;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class InputProcessor<T> extends InputListener {
	/**
	 * Registered actions by name; initializeMappings keeps these and only rebuilds the maps below.
	 */
	private Map<String, InputAction<T>> allActions = new LinkedHashMap<String, InputAction<T>>();
	private Map<String, InputCatcher> allInputs = new HashMap<String, InputCatcher>();
	/**
	 * Linked maps keep registration order, which decides which entry wins when several share a
	 * code.
	 */
	private Map<KeyInput, KeyTypedAction<T>> keyActions = new LinkedHashMap<KeyInput, KeyTypedAction<T>>();
	private Map<ContinuousKeyInput, ContinuousAction<T>> continuousActions = new LinkedHashMap<ContinuousKeyInput, ContinuousAction<T>>();
	private Map<ClickInput, ClickedAction<T>> mouseActions = new LinkedHashMap<ClickInput, ClickedAction<T>>();
	private Map<ScrollInput, ScrollAction<T>> scrollActions = new LinkedHashMap<ScrollInput, ScrollAction<T>>();
	/**
	 * Object passed to every action; setParent swaps it for all later calls.
	 */
	protected T parent;

	public InputProcessor(T parent) {
		this.parent = parent;
	}
	
	public void setParent(T parent) {
		this.parent = parent;
	}
	
	public InputCatcher getMappedInput(String actionName) {
		return allInputs.get(actionName);
	}
	
	public InputAction getMappedAction(String actionName) {
		return allActions.get(actionName);
	}

	public void addAction(String actionName, InputAction<T> action) {
		allActions.put(actionName, action);
	}

	public void initializeMappings(KeyMappingSettings keyMappings) {
		// Clearing first means a remap replaces all previous bindings rather than adding to them.
		keyActions.clear();
		continuousActions.clear();
		mouseActions.clear();
		scrollActions.clear();
		allInputs.clear();
		
		for (KeyMappingSettings.KeyMapping mapping : keyMappings.getMappings()) {
			
			// A mapping whose action name was never registered gives null, matches no branch below
			// and is skipped.
			InputAction<T> action = allActions.get(mapping.actionName);
			
			if (action instanceof ClickedAction) {
				
				ClickedAction<T> clickAction = (ClickedAction<T>)action;
				
				ClickInput clickInput = new ClickInput(mapping.code, mapping.actionName);
				// The catcher's device type is written back into the mapping, so the settings
				// record which device each binding uses.
				mapping.device = clickInput.deviceType;
				
				addClickedAction(clickInput, clickAction);
				// Keyed by action name, so a later mapping for the same action replaces the
				// earlier entry in this map.
				allInputs.put(mapping.actionName, clickInput);
				
			} else if (action instanceof KeyTypedAction) {
				
				KeyTypedAction<T> keyAction = (KeyTypedAction<T>)action;
				
				KeyInput keyInput = new KeyInput(mapping.code, mapping.actionName);
				mapping.device = keyInput.deviceType;
				
				addKeyAction(keyInput, keyAction);
				allInputs.put(mapping.actionName, keyInput);				
				
			} else if (action instanceof ContinuousAction) {
				
				ContinuousAction<T> continuousAction = (ContinuousAction<T>)action;
				
				ContinuousKeyInput continuousInput = new ContinuousKeyInput(mapping.code, mapping.actionName);
				mapping.device = continuousInput.deviceType;
				
				addContinuousKeyAction(continuousInput, continuousAction);
				allInputs.put(mapping.actionName, continuousInput);
				
			} else if (action instanceof ScrollAction) {
				
				ScrollAction<T> scrollAction = (ScrollAction<T>)action;
				
				ScrollInput scrollInput = new ScrollInput(mapping.code, mapping.actionName);
				mapping.device = scrollInput.deviceType;
				
				addScrollAction(scrollInput, scrollAction);
				allInputs.put(mapping.actionName, scrollInput);
			
			}
		}
	}

	public void addKeyAction(KeyInput input, KeyTypedAction<T> action) {
		keyActions.put(input, action);
	}

	public void addContinuousKeyAction(ContinuousKeyInput input,
			ContinuousAction<T> action) {
		continuousActions.put(input, action);
	}

	public void addClickedAction(ClickInput input, ClickedAction<T> action) {
		mouseActions.put(input, action);
	}

	public void addScrollAction(ScrollInput input, ScrollAction<T> action) {
		scrollActions.put(input, action);
	}

	/**
	 * Runs every continuous action whose key is flagged as held, once per call, so holding a key
	 * repeats the action for as long as update keeps being called.
	 */
	public void update(float delta) {
		for (Map.Entry<ContinuousKeyInput, ContinuousAction<T>> entry : continuousActions
				.entrySet()) {
			if (entry.getKey().isPressed()) {
				entry.getValue().doAction(parent);
			}
		}
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {

		for (Map.Entry<ClickInput, ClickedAction<T>> entry : mouseActions
				.entrySet()) {
			// Only the first click mapping for this button runs, and its result becomes the
			// handled flag for the event.
			if (entry.getKey().getKeyCode() == button) {
				return entry.getValue().doAction(parent);
			}
		}
		return false;
	}

	@Override
	public boolean scrolled(InputEvent event, float x, float y, float amountX, float amountY) {
		// only the first registered scroll action receives the event
		for (Map.Entry<ScrollInput, ScrollAction<T>> entry : scrollActions
				.entrySet()) {
				return entry.getValue().doAction(parent, amountX, amountY);
		}

		return false;
	}
	
	@Override
	public boolean keyDown(InputEvent event, int keycode) {
		// Every matching continuous key is flagged before typed actions are checked, so one key
		// can drive both kinds at once.
		for (Map.Entry<ContinuousKeyInput, ContinuousAction<T>> entry : continuousActions
				.entrySet()) {
			if (entry.getKey().getKeyCode() == keycode) {
				entry.getKey().setPressed(true);
			}
		}

		for (Map.Entry<KeyInput, KeyTypedAction<T>> entry : keyActions
				.entrySet()) {
			if (entry.getKey().getKeyCode() == keycode) {
				// The first matching typed action wins, and its return value reports whether the
				// event was handled.
				return entry.getValue().doAction(parent);
			}
		}
		return false;
	}

	@Override
	public boolean keyUp(InputEvent event, int keycode) {
		for (Map.Entry<ContinuousKeyInput, ContinuousAction<T>> entry : continuousActions
				.entrySet()) {
			if (entry.getKey().getKeyCode() == keycode) {
				entry.getKey().setPressed(false);
			}
		}
		// Always false, so releasing a key never marks the event handled.
		return false;
	}
}
