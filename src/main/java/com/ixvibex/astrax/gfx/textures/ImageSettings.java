package com.ixvibex.astrax.gfx.textures;

import com.badlogic.gdx.graphics.Color;

import java.io.Serializable;

/**
 * Drawing properties of a single image; images are ordered by their layer.
 */
public class ImageSettings implements Serializable,Comparable<ImageSettings> {
    //What is the name of this image.
    public String name = "";
    //What layer should this image be drawn at.
    public int layer = 0;
    //What is the texture image used by this image.
    public String texture = "";
    //If that texture has multiple images associated with it, which one should be used.
    public int textureIndex = 0;
    //The color for this specific element
    public transient Color color;
    //Set an alpha override.
    public float alphaOverride = 1f;

    public float rotation = 0; //The current default rotation of this image, if any.
    public float positionX = 0; //The x offset.
    public float positionY = 0; //The y offset.

    /**
     * Ordering uses only the layer, so two images on the same layer compare as equal even when
     * every other field differs; a sorted set would keep only one of them.
     */
    @Override
    public int compareTo(ImageSettings o) {
        // Integer.compare avoids the overflow that layer - o.layer could hit with very large or
        // very negative layers.
        return Integer.compare(layer, o.layer);
    }
}
