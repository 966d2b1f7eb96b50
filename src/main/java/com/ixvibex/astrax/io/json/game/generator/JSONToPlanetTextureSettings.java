package com.ixvibex.astrax.io.json.game.generator;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetTextureSetting;
import com.ixvibex.astrax.app.repository.ColorRepository;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.GameDataJSONConverter;
import com.ixvibex.astrax.util.JSONUtils;

import java.util.Map;

/**
 * Reads the texture of a hand-made planet: {"texture", "color"} or {"texture", "minColor",
 * "maxColor"}. A color is either a name in the "palette-planet" palette or a color object. A missing
 * texture raises E2005.
 */
public class JSONToPlanetTextureSettings extends GameDataJSONConverter<PlanetTextureSetting, Map<String, ?>> {

    protected JSONToPlanetTextureSettings(DataManager loader) {
        super(loader);
    }

    @Override
    public PlanetTextureSetting convert(Map<String, ?> input) {
        if (input == null) {
            return null;
        }

        if (!input.containsKey("texture")) {
            throw new AstraXException(AstraXException.ErrorCode.E2005, "texture");
        }

        // The texture is read before any color, so an entry without one fails before any palette
        // lookup.
        PlanetTextureSetting setting = new PlanetTextureSetting();
        setting.texture = (String) input.get("texture");

        // a single color tints the texture with exactly that color
        if (input.containsKey("color")) {
            setting.minColor = toPlanetColor(getLoader(), input.get("color"));
            // Both ends hold the same Color instance.
            setting.maxColor = setting.minColor;
        }
        // Read after "color", so either end can override the single color: color "red" with
        // maxColor "blue" gives red to blue.
        if (input.containsKey("minColor")) {
            setting.minColor = toPlanetColor(getLoader(), input.get("minColor"));
        }
        if (input.containsKey("maxColor")) {
            setting.maxColor = toPlanetColor(getLoader(), input.get("maxColor"));
        }

        return setting;
    }

    /**
     * A colour given as a name of the "palette-planet" palette or as a colour value.
     */
    static Color toPlanetColor(DataManager loader, Object value) {
        // Only strings go to the palette. Anything else is handed to JSONUtils.toColor. An unknown
        // name raises E3000, naming the color.
        if (value instanceof String) {
            // The repository and palette are looked up again for every color.
            ColorRepository colorRepository = loader.getRepository(ColorRepository.class);
            Color color = colorRepository.find("palette-planet").get((String) value);
            if (color == null) {
                throw new AstraXException(AstraXException.ErrorCode.E3000, "Color '" + value + "' in palette-planet");
            }
            return color;
        }
        return JSONUtils.toColor(value);
    }
}
