package com.ixvibex.astrax.gfx.factories;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.DataContext;
import com.ixvibex.astrax.app.datapack.game.world.OrbitRing;
import com.ixvibex.astrax.app.datapack.game.world.OrbitRingSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.TextureCreationSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.TextureGenerationSetting;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.PlanetCreationSettings;
import com.ixvibex.astrax.app.generator.AbstractFactory;
import com.ixvibex.astrax.app.generator.GenericFactory;
import com.ixvibex.astrax.gfx.AstraXRenderContext;
import com.ixvibex.astrax.gfx.entities.PlanetGraphics;

/**
 * Builds the layered planet image from {@link PlanetCreationSettings}, and rolls the concrete texture
 * layers of generated planets from their {@link TextureGenerationSetting}s. Random choices use this
 * factory's number generator, so a planet looks the same for the same seed.
 */
public class PlanetGraphicsFactory extends AbstractFactory implements GenericFactory<PlanetGraphics, PlanetCreationSettings> {

    /**
     * Side in pixels of a planet with scale 1.
     */
    protected static final int PLANET_BASE_SIZE = 128;
    /**
     * With useShadowMask, the layer using this texture becomes the shadow that turns away from the
     * sun; without such a layer the mask is added in black on top of all layers.
     */
    protected static final String SHADOW_MASK_TEXTURE = "env/planet_mask";
    /**
     * Lines each orbit ring is drawn with.
     */
    protected static final int ORBIT_RING_SEGMENTS = 5;

    private AstraXRenderContext worldRenderContext;

    /**
     * Sole constructor
     */
    public PlanetGraphicsFactory() {
        super();
    }

    /**
     * Parameterized constructor
     * @param dataContext dataContext instance
     */
    public PlanetGraphicsFactory(DataContext dataContext) {
        super(dataContext);
    }

    /**
     * Must be set before create, since selected planets and orbit rings draw through this context.
     */
    public void setWorldRenderContext(AstraXRenderContext worldRenderContext) {
        this.worldRenderContext = worldRenderContext;
    }

    @Override
    public PlanetGraphics create(PlanetCreationSettings settings) {
        PlanetGraphics planetGraphics = new PlanetGraphics();
        planetGraphics.setSettings(settings);

        // Settings built in code may leave the scale unset; they get the base size.
        float scale = settings.getScale() != null ? settings.getScale() : 1f;
        // The side is rounded to whole pixels. For example, scale 0.75 gives 96 and scale 1.3
        // gives 166 (166.4 rounded).
        int size = Math.round(PLANET_BASE_SIZE * scale);
        planetGraphics.setPlanetSize(size, size);
        // The group covers the planet, so clicks on the planet hit it.
        planetGraphics.setSize(size, size);

        boolean maskSet = false;
        // Starts at 0, so the added mask sits on layer 1 or higher even when there are no layers
        // or all layers are negative.
        int topLayer = 0;
        for (TextureCreationSettings textureSettings : settings.textureSettings) {
            topLayer = Math.max(topLayer, textureSettings.layer);
            // The mask texture becomes the shadow only with useShadowMask; without it, the mask is
            // drawn like any other image.
            if (settings.useShadowMask && SHADOW_MASK_TEXTURE.equals(textureSettings.texture)) {
                planetGraphics.setShadowMask(findRegion(textureSettings), toTint(textureSettings), textureSettings.layer);
                maskSet = true;
            } else {
                planetGraphics.addStaticImage(findRegion(textureSettings), toTint(textureSettings),
                        textureSettings.rotation, textureSettings.layer);
            }
        }

        // This runs only after the loop, because only then is the highest layer known. For
        // example, layers 0 to 3 put the black mask on layer 4, above all of them.
        if (settings.useShadowMask && !maskSet) {
            planetGraphics.setShadowMask(dataPack.getTexture(SHADOW_MASK_TEXTURE), Color.BLACK, topLayer + 1);
        }

        // Sorting happens once, after every layer and the added mask are in.
        planetGraphics.sortPlanetTextures();
        planetGraphics.updateSize();

        // A ring's distance factor scales the planet size, so 1.5 puts the ring half a planet
        // radius outside the surface.
        for (OrbitRingSettings orbitRingSettings : settings.orbitRingSettings) {
            int ringSize = Math.round(size * orbitRingSettings.distanceFactor);
            // Each ring uses one roll of the generator, so adding or reordering rings changes
            // later rolls for the same seed.
            Color baseColor = numberGenerator.getRandomEntry(orbitRingSettings.colors);
            planetGraphics.addOrbitRing(new OrbitRing(ringSize, ringSize, orbitRingSettings.thickness,
                    baseColor, ORBIT_RING_SEGMENTS));
        }

        // This is null if setWorldRenderContext was not called before create.
        planetGraphics.setAstraXRenderContext(worldRenderContext);

        return planetGraphics;
    }

