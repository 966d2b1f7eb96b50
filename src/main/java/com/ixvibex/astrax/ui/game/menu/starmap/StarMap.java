/*
 * Shows the star-map buttons in a 600 by 450 container and keeps them in step with a Zoomer. Each
 * frame, act advances the zoom first and then moves every button by its scale, so positions use
 * the current frame's zoom. draw clips to the map, paints a frame, an inset tiled grid and the
 * orbits from OrbitRenderer, then calls super.draw so the buttons sit on top.
 */
package com.ixvibex.astrax.ui.game.menu.starmap;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;
import com.ixvibex.astrax.game.discovery.DiscoveredStatus;
import com.ixvibex.astrax.game.galaxy.SatelliteTarget;
import com.ixvibex.astrax.game.galaxy.Targetable;
import com.ixvibex.astrax.game.structures.systems.targeting.DiscoveryDatabank;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.widgets.Zoomer;
import com.ixvibex.astrax.ui.game.OrbitRenderer;

import java.util.logging.Logger;

public class StarMap extends Container<StarMapTargetButtons> {
    private static Logger logger = Logger.getLogger(StarMap.class.getCanonicalName());
    private float xFocus;
    private float yFocus;
    private ComponentFactory componentFactory;
    private Drawable background;
    private Drawable backgroundFrame;
    private Zoomer zoomer = new Zoomer();
    private StarMapTargetButtons starMapTargetButtons;
    private OrbitRenderer orbitRenderer = new OrbitRenderer();
    private SatelliteTarget selfTarget;

    public StarMap(ComponentFactory componentFactory) {
        this.componentFactory = componentFactory;
        Skin skin = componentFactory.getSkin();
        this.componentFactory = componentFactory;
        // The skin's grid drawable must be a TextureRegionDrawable or this cast throws; tiling
        // repeats it over the inset area instead of stretching it.
        background = new TiledDrawable((TextureRegionDrawable) skin.getDrawable("pattern_grid"));
        backgroundFrame = new NinePatchDrawable(skin.getPatch("panel_1"));

        starMapTargetButtons = new StarMapTargetButtons(componentFactory);
        setActor(starMapTargetButtons);
        // Buttons and map share one size, so the centre that build gives the root group matches
        // the centre draw passes to the orbit renderer.
        starMapTargetButtons.setSize(600, 450);
        setSize(600, 450);
    }

    public OrbitRenderer getOrbitRenderer() {
        return orbitRenderer;
    }

    /**
     * Marks the satellite DISCOVERED; it only shows if build has already registered its ID.
     */
    public void set(SatelliteTarget satellite, DiscoveryDatabank databank) {
        selfTarget = satellite;
        addSystemMember(selfTarget);
    }

    public Zoomer getZoomer() {
        return zoomer;
    }

    public StarMapTargetButtons getStarMapTargetButtons() {
        return starMapTargetButtons;
    }

    public void addSystemMember(Targetable systemMember) {
        starMapTargetButtons.updateButton(systemMember, DiscoveredStatus.DISCOVERED);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        zoomer.update(delta);
        starMapTargetButtons.applyPositions(zoomer.getScale());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Flushing first draws queued sprites under the old scissor; clipBegin returns false for
        // an empty area, and then clipEnd must be skipped.
        batch.flush();
        boolean clipped = clipBegin();
        backgroundFrame.draw(batch, getX(), getY(), getWidth(), getHeight());
        // The grid is inset 15 on each side: on 600 by 450 it covers 570 by 420, starting at
        // (x+15, y+15).
        background.draw(batch, getX() + 15, getY() + 15, getWidth() - 30, getHeight() - 30);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        componentFactory.getUiRenderContext().assertValid(batch);
        orbitRenderer.render(componentFactory.getUiRenderContext().getShapeDrawer(), starMapTargetButtons.getTargetButtons(), getX() + centerX, getY() + centerY, zoomer.getScale(), parentAlpha);
        super.draw(batch, parentAlpha);
        // Flush before clipEnd so the buttons just batched are still cut to the map bounds.
        batch.flush();
        if (clipped) clipEnd();
    }
}
