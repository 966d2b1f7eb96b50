/*
 * Deprecated registry that maps keyboard codes to named KeyAction callbacks for one parent object.
 * Actions are first registered by name through addAction or addActions. Then remapKeyCodes binds
 * codes to those names from a KeyMappingSettings. Finally, invoke runs the action bound to a code
 * against the parent. Registration must come before remapping, because remapping looks up each
 * name among the registered actions.
 */
package com.ixvibex.astrax.input.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.KeyMappingSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This is the listener for InputEvents. It holds InputActions which can be
 * added and removed at runtime.
 *
 * @deprecated Replaced by {@link com.ixvibex.astrax.input.InputProcessor }
 */
@Deprecated
public class KeyActionProcessor<T> {

    private Logger logger = Logger.getLogger(getClass().getCanonicalName());

    /**
     * Passed to every action's doAction, so all actions act on the same object.
     */
    protected T parent;
    private Map<String, KeyAction<T>> allActions; // stores referenced action by "action name"
    protected Map<Integer, KeyMappingAction<T>> mappedActions; // keycode -> action

    public KeyActionProcessor(T parent) {
        this.parent = parent;
        mappedActions = new HashMap<>();
        allActions = new HashMap<>();
    }

    public boolean addAction(KeyAction<T> action) {
        if (allActions.containsKey(action.getKeycode())) {
            return false;
        } else {
            allActions.put(action.getActionName(), action);
            return true;
        }
    }

    public void addActions(List<KeyAction<T>> actions) {
        for (KeyAction<T> action : actions) {
            if (!addAction(action)) {
                logger.log(Level.WARNING, "Could not add mapping as keycode already exists. Affected action: " + action.getActionName());
            }
        }
    }

    public void remapKeyCodes(KeyMappingSettings mappings) {
        // Clearing first means codes that are absent from the new settings stop triggering
        // anything. If a name is unknown, the exception leaves in place the mappings already put
        // before it. When two mappings share a code, the later one wins.
        mappedActions.clear();
        for (KeyMappingSettings.KeyMapping mapping : mappings.getMappings()) {
            KeyAction<T> keyAction = allActions.get(mapping.actionName);
            if (keyAction == null) {
                throw new AstraXException(AstraXException.ErrorCode.E3000, "Mapping '" + mapping.actionName + "'");
            }else{
                mappedActions.put(mapping.code, new KeyMappingAction<>(keyAction, mapping));
            }
        }
    }

    /**
     * Looks up by keycode only; the event type is not consulted. Returns the action's own result,
     * or false when no action is bound, as with an unmapped code.
     */
    public boolean invoke(InputEvent.Type type, int keycode) {
        KeyMappingAction<T> mappedAction = mappedActions.get(keycode);

        if (mappedAction != null) {
            return mappedAction.keyAction.doAction(parent);
        }
        return false;
    }
}
