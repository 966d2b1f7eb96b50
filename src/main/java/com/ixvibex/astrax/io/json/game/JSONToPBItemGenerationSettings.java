/*
 * Parses a weighted set of item generation settings by plugging the item settings converter into
 * the generic probability set parser as its per-entry converter.
 */
package com.ixvibex.astrax.io.json.game;

import com.ixvibex.astrax.app.datapack.game.world.ItemGenerationSettings;

public class JSONToPBItemGenerationSettings extends JSONToProbabilitySetGeneric<ItemGenerationSettings> {

    public JSONToPBItemGenerationSettings(DataManager loader) {
        super(loader);
        this.setEntryConverter(loader.getConverter(JSONToItemGenerationSettings.class));
    }
}
