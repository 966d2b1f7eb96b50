/*
 * Builds ItemGenerationSettings from a map holding a resource ID and a maximum and minimum amount.
 */
package com.ixvibex.astrax.io.json.game;

import com.ixvibex.astrax.app.datapack.game.world.ItemGenerationSettings;
import com.ixvibex.astrax.util.JSONUtils;

import java.util.Map;

public class JSONToItemGenerationSettings extends GameDataJSONConverter<ItemGenerationSettings, Map> {

    public JSONToItemGenerationSettings(DataManager loader) {
        super(loader);
    }

    @Override
    public ItemGenerationSettings convert(Map input) {
        // Arguments follow the constructor's order: resource ID, then maximum amount, then minimum
        // amount.
        return new ItemGenerationSettings(
            (String)input.get("resourceID"),
            JSONUtils.toFloat(input.get("maxAmount")),
            JSONUtils.toFloat(input.get("minAmount"))
        );
    }
}
