/*
 * Star system background settings: base colors and a blend mode, plus a list of scatter layers,
 * each with a texture group, color filters, a density and min/max ranges for rotation,
 * transparency and scale.
 */
package com.ixvibex.astrax.gfx.bg;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.util.ColorBlend;

import java.util.ArrayList;
import java.util.List;

public class StarSystemBackgroundSettings {
    /**
     * The field is transient, so serializers that honor the modifier skip it and it keeps its
     * default.
     */
    public transient float galaxyDensity = 1.0f;
    public List<BackgroundScatterSetting> scatterSettings = new ArrayList<>();

    public Color[] colors = new Color[]{Color.WHITE};

    public ColorBlend colorBlend = ColorBlend.NORMAL;

    public static class BackgroundScatterSetting {
        public String textureRegions = "bg/nebula";
        public Color[] colors = new Color[0]; // empty for no color filters
        /**
         * Unlike baseDensity, this is transient and is not stored.
         */
        public transient float density = 1.0f;
        public float baseDensity = 1.0f;

        public float minRotation = 0;
        public float maxRotation = 90;

        public float minTransparency = 0.7f;
        public float maxTransparency = 1f;

        public float minScale = 3.6f;
        public float maxScale = 5.2f;
    }
}
