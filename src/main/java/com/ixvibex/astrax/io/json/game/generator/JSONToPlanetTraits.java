/*
 * Builds a PlanetTrait from one parsed JSON map. Scalar keys are copied or cast directly, and
 * nested sections are handed to converters fetched from the shared DataManager. The two list
 * sections are walked entry by entry through toTextureSetting and toOrbitRing, whose results are
 * added to the trait in list order. Colours in both helpers are resolved through
 * JSONToPlanetTextureSettings.toPlanetColor, so palette names need the "palette-planet" palette to
 * be loaded first.
 */
package com.ixvibex.astrax.io.json.game.generator;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.datapack.game.mechanics.discovery.TraitType;
import com.ixvibex.astrax.app.datapack.game.world.OrbitRingSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetTrait;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.TextureGenerationSetting;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.GameDataJSONConverter;
import com.ixvibex.astrax.util.JSONUtils;

import java.util.List;
import java.util.Map;

/**
 * Reads one entry of the "planetTraits" list. "id" is required (E2005); "name", "icon",
 * "description", "targetIcon", "discoveryPoints" and "category" (a TraitType) are plain values;
 * "resourceSettings", "topography" and "climate" go through their converters; "textureSettings"
 * and "orbitRingSettings" are lists. Colors are names in the "palette-planet" palette or color
 * objects.
 */
public class JSONToPlanetTraits extends GameDataJSONConverter<PlanetTrait, Map<String, Object>> {

    protected JSONToPlanetTraits(DataManager loader) {
        super(loader);
    }

    @Override
    public PlanetTrait convert(Map<String, Object> input) {
        if (input == null) {
            return null;
        }

        // Only id is mandatory; a null map has already returned null before this check.
        if (!input.containsKey("id")) {
            throw new AstraXException(AstraXException.ErrorCode.E2005, "id");
        }

        PlanetTrait trait = new PlanetTrait();
        // Map.get returns null for absent keys, so a missing name, icon, description or targetIcon
        // leaves null in the trait; a non-string value fails the cast with a ClassCastException.
        trait.id = (String) input.get("id");
        trait.name = (String) input.get("name");
        trait.icon = (String) input.get("icon");
        trait.description = (String) input.get("description");
        trait.targetIcon = (String) input.get("targetIcon");

        // Numeric and enum keys are converted only when present, so the PlanetTrait defaults stay
        // in place otherwise.
        if (input.containsKey("discoveryPoints")) {
            trait.discoveryPoints = JSONUtils.toInteger(input.get("discoveryPoints"));
        }
        if (input.containsKey("category")) {
            trait.category = JSONUtils.toEnum(TraitType.class, input.get("category"));
        }

        // The sub-converters are looked up on each call, and each nested value must be a JSON
        // object because of the Map casts.
        if (input.containsKey("resourceSettings")) {
            JSONToResourceSettings resourceSettingsConverter = getLoader().getConverter(JSONToResourceSettings.class);
            trait.resourceDepositSettings = resourceSettingsConverter.convert((Map<String, Object>) input.get("resourceSettings"));
        }
        if (input.containsKey("topography")) {
            trait.setTopography(getLoader().getConverter(JSONToTopography.class).convert((Map) input.get("topography")));
        }
        if (input.containsKey("climate")) {
            trait.setClimate(getLoader().getConverter(JSONToClimate.class).convert((Map) input.get("climate")));
        }

        if (input.containsKey("textureSettings")) {
            // Each entry must itself be an object; one entry without a texture aborts the whole
            // trait with E2005.
            for (Map textureMap : (List<Map>) input.get("textureSettings")) {
                trait.addTextureSetting(toTextureSetting(textureMap));
            }
        }
        if (input.containsKey("orbitRingSettings")) {
            for (Map ringMap : (List<Map>) input.get("orbitRingSettings")) {
                trait.addOrbitRing(toOrbitRing(ringMap));
            }
        }

        return trait;
    }

    /**
     * {"texture", "layer"?, "colors"?, "alpha" or "minAlpha"/"maxAlpha"?, "minRotation"/"maxRotation"?,
     * "minRotationSpeed"/"maxRotationSpeed"?}; a missing texture raises E2005.
     */
    private TextureGenerationSetting toTextureSetting(Map input) {
        // A texture setting without a texture is rejected here, so every setting that gets added
        // names a texture.
        if (!input.containsKey("texture")) {
            throw new AstraXException(AstraXException.ErrorCode.E2005, "texture");
        }

        TextureGenerationSetting setting = new TextureGenerationSetting();
        setting.texture = (String) input.get("texture");

        if (input.containsKey("layer")) {
            setting.layer = JSONUtils.toInteger(input.get("layer"));
        }
        if (input.containsKey("colors")) {
            // Colours are appended to the setting's existing list in file order; a palette name
            // that is not found raises E3000 from toPlanetColor.
            for (Object color : (List) input.get("colors")) {
                setting.colors.add(JSONToPlanetTextureSettings.toPlanetColor(getLoader(), color));
            }
        }
        // a single "alpha" fixes both ends of the range
        if (input.containsKey("alpha")) {
            setting.minAlpha = JSONUtils.toFloat(input.get("alpha"));
            setting.maxAlpha = setting.minAlpha;
        }
        // Explicit bounds are applied after alpha and override it: {"alpha": 0.5, "maxAlpha": 0.8}
        // gives minAlpha 0.5 and maxAlpha 0.8.
        if (input.containsKey("minAlpha")) {
            setting.minAlpha = JSONUtils.toFloat(input.get("minAlpha"));
        }
        if (input.containsKey("maxAlpha")) {
            setting.maxAlpha = JSONUtils.toFloat(input.get("maxAlpha"));
        }
        // Rotation and rotation speed bounds are each read on their own; an absent one keeps the
        // default of a new TextureGenerationSetting.
        if (input.containsKey("minRotation")) {
            setting.minRotation = JSONUtils.toFloat(input.get("minRotation"));
        }
        if (input.containsKey("maxRotation")) {
            setting.maxRotation = JSONUtils.toFloat(input.get("maxRotation"));
        }
        if (input.containsKey("minRotationSpeed")) {
            setting.minRotationSpeed = JSONUtils.toFloat(input.get("minRotationSpeed"));
        }
        if (input.containsKey("maxRotationSpeed")) {
            setting.maxRotationSpeed = JSONUtils.toFloat(input.get("maxRotationSpeed"));
        }

        return setting;
    }

    /**
     * {"distanceFactor"?, "thickness"?, "colors"?}
     */
    private OrbitRingSettings toOrbitRing(Map input) {
        // No key is required, so an empty map yields a ring with default values.
        OrbitRingSettings ring = new OrbitRingSettings();

        if (input.containsKey("distanceFactor")) {
            ring.distanceFactor = JSONUtils.toFloat(input.get("distanceFactor"));
        }
        if (input.containsKey("thickness")) {
            ring.thickness = JSONUtils.toInteger(input.get("thickness"));
        }
        if (input.containsKey("colors")) {
            List colorList = (List) input.get("colors");
            // The array is sized to the list and filled by index, so three colours give colors[0]
            // to colors[2] in file order; a ring without colours keeps its default array.
            ring.colors = new Color[colorList.size()];
            for (int i = 0; i < ring.colors.length; i++) {
                ring.colors[i] = JSONToPlanetTextureSettings.toPlanetColor(getLoader(), colorList.get(i));
            }
        }

        return ring;
    }
}