    /**
     * Rolls one texture layer: one of the regions sharing the texture name, one of the colours
     * (white if none are given), and alpha, rotation and rotation speed between their limits.
     */
    public TextureCreationSettings generate(TextureGenerationSetting generationSetting) {
        Array<TextureAtlas.AtlasRegion> regions = dataPack.getTextureAtlas().findRegions(generationSetting.texture);
        // A missing texture fails here, before any number is rolled.
        if (regions.isEmpty()) {
            throw new AstraXException(AstraXException.ErrorCode.E3111, generationSetting.texture);
        }

        // Rolls happen in a fixed order: region, colour (only when colours are given), alpha,
        // rotation, then speed. Reordering or adding one changes every generated planet for a
        // given seed.
        TextureCreationSettings textureSettings = new TextureCreationSettings();
        textureSettings.layer = generationSetting.layer;
        textureSettings.texture = generationSetting.texture;
        // The atlas index of the region picked, -1 if the region has none.
        textureSettings.textureIndex = numberGenerator.getRandomEntry(regions).index;

        if (generationSetting.colors.isEmpty()) {
            // This is a copy, so later changes to the layer colour cannot alter the shared WHITE
            // constant or the listed colour.
            textureSettings.color = new Color(Color.WHITE);
        } else {
            textureSettings.color = new Color(numberGenerator.getRandomEntry(generationSetting.colors));
        }

        textureSettings.alphaOverride = numberGenerator.getRandomFloat(generationSetting.maxAlpha, generationSetting.minAlpha);
        textureSettings.rotation = numberGenerator.getRandomFloat(generationSetting.maxRotation, generationSetting.minRotation);
        textureSettings.rotationsSpeed = numberGenerator.getRandomFloat(generationSetting.maxRotationSpeed, generationSetting.minRotationSpeed);

        return textureSettings;
    }

    /**
     * The indexed region when an index was picked, otherwise the region of that name.
     */
    private TextureAtlas.AtlasRegion findRegion(TextureCreationSettings textureSettings) {
        // A negative index, such as the -1 of an unindexed region, looks up by name only.
        if (textureSettings.textureIndex < 0) {
            return dataPack.getTexture(textureSettings.texture);
        }
        TextureAtlas.AtlasRegion region = dataPack.getTextureAtlas().findRegion(textureSettings.texture, textureSettings.textureIndex);
        if (region == null) {
            // The message names both parts, e.g. the texture followed by " #2".
            throw new AstraXException(AstraXException.ErrorCode.E3111, textureSettings.texture + " #" + textureSettings.textureIndex);
        }
        return region;
    }

    /**
     * The layer's colour with its alpha override; white when no colour is set.
     */
    private Color toTint(TextureCreationSettings textureSettings) {
        // This copies the colour, so setting the alpha below leaves the settings' colour
        // unchanged.
        Color tint = textureSettings.color != null ? new Color(textureSettings.color) : new Color(Color.WHITE);
        // The colour's own alpha is always replaced by the override.
        tint.a = textureSettings.alphaOverride;
        return tint;
    }
}
