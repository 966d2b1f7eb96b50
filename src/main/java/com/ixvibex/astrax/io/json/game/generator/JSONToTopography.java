/*
 * Copies the optional topography fields from a JSON object onto a new Topography. An absent key is
 * skipped, so that field keeps its Topography default, and integer fields are truncated from any
 * JSON number.
 */
package com.ixvibex.astrax.io.json.game.generator;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.Topography;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.GameDataJSONConverter;

import java.util.Map;

public class JSONToTopography extends GameDataJSONConverter<Topography, Map> {

    protected JSONToTopography(DataManager loader) {
        super(loader);
    }

    @Override
    public Topography convert(Map input) {
        Topography topography = new Topography();
        if(input.containsKey("available")) {
            // The value must be a JSON boolean; anything else fails the Boolean cast with a
            // ClassCastException.
            topography.setAvailable((Boolean) input.get("available"));
        }

        if(input.containsKey("maxDepth")) {
            topography.setMaxDepth(((Number) input.get("maxDepth")).intValue());
        }

        if(input.containsKey("maxHeight")) {
            topography.setMaxHeight(((Number) input.get("maxHeight")).intValue());
        }

        if(input.containsKey("erosionRate")) {
            topography.setErosionRate(((Number) input.get("erosionRate")).floatValue());
        }

        return topography;
    }
}
