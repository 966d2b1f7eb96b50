/*
 * Turns one dressup layer's JSON map into a DressupLayer. The layer carries a display name, a
 * layer index, a none flag and a base texture region, plus a list of allowed colours and a list of
 * texture region definitions.
 */
package com.ixvibex.astrax.io.json.config.app;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.app.DressupLayer;
import com.ixvibex.astrax.io.JSONConverterBase;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.util.JSONUtils;

import java.util.List;
import java.util.Map;

public class JSONToDressupLayer extends JSONConverterBase<DressupLayer, Map> {

    public JSONToDressupLayer(DataManager loader) {
        super(loader);
    }

    @SuppressWarnings("unchecked")
    @Override
    public DressupLayer convert(Map input) {
        DressupLayer settings = new DressupLayer();
        settings.displayName = (String) input.get("displayName");
        settings.layer = JSONUtils.toInteger(input.get("layer"));
        settings.allowNone = (Boolean) input.get("allowNone");
        settings.baseTextureRegion = (String) input.get("baseTextureRegion");

        // availableColors and textureRegions are both iterated directly, so each must be present
        // as a list. Colours are hex strings parsed by libGDX Color.valueOf; for example, "ff8800"
        // gives opaque orange.
        List<String> colorList = (List<String>) input.get("availableColors");
        for (String colorHex : colorList)
            settings.availableColors.add(Color.valueOf(colorHex));

        // Each region entry becomes one TextureSettings holding a position and a rotation, and is
        // appended to definitions in the order of the JSON array.
        List regionList = (List) input.get("textureRegions");
        for (Object region : regionList) {
            DressupLayer.TextureSettings textureSettings = new DressupLayer.TextureSettings();
            Map regionMap = (Map) region;
            textureSettings.displayName = (String) regionMap.get("displayName");
            textureSettings.positionX = JSONUtils.toInteger(regionMap.get("positionX"));
            textureSettings.positionY = JSONUtils.toInteger(regionMap.get("positionY"));
            textureSettings.rotation = JSONUtils.toInteger(regionMap.get("rotation"));
            settings.definitions.add(textureSettings);
        }
        return settings;
    }

}
