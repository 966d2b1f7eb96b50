/*
 * Converts key bindings between KeyMappingSettings and a JSON object keyed by action name, where
 * each value names the device, the input type and the keycode. Reading rebuilds the settings with
 * one addMapping call per action, parsing the type and device strings as enum constants.
 */
package com.ixvibex.astrax.io.json.config.app;

import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.KeyMappingSettings;
import com.ixvibex.astrax.input.DeviceType;
import com.ixvibex.astrax.io.JSONConverterBase;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.util.JSONUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class JSONToKeyMappingSettings extends JSONConverterBase<KeyMappingSettings, Map> {

    protected JSONToKeyMappingSettings(DataManager loader) {
        super(loader);
    }

    @Override
    public JSONObject convertToJSON(KeyMappingSettings object) {
        // Each mapping is stored under its action name, so when two mappings share an action name
        // only the last one appears in the output.
        JSONObject json = new JSONObject();
        for (KeyMappingSettings.KeyMapping mapping : object.getMappings()) {
            Map mappingValues = new LinkedHashMap();
            mappingValues.put("device", mapping.device);
            mappingValues.put("type", mapping.type);
            mappingValues.put("keycode", mapping.code);
            json.put(mapping.actionName, mappingValues);
        }
        return json;
    }

    @SuppressWarnings("unchecked")
    @Override
    public KeyMappingSettings convert(Map input) {
        // A null or empty map yields empty settings instead of an error.
        if (input == null || input.isEmpty()) return new KeyMappingSettings();
        KeyMappingSettings keyMappingSettings = new KeyMappingSettings();
        for (Object key : input.keySet()) {
            Map value = (Map) input.get(key);
            // Each value must be a map holding keycode, type and device. For example, {"jump":
            // {"keycode": 62, ...}} adds one mapping for the action "jump" with keycode 62.
            int keycode = JSONUtils.toInteger(value.get("keycode"));

            KeyMappingSettings.InputType inputType = null;
            DeviceType deviceType = null;
            String typeString = (String) value.get("type");
            // A type or device name that is unknown or missing fails valueOf and is rethrown as an
            // E3000 AstraXException with the cause, so one bad entry stops the whole conversion.
            try {
                inputType = KeyMappingSettings.InputType.valueOf(typeString);
            } catch (Exception e) {
                throw new AstraXException(AstraXException.ErrorCode.E3000, e);
            }

            String deviceString = (String) value.get("device");
            try {
                deviceType = DeviceType.valueOf(deviceString);
            } catch (Exception e) {
                throw new AstraXException(AstraXException.ErrorCode.E3000, e);
            }

            keyMappingSettings.addMapping(deviceType, inputType, keycode, (String) key);
        }
        return keyMappingSettings;
    }

}
