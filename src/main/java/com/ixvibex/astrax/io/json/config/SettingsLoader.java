package com.ixvibex.astrax.io.json.config;

import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.io.json.AbstractJSONLoader;
import com.ixvibex.astrax.io.json.JSONConverter;

/**
 * The Settings Loader is a specialized JSON Loader.
 */
public class SettingsLoader extends AbstractJSONLoader {
    
    /**
     * This method loads the game settings according to the settings model
     * object, using the converter named by its {@linkplain JSONSettingSource} annotation.
     * 
     * @param <T>
     * @param settingsObject the annotated settings model class
     * @param fileTextContent the JSON text to convert
     */
    public <T> T load(Class<T> settingsObject, String fileTextContent) {
        
        // identify the JSON Converter used for loading
        JSONSettingSource set = settingsObject.getAnnotation(JSONSettingSource.class);
        // The model class itself must carry the annotation; it is read from this class only, so
        // unrelated classes cannot supply it.
        if (set == null) {
            throw new AstraXException(AstraXException.ErrorCode.E0002, 
                    "Annotation " + JSONSettingSource.class.getCanonicalName()
                        + " expected in class " + settingsObject.getCanonicalName() + ". "
                        + "Please define Annotation and JSONConverter, then retry!" );
        }
        
        Class<? extends JSONConverter> jsonConverterClass = set.value();
        // Converters are not created here: instantiateConverters must have run beforehand with
        // settings listing this converter class.
        JSONConverter converter = loadedConverters.get(jsonConverterClass);
        
        if (converter == null) {
            throw new AstraXException(AstraXException.ErrorCode.E2004,
                    "Missing converter: " + jsonConverterClass + ". Did something go wrong?"
            );
        }
        
        // Unchecked cast; a converter whose result does not fit T fails at the caller's
        // assignment, not here.
        return (T) converter.convert(fileTextContent);
    }
}
