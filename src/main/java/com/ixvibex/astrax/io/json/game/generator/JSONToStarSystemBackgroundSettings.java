/*
 * Builds StarSystemBackgroundSettings from a JSON object, turning palette color names into Color
 * objects and copying the numeric ranges of each scatter layer. The planet palette comes from the
 * app's ColorRepository on the first convert call and is kept in fields for later calls. Top-level
 * colors and colorBlend are optional. The scatterSettings list is required, and each of its
 * entries needs textureRegions, a colors list and six rotation, transparency and scale bounds;
 * baseDensity is optional.
 */
package com.ixvibex.astrax.io.json.game.generator;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.repository.ColorRepository;
import com.ixvibex.astrax.gfx.bg.StarSystemBackgroundSettings;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.GameDataJSONConverter;
import com.ixvibex.astrax.util.ColorBlend;
import com.ixvibex.astrax.util.JSONUtils;

import java.util.List;
import java.util.Map;

public class JSONToStarSystemBackgroundSettings extends GameDataJSONConverter<StarSystemBackgroundSettings, Map> {

    /**
     * Doubles as the lazy-load flag: while it is null, neither the repository nor the palette has
     * been fetched.
     */
    protected ColorRepository colorRepository;

    protected Map<String, Color> planetPalette;

    protected JSONToStarSystemBackgroundSettings(DataManager loader) {
        super(loader);
    }


    /**
     * Runs at the start of every convert, but only the first call reaches the repository; after
     * that the early return applies because colorRepository is set.
     */
    private void lazyLoad() {
        if (colorRepository != null) {
            return;
        }

        this.colorRepository = AstraXApp.astraX.getRepository(ColorRepository.class);
        this.planetPalette = (Map) colorRepository.find("palette-planet");
    }

    @Override
    public StarSystemBackgroundSettings convert(Map input) {
        lazyLoad();

        StarSystemBackgroundSettings backgroundSettings = new StarSystemBackgroundSettings();

        if (input.containsKey("colors")) {

            List<String> baseColorList = (List<String>) input.get("colors");
            backgroundSettings.colors = new Color[baseColorList.size()];
            for (int i = 0; i < backgroundSettings.colors.length; i++) {
                // A name with no palette entry leaves null in that slot. For a two-name list where
                // only the first name is in the palette, the array has two elements and the second
                // is null.
                backgroundSettings.colors[i] = planetPalette.get(baseColorList.get(i));
            }

        }

        if (input.containsKey("colorBlend")) {
            backgroundSettings.colorBlend = JSONUtils.toEnum(ColorBlend.class, input.get("colorBlend"));
        }

        // The key is not optional: if it is absent, the loop iterates over null and throws a
        // NullPointerException. An empty list produces settings with no scatter layers added.
        List<Map> scatterSettings = (List<Map>) input.get("scatterSettings");

        for (Map scatterSettingsMap : scatterSettings) {
            StarSystemBackgroundSettings.BackgroundScatterSetting scatterSetting = new StarSystemBackgroundSettings.BackgroundScatterSetting();
            scatterSetting.textureRegions = (String) scatterSettingsMap.get("textureRegions");
            List<String> colorList = (List<String>) scatterSettingsMap.get("colors");
            scatterSetting.colors = new Color[colorList.size()];
            for (int i = 0; i < scatterSetting.colors.length; i++) {
                scatterSetting.colors[i] = planetPalette.get(colorList.get(i));
            }
            scatterSetting.minRotation = ((Number) scatterSettingsMap.get("minRotation")).floatValue();
            scatterSetting.maxRotation = ((Number) scatterSettingsMap.get("maxRotation")).floatValue();
            scatterSetting.minTransparency = ((Number) scatterSettingsMap.get("minTransparency")).floatValue();
            scatterSetting.maxTransparency = ((Number) scatterSettingsMap.get("maxTransparency")).floatValue();
            scatterSetting.minScale = ((Number) scatterSettingsMap.get("minScale")).floatValue();
            scatterSetting.maxScale = ((Number) scatterSettingsMap.get("maxScale")).floatValue();

            // Without baseDensity, the field keeps whatever default a new BackgroundScatterSetting
            // gives it.
            if (scatterSettingsMap.containsKey("baseDensity")) {
                scatterSetting.baseDensity = ((Number) scatterSettingsMap.get("baseDensity")).floatValue();
            }
            // Each layer is appended, in JSON order, to the list the settings object already
            // holds.
            backgroundSettings.scatterSettings.add(scatterSetting);
        }

        return backgroundSettings;
    }
}
