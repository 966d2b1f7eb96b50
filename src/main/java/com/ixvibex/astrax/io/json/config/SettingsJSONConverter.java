/*
 * Base for converters built by SettingsLoader; both conversion overrides throw
 * UnsupportedOperationException, so subclasses must override any they use.
 */
package com.ixvibex.astrax.io.json.config;

import com.ixvibex.astrax.io.json.AbstractJSONConverter;
import com.ixvibex.astrax.io.json.JSONConverter;

import org.json.JSONObject;

/**
 * Base class for converters that are instantiated by the {@linkplain SettingsLoader}.
 */
public abstract class SettingsJSONConverter<TYPE, JSON> 
extends AbstractJSONConverter<SettingsLoader> implements JSONConverter<TYPE, JSON> {


    /**
     * AbstractJSONLoader finds converters reflectively with getDeclaredConstructor on the loader's
     * class, so each subclass needs its own constructor taking SettingsLoader.
     */
    protected SettingsJSONConverter(SettingsLoader loader) {
        super(loader);
    }
    
    @Override
    public void convert(TYPE destination, JSON input) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public JSONObject convertToJSON(TYPE object) {
        throw new UnsupportedOperationException("Not supported yet");
    }
}
