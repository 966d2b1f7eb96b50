/*
 * Converts a dressup settings map into a DressupSettings object by passing each element of its
 * layers list to the cached JSONToDressupLayer converter.
 */
package com.ixvibex.astrax.io.json.config.app;

import com.ixvibex.astrax.app.DressupLayer;
import com.ixvibex.astrax.app.DressupSettings;
import com.ixvibex.astrax.io.JSONConverterBase;
import com.ixvibex.astrax.io.json.game.DataManager;

import java.util.List;
import java.util.Map;

public class JSONToDressupSettings extends JSONConverterBase<DressupSettings, Map> {

    private JSONToDressupLayer characterDressupLayerConverter;

    public JSONToDressupSettings(DataManager loader) {
        super(loader);
        // The layer converter is fetched once, here, so the loader must be able to supply it while
        // this converter is being constructed.
        characterDressupLayerConverter = loader.getConverter(JSONToDressupLayer.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void convert(DressupSettings destination, Map input) {
        List layers = (List) input.get("layers");

        for (Object layerObject : layers) {
            DressupLayer converted = characterDressupLayerConverter.convert((Map) layerObject);
            destination.layers.add(converted);
        }
    }

    /**
     * Creates a fresh DressupSettings and fills it through the two-argument overload.
     */
    @Override
    public DressupSettings convert(Map input) {
        DressupSettings settings = new DressupSettings();
        convert(settings, input);
        return settings;
    }

}
