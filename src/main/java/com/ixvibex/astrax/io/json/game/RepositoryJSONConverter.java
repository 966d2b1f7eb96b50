package com.ixvibex.astrax.io.json.game;

import com.ixvibex.astrax.app.repository.DataRepository;
import com.ixvibex.astrax.io.json.AbstractJSONConverter;

import org.json.JSONObject;

/**
 * Base class for converters that fill a {@link DataRepository} from JSON
 * data. Both conversion directions are unsupported unless overridden.
 *
 * @param <TYPE> The destination repository type to set the values from JSON.
 * @param <JSON> The JSON object(Map, JSONObject...) to get the values.
 */
public abstract class RepositoryJSONConverter<TYPE extends DataRepository, JSON> extends AbstractJSONConverter<DataManager> implements JSONRepositoryConverter<TYPE, JSON> {

    protected RepositoryJSONConverter(DataManager loader) {
        super(loader);
    }

    @Override
    public void convert(TYPE destination, JSON input) {
        // Subclasses must override this to fill the repository; otherwise every call throws.
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public JSONObject convertToJSON(TYPE object) {
        throw new UnsupportedOperationException("Not supported yet");
    }

}
