/*
 * Draws one planet as a stack of textured layers with an optional shadow mask on top, then any
 * child actors, orbit rings and a selection marker. Callers set the size with setPlanetSize, add
 * layers and sort them by layer. They then call updateSize or set the mask so the images match
 * that size. Each draw centers every layer on the group's center, applies its rotation and lets
 * animated layers advance. Rings, the target box and the circle bar use the shared
 * AstraXRenderContext, which must be set before rings or a selection are drawn.
 */
package com.ixvibex.astrax.gfx.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.app.datapack.game.world.OrbitRing;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.PlanetCreationSettings;
import com.ixvibex.astrax.gfx.AnimationGraphics;
import com.ixvibex.astrax.gfx.AstraXRenderContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

public class PlanetGraphics extends Group {
    Logger logger = Logger.getLogger(getClass().getCanonicalName());

    /**
     * Pixel size for every layer image. It stays 0 until setPlanetSize is called, and changing it
     * resizes nothing until updateSize runs.
     */
    private int planetWidth = 0;
    private int planetHeight = 0;
    /**
     * Passed to the circle bar renderer while the planet is selected. copy does not carry it over.
     */
    private float discoveredFactor = 0;
    private boolean selected = false;

    /**
     * Layers are drawn in list order, so after sortPlanetTextures the lower layers are drawn first
     * and end up beneath the higher ones.
     */
    public List<StaticPlanetImage> planetTextures = new ArrayList<>();
    private StaticPlanetImage shadowMask;
    private PlanetCreationSettings settings;
    private AstraXRenderContext astraXRenderContext;
    /**
     * Rendered in drawChildren in insertion order; copy does not carry them over.
     */
    private List<OrbitRing> orbitRings = new ArrayList<OrbitRing>();

    public PlanetGraphics() {
        setOrigin(Align.center);
    }

    public void addOrbitRing(OrbitRing orbitRing) {
        orbitRings.add(orbitRing);
    }

    public void setAstraXRenderContext(AstraXRenderContext astraXRenderContext) {
        this.astraXRenderContext = astraXRenderContext;
    }

    @Override
    public void addActor(Actor actor) {
        // Adding the group to itself is refused and logged. The log message reads settings, so
        // settings must be set by then.
        if (!this.equals(actor)) {
            super.addActor(actor);
        } else {
            logger.warning("Trying to add actor to itself! Affected actor: " + settings.getName());
        }
    }

    public PlanetCreationSettings getSettings() {
        return settings;
    }

    public void setSettings(PlanetCreationSettings settings) {
        this.settings = settings;
    }

    public void setDiscoveredFactor(float discoveredFactor) {
        this.discoveredFactor = discoveredFactor;
    }

    public boolean hasShadowMask() {
        // Reads the creation settings, so setSettings must have been called first.
        return settings.useShadowMask;
    }

    public void setShadowMask(TextureAtlas.AtlasRegion region, Color tint, int layer) {
        // Only the first mask is kept; later calls return without replacing it.
        if (shadowMask != null) {
            return;
        }
        StaticPlanetImage staticPlanetImage = new StaticPlanetImage(region, tint, 0, layer);
        // Sized from the current planet size, so call setPlanetSize first or updateSize
        // afterwards.
        staticPlanetImage.getImage().setSize(planetWidth, planetHeight);
        staticPlanetImage.getImage().setOrigin(staticPlanetImage.getImage().getWidth() / 2, staticPlanetImage.getImage().getHeight() / 2);
        this.shadowMask = staticPlanetImage;
    }

    public void addStaticImage(TextureAtlas.AtlasRegion region, Color tint, float rotation, int layer) {
        StaticPlanetImage staticPlanetImage = new StaticPlanetImage(region, tint, rotation, layer);
        staticPlanetImage.getImage().setSize(planetWidth, planetHeight);
        staticPlanetImage.getImage().setOrigin(staticPlanetImage.getImage().getWidth() / 2, staticPlanetImage.getImage().getHeight() / 2);
        planetTextures.add(staticPlanetImage);
    }

    public void addAnimatedImage(AnimationGraphics animationGraphics, Color tint, float rotationSpeed, int layer) {
        // Unlike static layers, the animated image keeps the 256x256 default from
        // StaticPlanetImage until updateSize runs.
        AnimatedPlanetImage animatedPlanetImage = new AnimatedPlanetImage(animationGraphics, tint, rotationSpeed, layer);
        planetTextures.add(animatedPlanetImage);
    }

    public List<StaticPlanetImage> getPlanetTextures() {
        return planetTextures;
    }

    public void setPlanetSize(int width, int height) {
        this.planetWidth = width;
        this.planetHeight = height;
    }

    public int getPlanetWidth() {
        return planetWidth;
    }

    public int getPlanetHeight() {
        return planetHeight;
    }

    public void sortPlanetTextures() {
        // Stable ascending sort by layer, so layers with equal numbers keep their insertion order.
        Collections.sort(planetTextures);
    }

