/*
 * Keeps a CPU copy of a texture's pixels so that regions can be painted into it one pixel at a
 * time, and maps colors to GalaxyRegion objects.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class GalaxyRegionData {

    private Color[] baseColors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    private TextureRegion textureRegion;
    private Pixmap regionImage;

    private Map<Color, GalaxyRegion> galaxyRegions = new HashMap<>();

    public GalaxyRegionData(TextureRegion region) {
        textureRegion = region;
        Texture texture = region.getTexture();
        // The texture data must be prepared before consumePixmap can return its pixels.
        if (!texture.getTextureData().isPrepared()) {
            texture.getTextureData().prepare();
        }
        regionImage = texture.getTextureData().consumePixmap();

    }

    public void addRegionKey(Color color, GalaxyRegion region) {
        galaxyRegions.put(color, region);
    }

    public void addRegion(int x, int y, int sectorSize, Color color) {
        // Paints exactly one pixel at (x, y) in the given color into the held pixmap.
        regionImage.setColor(color);
        regionImage.drawPixel(x, y);
    }

}
