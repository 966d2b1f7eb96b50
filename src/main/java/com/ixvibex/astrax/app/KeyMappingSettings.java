/*
 * Binds named actions to device inputs, keeping one mapping per action name in insertion order.
 * Mappings are created through addMapping, which derives each display name from device and code.
 * copy rebuilds every entry, getDefaultKeyMappingSettings supplies the stock bindings, and merge
 * overlays another set onto this one in place: existing actions are updated and unknown ones are
 * added. The static resolveKeyMappingName overloads expose the same name lookup that the
 * constructor uses.
 */
package com.ixvibex.astrax.app;

import com.badlogic.gdx.Input;
import com.ixvibex.astrax.input.DeviceType;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class KeyMappingSettings implements CreationSettings
{

    /**
     * The five deprecated constants come first; the defaults in this class use only TYPED and
     * SCROLL.
     */
    public static enum InputType
    {
        /* deprecated */
        @Deprecated
        KEY,
        @Deprecated
        KEY_CONTINUOUS,
        @Deprecated
        MOUSE,
        @Deprecated
        MOUSE_SCROLL,
        @Deprecated
        GAMEPAD,

        /* new */
        TYPED,
        HOLD,

        SCROLL,

        XAXIS,
        YAXIS,
    }

    public static class KeyMapping
    {

        public DeviceType   device;
        public InputType    type;
        /**
         * The -1 default is overwritten by every constructor, since each one assigns code.
         */
        public int          code            = -1;

        public String       actionName;
        public String       name;


        @Deprecated
        protected KeyMapping(int code, String name, String actionName)
        {
            this.code = code;
            this.actionName = actionName;
            this.name = name;
        }

        @Deprecated
        protected KeyMapping(InputType type, int code, String name, String actionName)
        {
            this.type           = type;
            this.code           = code;
            this.actionName     = actionName;
            this.name           = name;
        }

        /**
         * The display name is not passed in; DeviceType.getInputName derives it from device and
         * code.
         */
        protected KeyMapping(DeviceType device, InputType type, int code, String actionName)
        {
            this.device         = device;
            this.type           = type;
            this.code           = code;
            this.actionName     = actionName;
            this.name           = DeviceType.getInputName(device, code);
        }
    }

    /**
     * Keyed by action name, so each action has at most one mapping. LinkedHashMap keeps
     * first-insertion order, and replacing a key keeps its original position.
     */
    private Map<String, KeyMapping> keyMappings = new LinkedHashMap<>();


    /**
     * Entries are rebuilt through addMapping rather than shared, so the copy's mappings are new
     * objects with names recomputed from device and code.
     */
    public KeyMappingSettings copy()
    {
        KeyMappingSettings settings = new KeyMappingSettings();

        for (Map.Entry<String, KeyMapping> mappings : keyMappings.entrySet())
        {
            settings.addMapping(mappings.getValue().device,
                                 mappings.getValue().type,
                                 mappings.getValue().code,
                                 mappings.getValue().actionName);
        }

        return settings;
    }


    /**
     * The bindings of the shipped config.json, which a reset of the input controls restores.
     */
    public static KeyMappingSettings getDefaultKeyMappingSettings()
    {
        KeyMappingSettings settings = new KeyMappingSettings();
        settings.addMapping(DeviceType.KEYBOARD, InputType.TYPED, Input.Keys.P, "astrax:pause");
        // Both scroll bindings use the mouse with SCROLL, so only codes 0 and 1 tell zoom in from
        // zoom out.
        settings.addMapping(DeviceType.MOUSE, InputType.SCROLL, 0, "astrax:cameraZoomIn");
        settings.addMapping(DeviceType.MOUSE, InputType.SCROLL, 1, "astrax:cameraZoomOut");
        settings.addMapping(DeviceType.KEYBOARD, InputType.TYPED, Input.Keys.Z, "astrax:cameraZoomReset");
        settings.addMapping(DeviceType.KEYBOARD, InputType.TYPED, Input.Keys.F, "astrax:toggleDrill");
        settings.addMapping(DeviceType.KEYBOARD, InputType.TYPED, Input.Keys.ESCAPE, "astrax:exitTabMenu");
        settings.addMapping(DeviceType.KEYBOARD, InputType.TYPED, Input.Keys.TAB, "astrax:changeTarget");
        settings.addMapping(DeviceType.KEYBOARD, InputType.TYPED, Input.Keys.E, "astrax:contextAction");
        settings.addMapping(DeviceType.KEYBOARD, InputType.TYPED, Input.Keys.G, "astrax:showGalaxyTab");
        settings.addMapping(DeviceType.KEYBOARD, InputType.TYPED, Input.Keys.M, "astrax:showMapTab");
        settings.addMapping(DeviceType.KEYBOARD, InputType.TYPED, Input.Keys.I, "astrax:showInventoryTab");
        settings.addMapping(DeviceType.KEYBOARD, InputType.TYPED, Input.Keys.H, "astrax:showHelpTab");
        settings.addMapping(DeviceType.KEYBOARD, InputType.TYPED, Input.Keys.F3, "astrax:showDebug");
        return settings;
    }

    public KeyMapping getMapping(String actionName)
    {

        return keyMappings.get(actionName);
    }

    /**
     * Returns the map's live values view, so later additions or merges show through it.
     */
    public Collection<KeyMapping> getMappings()
    {
        return keyMappings.values();
    }

    /**
     * A mapping with the same action name replaces the previous one.
     */
    public void addMapping(DeviceType device, InputType type, int code, String actionName)
    {
        keyMappings.put(actionName, new KeyMapping(device, type, code, actionName));
    }

    /**
     * Example: this set maps astrax:changeTarget to KEYBOARD TAB, and other maps it to code Q with
     * a null device. The base entry keeps KEYBOARD, takes code Q, and has its name recomputed.
     */
    public void merge(KeyMappingSettings other)
    {

        for (KeyMapping mapping : other.getMappings())
        {
            KeyMapping baseMapping = this.keyMappings.get(mapping.actionName);

            if (baseMapping != null)
            {
                baseMapping.device      = mapping.device == null ? baseMapping.device : mapping.device;
                baseMapping.type        = mapping.type == null ? baseMapping.type : mapping.type;
                baseMapping.code        = mapping.code;
                // Here the name comes from Input.Keys.toString of the code, not from
                // DeviceType.getInputName as in the constructor.
                baseMapping.name        = Input.Keys.toString(mapping.code);
            }
            else
            {
                this.addMapping(mapping.device, mapping.type, mapping.code, mapping.actionName);
            }
        }
    }

    public static String resolveKeyMappingName(DeviceType type, int code)
    {
        return DeviceType.getInputName(type, code);
    }

    public static String resolveKeyMappingName(KeyMapping mapping)
    {
        return resolveKeyMappingName(mapping.device, mapping.code);
    }
}
