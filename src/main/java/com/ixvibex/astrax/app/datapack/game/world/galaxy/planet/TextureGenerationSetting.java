package com.ixvibex.astrax.app.datapack.game.world.galaxy.planet;

import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * One texture layer a {@link PlanetTrait} adds to a generated planet. The graphics factory turns it into a
 * {@link TextureCreationSettings}: one of the candidate colors is picked, and alpha, rotation and rotation speed
 * are rolled between their min and max.
 */
public class TextureGenerationSetting {
    public int layer = 0;
    /**
     * Atlas region name; several regions may share it, one of them is picked.
     */
    public String texture = "env/planet_mask";
    /**
     * Candidate tints; an empty list leaves the texture white.
     */
    public List<Color> colors = new ArrayList<>();

    /**
     * Equal min and max give a fixed value. The defaults give full opacity, no rotation and no
     * spin.
     */
    public float minAlpha = 1f;
    public float maxAlpha = 1f;
    public float minRotation = 0f;
    public float maxRotation = 0f;
    public float minRotationSpeed = 0f;
    public float maxRotationSpeed = 0f;

    @Override
    public String toString() {
        // The alpha and rotation ranges are left out of this text.
        return "TextureGenerationSetting{" +
                "layer=" + layer +
                ", texture='" + texture + '\'' +
                ", colors=" + colors +
                '}';
    }
}
