/*
 * Reads the randomized merchant ranges from a JSON map. These are min/max pairs for starting money
 * and for the sell and buy price modifiers, a name pattern list, a weighted set of item generation
 * settings to sell and a weighted set of resource ids to buy. The constructor fetches the two
 * nested converters from the DataManager once, so the loader must be able to supply them when this
 * converter is built. convert then hands the two nested maps to those converters.
 */
package com.ixvibex.astrax.io.json.game;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.MerchantGenerationSettings;
import com.ixvibex.astrax.util.JSONUtils;

import java.util.List;
import java.util.Map;

public class JSONToMerchantGenerationSettings extends GameDataJSONConverter<MerchantGenerationSettings, Map> {

    protected JSONToProbabilitySet probabilitySetConverter;
    protected JSONToPBItemGenerationSettings pbItemGenerationSettingsConverter;

    public JSONToMerchantGenerationSettings(DataManager loader) {
        super(loader);
        probabilitySetConverter = getLoader().getConverter(JSONToProbabilitySet.class);
        pbItemGenerationSettingsConverter = getLoader().getConverter(JSONToPBItemGenerationSettings.class);
    }

    @Override
    public MerchantGenerationSettings convert(Map input) {
        if (input == null) {
            return null;
        }

        MerchantGenerationSettings settings = new MerchantGenerationSettings();

        settings.nameGenPattern = (List) input.get("nameGenPattern");

        settings.minStarterMoney = JSONUtils.toFloat(input.get("minStarterMoney"));
        settings.maxStarterMoney = JSONUtils.toFloat(input.get("maxStarterMoney"));

        settings.minSellPriceModifier = JSONUtils.toFloat(input.get("minSellPriceModifier"));
        settings.maxSellPriceModifier = JSONUtils.toFloat(input.get("maxSellPriceModifier"));

        settings.minBuyPriceModifier = JSONUtils.toFloat(input.get("minBuyPriceModifier"));
        settings.maxBuyPriceModifier = JSONUtils.toFloat(input.get("maxBuyPriceModifier"));

        // Both nested maps use the entries-list layout that the probability set converters read.
        settings.sellItems = pbItemGenerationSettingsConverter.convert((Map) input.get("sellItems"));
        settings.buyItems = probabilitySetConverter.convert((Map) input.get("buyItems"));

        return settings;
    }
}
