package com.ixvibex.astrax.gfx.factories;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.DataContext;
import com.ixvibex.astrax.app.DressupLayer;
import com.ixvibex.astrax.app.DressupSettings;
import com.ixvibex.astrax.app.generator.AbstractFactory;
import com.ixvibex.astrax.app.repository.DressupSettingsRepository;
import com.ixvibex.astrax.ui.AstraXSkin;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Will turn myAvatar and Dressup settings data into a drawable avatar object.
 */
public class AvatarFactory extends AbstractFactory {

    /**
     * Logging facility
     */
    private Logger logger = Logger.getLogger(this.getClass().getSimpleName());

    /**
     * Must be set through setSkin before create() runs, since create reads its atlas.
     */
    private AstraXSkin skin;
    private DressupSettingsRepository repository;

    /**
     * Class constructor
     */
    public AvatarFactory() {
        // Uses the global app repository; the DataContext constructor uses the context's instead.
        this.repository = AstraXApp.astraX.getRepository(DressupSettingsRepository.class);
    }

    /**
     * Parameterized class constructor
     */
    public AvatarFactory(DataContext dataContext) {
        super(dataContext);
        this.repository = dataContext.getRepository(DressupSettingsRepository.class);
    }

    /**
     * Retrieves skin.
     */
    public AstraXSkin getSkin() {
        return this.skin;
    }

    /**
     * Defines skin.
     */
    public void setSkin(AstraXSkin skin) {
        this.skin = skin;
    }

    /**
     * Creates an array of images based on a given array of texture numbers and color numbers, in a set map of
     * dressup settings. Notice that this method does not set the position of the final avatar, but each separate layer.
     * Plus, users or this method must also take care of the z-index of each layer, so that they overlap in the right
     * direction.
     * @param textures array of texture numbers
     * @param colors array of color numbers
     * @param settingsID settings ID in repository
     */
    public List<Image> create(Integer[] textures, Integer[] colors, String settingsID) {
        DressupSettings avatarSettings = repository.find(settingsID);
        return this.create(textures, colors, avatarSettings);
    }

    /**
     * Creates an array of images based on a given array of texture numbers and color numbers, in a set map of
     * dressup settings. Notice that this method does not set the position of the final avatar, but each separate layer.
     * Plus, users or this method must also take care of the z-index of each layer, so that they overlap in the right
     * direction.
     * @param textures array of texture numbers
     * @param colors array of color numbers
     * @param settings settings
     */
    public List<Image> create(Integer[] textures, Integer[] colors, DressupSettings settings) {
        // All three inputs are positional: entry i of textures and colors belongs to layer i.
        if ( textures.length != colors.length )
            throw new AstraXException(AstraXException.ErrorCode.E0004, "textures.length != colors.length");
        if ( textures.length != settings.layers.size() )
            throw new AstraXException(AstraXException.ErrorCode.E0004, "textures.length != settings.layers.size()");

        List<Image> images = new ArrayList<>();

        for (int iLoop = 0; iLoop < textures.length; iLoop++) {
            // A null color or texture skips that layer, so the result can be shorter than the
            // layer count and index positions no longer line up with layers.
            if (colors[iLoop] == null)
                continue;

            if (textures[iLoop] == null)
                continue;

            DressupLayer layer = settings.layers.get(iLoop);
            // The color and texture numbers are indexes into the layer's lists, not identifiers.
            Color color = layer.availableColors.get(colors[iLoop]);
            DressupLayer.TextureSettings textureSettings = layer.definitions.get(textures[iLoop]);
            Array<TextureAtlas.AtlasRegion> regions = this.skin.getAtlas().findRegions(layer.baseTextureRegion);

            logger.log(Level.FINE, "Color: {0} {1}, Texture: {2} {3}", new Object[]{colors[iLoop], color, textures[iLoop], textureSettings.displayName});

            // The texture number also picks the atlas region by index among regions sharing the
            // layer's base name, so definitions and regions must stay in the same order.
            Image image = new Image(regions.get(textures[iLoop]));
            image.setColor(color);
            image.setPosition(textureSettings.positionX, textureSettings.positionY);
            image.setRotation(textureSettings.rotation);

            images.add(image);
        }

        return images;
    }

}
