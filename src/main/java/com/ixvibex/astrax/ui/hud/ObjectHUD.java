/*
 * Fills a panel with the selected target's name, discovered percentage and trait icons, plus a
 * preview graphic layered over a background image. The constructor only creates the child actors.
 * construct lays out an empty reserved cell and a text column, then places the preview stack over
 * that cell by hand. updateWith swaps the single preview actor held in graphics on each call, and
 * needs setDiscoveryDatabank first for any target with discovery data.
 */
package com.ixvibex.astrax.ui.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.DiscoveryTarget;
import com.ixvibex.astrax.app.datapack.game.world.AsteroidTarget;
import com.ixvibex.astrax.app.datapack.game.world.CelestialTarget;
import com.ixvibex.astrax.app.datapack.game.world.SatelliteTarget;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.DiscoveryDatabank;
import com.ixvibex.astrax.gfx.AsteroidGraphics;
import com.ixvibex.astrax.gfx.AsteroidGraphicsFactory;
import com.ixvibex.astrax.gfx.SatelliteGraphics;
import com.ixvibex.astrax.gfx.entities.PlanetGraphics;
import com.ixvibex.astrax.gfx.factories.SatelliteGraphicsFactory;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.AstraXComponent;
import com.ixvibex.astrax.ui.commons.Separator;
import com.ixvibex.astrax.ui.game.TraitIconArray;
import com.ixvibex.astrax.util.StandardFormats;

import java.util.List;

/**
 * Shows the player information about a selected discovery target: its name, how much of it
 * has been discovered, its trait icons and a preview of its graphics.
 */
public class ObjectHUD extends AstraXComponent {

    private DiscoveryDatabank discoveryDatabank;
    private String unknownTarget = "placeholder_target_unknown";
    /**
     * Preview side length in pixels: the background is drawn at 140, the stack and its reserved
     * cell at 120, and planet graphics are sized to 100.
     */
    private float objectContainerSize = 100;

    private Actor graphics;
    private Stack targetGraphicsStack;
    private Image targetGraphicsBackground;
    private Label nameLabel;
    private Label discoveredLabel;

    private Separator separator;
    private TraitIconArray traits;

    /**
     * Both factories are looked up when the object is created, so the application instance must
     * already be set up.
     */
    private AsteroidGraphicsFactory asteroidGraphicsFactory = AstraXApp.astraX.getFactoryByClass(AsteroidGraphicsFactory.class);
    private SatelliteGraphicsFactory satelliteGraphicsFactory = AstraXApp.astraX.getFactoryByClass(SatelliteGraphicsFactory.class);

    public ObjectHUD(ComponentFactory factory) {
        super(factory, "transparent");

        this.targetGraphicsBackground = new Image(new TextureRegionDrawable(factory.getSkin().getRegion("placeholder_targetHUD")));
        this.targetGraphicsBackground.setSize(objectContainerSize + 40, objectContainerSize + 40);
        this.targetGraphicsStack = new Stack();
        this.targetGraphicsStack.add(targetGraphicsBackground);
        this.targetGraphicsStack.pack();

        nameLabel = new Label("No Target", factory.getSkin(), "default-no-bg");
        nameLabel.setAlignment(Align.center);

        discoveredLabel = new Label("", factory.getSkin(), "default-no-bg");
        discoveredLabel.setAlignment(Align.center);

        traits = new TraitIconArray(factory.getSkin());
        traits.setMaxIconsInRow(4);

        separator = new Separator(factory.getSkin(), "separator_horizontal_1");
    }

    @Override
    public void construct() {
        super.construct();

        // The stack sits outside the table cells so it can be positioned by hand; the empty cell
        // only reserves its 120 square plus 20 padding on each side.
        addActor(targetGraphicsStack);
        targetGraphicsStack.setSize(objectContainerSize + 20, objectContainerSize + 20);
        add().minSize(objectContainerSize + 20, objectContainerSize + 20).pad(20);

        Table panel = new Table();
        panel.add(nameLabel).top().padBottom(5).padTop(5).minWidth(200);
        panel.row();
        panel.add(discoveredLabel).top().padBottom(10);
        panel.row();
        panel.add(separator).minHeight(10).padBottom(5).fill();
        panel.row();
        panel.add(traits).center();

        add(panel).padTop(20).top();
        pack();

        // Centres the stack vertically against the packed height, shifted 10 down: for a height of
        // 200, y is 100 - 60 - 10 = 30.
        targetGraphicsStack.setPosition(10, getHeight()/2 - targetGraphicsStack.getHeight()/2 - 10);
    }

    public void setDiscoveryDatabank(DiscoveryDatabank discoveryDatabank) {
        this.discoveryDatabank = discoveryDatabank;
    }

    public void updateWith(DiscoveryTarget discoveryTarget) {

        // With no target, the texts and traits are reset and the preview is removed; the graphics
        // field still points at the removed actor.
        if(discoveryTarget == null) {
            nameLabel.setText("No Target");
            discoveredLabel.setText("");
            traits.updateWith(null);
            if(graphics != null) {
                graphics.remove();
            }
            return;
        }

        nameLabel.setText(discoveryTarget.getName());

        // A target without discovery data still shows its name, but with no traits, "n.A." as
        // progress and no preview.
        if(discoveryTarget.discovery == null) {
            traits.updateWith(null);
            discoveredLabel.setText("n.A.");
            if(graphics != null) {
                graphics.remove();
            }
            return;
        }

        // The databank is dereferenced here, so setDiscoveryDatabank must have been called.
        List<String> icons = discoveryDatabank.getIconsFor(discoveryTarget.target.getID());
        traits.updateWith(icons);

        if(discoveryTarget.discovery != null) {
            // discoveredFactor is a fraction scaled to percent, so 0.42 is formatted from 42
            // before the sign is appended.
            discoveredLabel.setText(StandardFormats.PERCENT.format(discoveryTarget.discovery.discoveredFactor * 100) + " %");
        } else {
            discoveredLabel.setText(StandardFormats.PERCENT.format(0f) + " %");
        }

        // Only one preview shows at a time: the previous actor leaves the stack before the new one
        // is layered over the background.
        if(graphics != null) {
            graphics.remove();
        }

        if(discoveryTarget.target instanceof CelestialTarget) {

            // A copy is resized to 100 by 100 instead of the target's own planet graphics.
            PlanetGraphics copy = ((CelestialTarget)discoveryTarget.target).getGraphics().copy();
            copy.setPlanetSize((int) objectContainerSize, (int) objectContainerSize);
            copy.updateSize();
            graphics = copy;
            targetGraphicsStack.add(graphics);

        } else if(discoveryTarget.target instanceof AsteroidTarget) {

            // Asteroid and satellite previews are built fresh from the target model on each call.
            AsteroidGraphics asteroidGraphics = asteroidGraphicsFactory.create(((AsteroidTarget)discoveryTarget.target).getModel().getSettings());
            graphics = asteroidGraphics;
            targetGraphicsStack.add(graphics);

        } else if(discoveryTarget.target instanceof SatelliteTarget) {

            SatelliteGraphics satelliteGraphics = satelliteGraphicsFactory.createGraphics(((SatelliteTarget)discoveryTarget.target).getModel().getSatelliteGrid());
            graphics = satelliteGraphics;
            targetGraphicsStack.add(graphics);

        }
    }
}
