/*
 * Builds a MerchantCreationSettings from one parsed JSON map. It copies the name, the optional
 * trader type, the money and the price modifiers directly, turns each sellItems entry into an
 * ItemCreationSettings, and takes buyItems as a list of strings.
 */
package com.ixvibex.astrax.io.json.game;

import com.ixvibex.astrax.app.datapack.game.world.ItemCreationSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.MerchantCreationSettings;

import java.util.List;
import java.util.Map;

public class JSONToMerchantCreationSettings extends GameDataJSONConverter<MerchantCreationSettings, Map> {

    public JSONToMerchantCreationSettings(DataManager loader) {
        super(loader);
    }

    @Override
    public MerchantCreationSettings convert(Map input) {
        if (input == null) {
            return null;
        }

        MerchantCreationSettings settings = new MerchantCreationSettings();
        settings.name = (String) input.get("name");
        if (input.containsKey("traderTypeName")) {
            settings.traderTypeName = (String) input.get("traderTypeName");
        }
        // These casts need Float instances in the map; any other Number type fails the cast.
        settings.startMoney = (Float) input.get("startMoney");
        settings.sellPriceModifier = (Float) input.get("sellPriceModifier");
        settings.buyPriceModifier = (Float) input.get("buyPriceModifier");

        Map sellItemsMap = (Map) input.get("sellItems");
        // Only the values of sellItems are used and its keys are ignored. The sellItems key must
        // be present.
        Object[] cache = sellItemsMap.values().toArray();
        for (Object sellEntry : cache) {
            Map sellEntryMap = (Map) sellEntry;
            ItemCreationSettings itemCreationSettings = new ItemCreationSettings((String) sellEntryMap.get("resourceID"), (float) sellEntryMap.get("amount"));
            settings.sellItems.add(itemCreationSettings);
        }
        // The parsed list is stored as the same instance; it is not copied.
        settings.buyItems = (List<String>) input.get("buyItems");

        return settings;
    }

}
