/*
 * Holds a pixel image of galaxy regions taken from a texture, together with a map from a pixel
 * colour to the GalaxyRegion it stands for. Regions are painted into the image one pixel at a
 * time, and colour keys are registered separately.
 */
package com.ixvibex.astrax.game.galaxy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;
import java.util.Map;

public class GalaxyRegionData {
	// r g b y
	private Color[] baseColors = new Color[] {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
	private TextureRegion textureRegion;
	private Pixmap regionImage;

	private Map<Color, GalaxyRegion> galaxyRegions;

	public GalaxyRegionData(TextureRegion textureRegion) {
		galaxyRegions = new HashMap<>();

		this.textureRegion = textureRegion;
		final Texture texture = textureRegion.getTexture();
		// The texture data is prepared only when needed, because consumePixmap needs prepared data
		// to hand back the pixel image.
		if (!texture.getTextureData().isPrepared())
			texture.getTextureData().prepare();

		regionImage = texture.getTextureData().consumePixmap();
	}

	/**
	 * A colour that is already registered has its region replaced.
	 */
	public void addRegionKey(Color pixelColor, GalaxyRegion region) {
		galaxyRegions.put(pixelColor, region);
	}

	/**
	 * Paints the single pixel at x, y with the region colour.
	 */
	public void addRegion(int x, int y, int imageSize, Color color) {
		regionImage.setColor(color);
		regionImage.drawPixel(x, y);
	}

}
