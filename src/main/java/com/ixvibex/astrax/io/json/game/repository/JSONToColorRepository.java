/*
 * Parses a JSON text with org.json, converts it to plain maps and registers every top-level entry
 * as one palette in a ColorRepository. convert starts from an empty repository, while
 * convertAndStore adds to one the caller already holds.
 */
package com.ixvibex.astrax.io.json.game.repository;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.app.repository.ColorRepository;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.RepositoryJSONConverter;
import com.ixvibex.astrax.util.JSONUtils;

import java.util.Map;
import java.util.logging.Level;

import org.json.JSONObject;

/**
 * Loads named color palettes: each top-level key is a palette (e.g. "palette-planet") mapping color
 * names to hex strings such as "3a7bd5ff".
 */
public class JSONToColorRepository extends RepositoryJSONConverter<ColorRepository, String> {

    protected JSONToColorRepository(DataManager loader) {
        super(loader);
    }

    @Override
    public ColorRepository convert(String input) {
        ColorRepository repository = new ColorRepository();
        convertAndStore(repository, input);
        return repository;
    }

    @Override
    public void convertAndStore(ColorRepository repositoryStore, String input) {
        // Malformed JSON makes the JSONObject constructor throw a JSONException before any palette
        // is added.
        Map<String, Object> paletteMap = new JSONObject(input).toMap();
        int loaded = 0;
        for (String paletteName : paletteMap.keySet()) {
            Map<String, Color> palette = JSONUtils.toColorPalette(paletteMap.get(paletteName));
            repositoryStore.add(paletteName, palette);
            // The counter feeds the {0} placeholder of the log message, so three palettes log
            // "Loaded 3 color palettes".
            loaded++;
        }
        logger.log(Level.INFO, "Loaded {0} color palettes", loaded);
    }
}
