/*
 * Builds a Resource from a JSON map. It copies the text fields, reads value and weight as numbers,
 * parses the color through JSONUtils and applies the symbol only when one is given.
 */
package com.ixvibex.astrax.io.json.game;

import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.util.JSONUtils;

import java.util.Map;

public class JSONToResource extends GameDataJSONConverter<Resource, Map> {

    protected JSONToResource(DataManager loader) {
        super(loader);
    }

    @Override
    public Resource convert(Map input) {
        Resource resource = new Resource();

        resource.id = (String) input.get("id");

        resource.name = (String) input.get("name");
        resource.description = (String) input.get("description");
        resource.category = (String) input.get("category");
        resource.icon = (String) input.get("icon");

        // value and weight are required, because a missing key makes the Number unboxing throw.
        resource.value = ((Number) input.get("value")).floatValue();
        resource.weight = ((Number) input.get("weight")).floatValue();

        resource.unit = (String) input.get("unit");

        resource.color = JSONUtils.toColor(input.get("color"));

        // Without a symbol key, setSymbol is not called and the Resource keeps whatever symbol it
        // starts with.
        if (input.containsKey("symbol")) {
            resource.setSymbol((String) input.get("symbol"));
        }

        return resource;
    }

}