    public void faceTo(float direction) {
        // Rotates only the shadow mask, and throws a NullPointerException if no mask was set.
        shadowMask.getImage().setRotation(direction);
    }

    public void updateSize() {
        for (StaticPlanetImage planetTexture : planetTextures) {
            planetTexture.getImage().setSize(planetWidth, planetHeight);
            planetTexture.getImage().setOrigin(planetTexture.getImage().getWidth() / 2, planetTexture.getImage().getHeight() / 2);
        }
        if (shadowMask != null) {
            shadowMask.getImage().setSize(planetWidth, planetHeight);
            shadowMask.getImage().setOrigin(shadowMask.getImage().getWidth() / 2, shadowMask.getImage().getHeight() / 2);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // These images are drawn before super.draw applies the group transform, so they are
        // positioned in the parent's coordinates.
        for (StaticPlanetImage planetTexture : planetTextures) {
            planetTexture.update(Gdx.graphics.getDeltaTime());
            // Static layers keep the angle given to their constructor.
            planetTexture.getImage().setRotation(planetTexture.rotation);
            // Centers the image on the group. With x=100, group width 20 and planetWidth 64, the
            // image starts at 100-32+10=78 and spans to 142 around the center 110. planetWidth/2
            // is integer division, so odd sizes round down.
            planetTexture.getImage().setPosition(getX() - (planetWidth / 2) + getWidth() / 2, getY() - (planetHeight / 2) + getHeight() / 2);
            planetTexture.getImage().draw(batch, parentAlpha);
        }

        // The mask is drawn after all layers so it stays on top of them.
        if (shadowMask != null) {
            shadowMask.update(Gdx.graphics.getDeltaTime());
            shadowMask.getImage().setPosition(getX() - (planetWidth / 2) + getWidth() / 2, getY() - (planetHeight / 2) + getHeight() / 2);
            shadowMask.getImage().draw(batch, parentAlpha);
        }

        // Group.draw applies the transform and calls drawChildren below.
        super.draw(batch, parentAlpha);
    }

    @Override
    protected void drawChildren(Batch batch, float parentAlpha) {
        // Children are drawn first, so the rings and the selection marker appear over them.
        super.drawChildren(batch, parentAlpha);
        if (!orbitRings.isEmpty()) {
            for (OrbitRing or : orbitRings) {
                or.render(
                        astraXRenderContext.getShapeDrawer(),
                        -or.width / 2.0f + getWidth() / 2,
                        -or.height / 2.0f + getHeight() / 2,
                        1,
                        1,
                        Gdx.graphics.getDeltaTime());
            }
        }
        if (selected) {
            // The selection box is 30 pixels wider and taller than the planet and centered like
            // the rings. For a 64-pixel planet in a zero-size group, it spans -47 to 47.
            float x = -(planetWidth + 30) / 2.0f + getWidth() / 2;
            float y = -(planetHeight + 30) / 2.0f + getHeight() / 2;
            float width = planetWidth + 30;
            float height = planetHeight + 30;
            astraXRenderContext.getShapeTargetor().render(astraXRenderContext.getShapeDrawer(),
                    x, y, width, height, Gdx.graphics.getDeltaTime());

            // Uses the same box as the target marker, passing MathUtils.PI and discoveredFactor to
            // the circle bar renderer.
            astraXRenderContext.getCircleBarRenderer().render(
                    astraXRenderContext.getShapeDrawer(),
                    Color.BLUE,
                    x, y, width, height, MathUtils.PI, discoveredFactor);
        }
    }

    public void toggleSelect() {
        selected = !selected;
    }

    public void select() {
        selected = true;
    }

    public void deselect() {
        selected = false;
    }

    /**
     * Return 1 to ensure the planet doesn't scale with the camera
     */
    @Override
    public float getScaleX() {
        return 1;
    }

    @Override
    public float getScaleY() {
        return 1;
    }

    public PlanetGraphics copy() {
        // Copies the sizes and rebuilds the layers, while settings and the render context are
        // shared. Orbit rings, child actors, the selection and discoveredFactor start fresh. The
        // rebuilt images return to 256x256, so updateSize is needed on the copy. Animated layers
        // copy as static images of the frame they were built with, because AnimatedPlanetImage
        // does not override copy.
        PlanetGraphics planetGraphics = new PlanetGraphics();
        if (shadowMask != null)
            planetGraphics.shadowMask = shadowMask.copy();
        planetGraphics.planetWidth = planetWidth;
        planetGraphics.planetHeight = planetHeight;
        planetGraphics.settings = settings;
        planetGraphics.astraXRenderContext = astraXRenderContext;
        for (StaticPlanetImage planetTexture : planetTextures) {
            StaticPlanetImage staticImageCopy = planetTexture.copy();
            planetGraphics.planetTextures.add(staticImageCopy);
        }
        return planetGraphics;
    }
}
