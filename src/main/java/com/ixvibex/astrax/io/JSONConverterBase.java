package com.ixvibex.astrax.io;

import com.ixvibex.astrax.io.json.JSONConverter;
import com.ixvibex.astrax.io.json.game.DataManager;

import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * A representation of an object which holds references to some central objects in the game.
 * TODO: Add equals
 * @param <TYPE>
 * @param <JSON> 
 */
public class JSONConverterBase<TYPE, JSON> implements JSONConverter<TYPE, JSON>{
    
    /**
     * getClass() names the logger after the concrete subclass.
     */
    protected Logger logger = Logger.getLogger(getClass().getCanonicalName());
    
    /**
     * Central access to all relevant repositories.
     */
    protected DataManager loader;
    
    protected JSONConverterBase(DataManager loader) {
        this.loader = loader;
    }
    
    public DataManager getLoader() {
        return loader;
    }

    /**
     * *_NOT_SUPPORTED_*
     *
     * @param input
     * @return
     */
    @Override
    public TYPE convert(JSON input) {
        // Subclasses override only the directions they support. The base implementations always
        // throw.
        throw new UnsupportedOperationException("Not supported yet");
    }

    /**
     * *_NOT_SUPPORTED_*
     * 
     * @param destination
     * @param input
     */
    @Override
    public void convert(TYPE destination, JSON input) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    /**
     * *_NOT_SUPPORTED_*
     * 
     * @param object
     * @return
     */
    @Override
    public JSONObject convertToJSON(TYPE object) {
        throw new UnsupportedOperationException("Not supported yet");
    }
}
