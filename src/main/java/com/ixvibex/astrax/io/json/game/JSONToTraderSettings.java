/*
 * Builds one TraderSettings from a parsed JSON map. It copies the name and reads paired min and
 * max bounds as floats for stop time, starter money, inventory weight, and sell and buy price
 * modifiers. It then turns each entry of the items list into an ItemSettings. The repository
 * converter calls convert once per trader entry and sets the id itself.
 */
package com.ixvibex.astrax.io.json.game;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.trade.TraderSettings;
import com.ixvibex.astrax.util.JSONUtils;

import java.util.List;
import java.util.Map;

/**
 * <tt>JSONToTraderSettings</tt> parses the JSON that holds the data for
 * Trader Settings: stop times, starter money, inventory weight, price modifiers and the traded items.
 */
public class JSONToTraderSettings extends GameDataJSONConverter<TraderSettings, Map> {

    /**
     * Default Constructor. It just calls super.
     *
     * @param loader
     */
    protected JSONToTraderSettings(DataManager loader) {
        super(loader);
    }

    @Override
    public TraderSettings convert(Map input) {
        TraderSettings traderSettings = new TraderSettings();

        // The name is cast directly, so a non-string value throws ClassCastException, while a
        // missing one just leaves the name null.
        traderSettings.name = (String)input.get("name");

        //Load the data from the JSON
        traderSettings.minStopTime = JSONUtils.toFloat(input.get("minStopTime"));
        traderSettings.maxStopTime = JSONUtils.toFloat(input.get("maxStopTime"));

        traderSettings.maxStarterMoney = JSONUtils.toFloat(input.get("maxStarterMoney"));
        traderSettings.minStarterMoney = JSONUtils.toFloat(input.get("minStarterMoney"));

        traderSettings.minInventoryWeight = JSONUtils.toFloat(input.get("minInventoryWeight"));
        traderSettings.maxInventoryWeight = JSONUtils.toFloat(input.get("maxInventoryWeight"));

        traderSettings.minSellPriceModifier = JSONUtils.toFloat(input.get("minSellPriceModifier"));
        traderSettings.maxSellPriceModifier = JSONUtils.toFloat(input.get("maxSellPriceModifier"));

        traderSettings.minBuyPriceModifier = JSONUtils.toFloat(input.get("minBuyPriceModifier"));
        traderSettings.maxBuyPriceModifier = JSONUtils.toFloat(input.get("maxBuyPriceModifier"));

        //Read the items array.
        List itemArray = (List)input.get("items");

        // Each item must be a map with resourceID, maxStock and minStock, and ItemSettings
        // receives maxStock before minStock. A missing items key leaves itemArray null, and the
        // loop then throws.
        for (Object obj : itemArray) {
            Map mapItem = (Map)obj;
            TraderSettings.ItemSettings item = new TraderSettings.ItemSettings((String)mapItem.get("resourceID"),
                                                                               JSONUtils.toFloat(mapItem.get("maxStock")),
                                                                               JSONUtils.toFloat(mapItem.get("minStock")));
            traderSettings.items.add(item);
        }
        return traderSettings;
    }
}
