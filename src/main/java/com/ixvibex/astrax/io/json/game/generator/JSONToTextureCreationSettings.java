/*
 * Builds a TextureCreationSettings for one texture layer from a JSON object, defaulting to layer
 * 0, alpha 1 and rotation 0 when those keys are absent. The color may be given inline as an object
 * parsed by JSONUtils.toColor, or as a name looked up in the planet palette. The palette is
 * fetched from the ColorRepository on first use and then cached in fields.
 */
package com.ixvibex.astrax.io.json.game.generator;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.TextureCreationSettings;
import com.ixvibex.astrax.app.repository.ColorRepository;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.GameDataJSONConverter;
import com.ixvibex.astrax.util.JSONUtils;

import java.util.Map;

/**
 * Converts JSON maps into {@link TextureCreationSettings}.
 */
public class JSONToTextureCreationSettings extends GameDataJSONConverter<TextureCreationSettings, Map> {

    /**
     * Serves as the lazy-load flag; it stays null until the first convert call fetches the
     * repository and the palette.
     */
    private ColorRepository colorRepository;

    protected Map<String, Color> planetPalette;

    protected JSONToTextureCreationSettings(DataManager loader) {
        super(loader);
    }

    private void lazyLoad() {
        if (colorRepository != null) {
            return;
        }

        this.colorRepository = AstraXApp.astraX.getRepository(ColorRepository.class);
        this.planetPalette = (Map) colorRepository.find("palette-planet");
    }

    /**
     * Converts the given fromItem into a new instance of the targetClass ({@link TextureCreationSettings}).
     *
     * @param fromItem The item to get converted.
     * @return The converted input.
     */
    @Override
    public TextureCreationSettings convert(Map fromItem) {
        lazyLoad();

        TextureCreationSettings task = new TextureCreationSettings();

        if (fromItem.containsKey("layer")) {
            task.layer = JSONUtils.toInteger(fromItem.get("layer"));
        } else {
            task.layer = 0;
        }

        // Read without a presence check, so a missing texture key leaves the field null.
        task.texture = ((String) fromItem.get("texture"));

        Object colorValue = fromItem.get("color");

        // Any other color value, including a missing one, leaves color unset. A palette name with
        // no palette entry gives null.
        if (colorValue instanceof Map) {
            task.color = JSONUtils.toColor(colorValue);
        } else if (colorValue instanceof String) {
            task.color = planetPalette.get((String) colorValue);
        }

        if (fromItem.containsKey("alphaOverride")) {
            task.alphaOverride = JSONUtils.toFloat(fromItem.get("alphaOverride"));
        } else {
            task.alphaOverride = 1f;
        }

        if (fromItem.containsKey("rotation")) {
            task.rotation = JSONUtils.toFloat(fromItem.get("rotation"));
        } else {
            task.rotation = 0f;
        }

        // Unlike rotation, rotationsSpeed gets no default here and keeps its
        // TextureCreationSettings value when the key is absent.
        if (fromItem.containsKey("rotationsSpeed")) {
            task.rotationsSpeed = JSONUtils.toFloat(fromItem.get("rotationsSpeed"));
        }

        return task;
    }
}
