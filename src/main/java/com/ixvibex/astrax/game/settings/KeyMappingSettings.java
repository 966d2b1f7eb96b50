/*
 * Stores one input binding per action name, each with an input type, a code, a display name and
 * the action. addMapping replaces any earlier binding for the same action. merge overlays another
 * set: it rewrites the bindings this set already has and adds the ones it lacks.
 * resolveKeyMappingName turns a type and code into display text, and only the keyboard types get a
 * real name.
 */
package com.ixvibex.astrax.game.settings;

import com.badlogic.gdx.Input;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class KeyMappingSettings implements CreationSettings {


    public enum InputType {
        KEY, KEY_CONTINUOUS, MOUSE, MOUSE_SCROLL, GAMEPAD
    }

    /**
     * Keyed by action name, so an action has at most one mapping; LinkedHashMap keeps getMappings
     * in the order actions were first added.
     */
    private Map<String, KeyMapping> keyMappings;

    /**
     * Both keyboard types use libGDX key naming and the other types give an empty string. A null
     * type throws NullPointerException at the switch, and the trailing return only satisfies the
     * compiler.
     */
    public static String resolveKeyMappingName(InputType type, int code) {
        switch (type) {
            case KEY: {
                return Input.Keys.toString(code);
            }
            case KEY_CONTINUOUS: {
                return Input.Keys.toString(code);
            }
            case MOUSE: {
                return "";
            }
            case MOUSE_SCROLL: {
                return "";
            }
            case GAMEPAD: {
                return "";
            }
        }
        return "";
    }

    public static String resolveKeyMappingName(KeyMappingSettings.KeyMapping keyMapping) {
        return resolveKeyMappingName(keyMapping.type, keyMapping.code);
    }

    public static class KeyMapping {
        public InputType type;
        public int code = -1;
        public String name;
        public String actionName;
        @Deprecated
        protected KeyMapping(int code, String name, String actionName) {
            this.code = code;
            this.actionName = actionName;
            this.name = name;
        }

        protected KeyMapping(InputType type, int code, String name, String actionName) {
            this.type = type;
            this.code = code;
            this.actionName = actionName;
            this.name = name;
        }
    }

    public KeyMapping getMapping(String actionName) {
        // Returns null when no mapping exists for the action.
        return keyMappings.get(actionName);
    }

    public Collection<KeyMapping> getMappings() {
        return keyMappings.values();
    }

    public KeyMappingSettings() {
        keyMappings = new LinkedHashMap<>();
    }

    @Deprecated
    public void addMapping(int keyCode, String keyName, String actionName) {
        keyMappings.put(actionName, new KeyMapping(keyCode, keyName, actionName));
    }

    public void addMapping(InputType type, int keyCode, String keyName, String actionName) {
        keyMappings.put(actionName, new KeyMapping(type, keyCode, keyName, actionName));
    }

    /**
     * Matching KeyMapping objects are changed in place, so references obtained earlier through
     * getMapping see the new values.
     */
    public void merge(KeyMappingSettings keyMappingSettings) {
        for (KeyMapping mapping : keyMappingSettings.getMappings()) {
            KeyMapping baseMapping = keyMappings.get(mapping.actionName);
            if (baseMapping != null) {
                baseMapping.type = mapping.type == null ? baseMapping.type : mapping.type;

                baseMapping.code = mapping.code;
                // The name is rebuilt from the code with keyboard naming whatever the type, so the
                // incoming name is ignored here.
                baseMapping.name = Input.Keys.toString(mapping.code);
            } else {
                // New actions are added with the incoming type.
                addMapping(mapping.type, mapping.code, mapping.name, mapping.actionName);
            }
        }
    }
}
