/*
 * Builds a star system background by scattering randomly placed, tinted, rotated and scaled
 * texture images into a background graphics object. One main color is picked per background and
 * blended into every scattered image, and each scatter setting in the settings adds its own layer
 * of images.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.DataContext;
import com.ixvibex.astrax.app.generator.AbstractFactory;
import com.ixvibex.astrax.app.generator.GenericFactory;
import com.ixvibex.astrax.gfx.bg.StarSystemBackgroundGraphics;
import com.ixvibex.astrax.gfx.bg.StarSystemBackgroundSettings;
import com.ixvibex.astrax.util.ColorBlend;

public class StarSystemBackgroundFactory extends AbstractFactory implements GenericFactory<StarSystemBackgroundGraphics, StarSystemBackgroundSettings> {

    /**
     * Image count per scatter setting at density 1.0; density is scaled by this value.
     */
    private float maximumTextureDensity = 100f;

    public StarSystemBackgroundFactory() {

    }

    public StarSystemBackgroundFactory(DataContext dataContext) {
        super(dataContext);
    }

    @Override
    public StarSystemBackgroundGraphics create(StarSystemBackgroundSettings backgroundSettings) {
        // Uses a fixed extent of 10000 for the background.
        return createBackground(10000, backgroundSettings);
    }

    public StarSystemBackgroundGraphics createBackground(float extent, StarSystemBackgroundSettings settings) {
        if (settings == null) {
            throw new AstraXException(AstraXException.ErrorCode.E0001, "Settings object is null!");
        }

        StarSystemBackgroundGraphics backgroundGraphics = new StarSystemBackgroundGraphics(extent);

        // Picked once here so every scatter layer is blended toward the same main color.
        Color mainColor = dataPack.getNumberGenerator().getRandomEntry(settings.colors);

        for (StarSystemBackgroundSettings.BackgroundScatterSetting backgroundScatterSetting : settings.scatterSettings) {
            addScatterTextures(backgroundGraphics, mainColor, backgroundScatterSetting);
        }

        return backgroundGraphics;
    }

    private void addScatterTextures(StarSystemBackgroundGraphics graphics,
                                    Color globalColor,
                                    StarSystemBackgroundSettings.BackgroundScatterSetting scatterSetting) {

        // Rounded up, so density 0.25 gives 25 images, density 0.001 still gives ceil(0.1) = 1,
        // and only a density of 0 or below gives none.
        int textureCount = (int) Math.ceil(scatterSetting.density * maximumTextureDensity);

        for (int i = 0; i < textureCount; i++) {
            TextureAtlas.AtlasRegion backgroundRegion = dataPack.getRandomTexture(scatterSetting.textureRegions);
            Color color = dataPack.getNumberGenerator().getRandomEntry(scatterSetting.colors);

            // Each image's own random color is interpolated with the main color using a fixed
            // factor of 0.7.
            Color mixedColor = ColorBlend.INTERPOLATE.mix(color, globalColor, .7f);
            Image backgroundImage = new Image(backgroundRegion);
            backgroundImage.setColor(mixedColor.r, mixedColor.g, mixedColor.b,
                    dataPack.getNumberGenerator().getRandomFloat(scatterSetting.maxTransparency, scatterSetting.minTransparency));

            backgroundImage.setRotation(dataPack.getNumberGenerator().getRandomFloat(scatterSetting.maxRotation, scatterSetting.minRotation));
            backgroundImage.setScale(dataPack.getNumberGenerator().getRandomFloat(scatterSetting.maxScale, scatterSetting.minScale));

            // Positions are drawn from -2560 to 2560 on each axis, independent of the extent the
            // background was created with.
            backgroundImage.setPosition(dataPack.getNumberGenerator().getRandomFloat(2560, -2560),
                    dataPack.getNumberGenerator().getRandomFloat(2560, -2560));

            backgroundImage.setAlign(Align.center);

            graphics.addActor(backgroundImage);
        }
    }
}
