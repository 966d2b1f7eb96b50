/*
 * Data for one dressup layer: selectable colors, a display name, an integer layer value, a flag
 * allowing none, a base texture region name, and texture definitions. Each definition has a name,
 * an x/y position and a rotation.
 */
package com.ixvibex.astrax.app;

import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class DressupLayer implements CreationSettings
{

    public List<Color>          availableColors = new ArrayList<Color>();

    public String               displayName;

    public int                  layer;

    public boolean              allowNone;

    public String               baseTextureRegion;

    public List<TextureSettings>definitions     = new ArrayList<TextureSettings>();


    public static class TextureSettings
    {
        public String               displayName;
        public int                  positionX;
        public int                  positionY;
        public int                  rotation;
    }
}
