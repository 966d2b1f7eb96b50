/*
 * Exercises the central HUD by animating the HUD's own heading and one of its targets every frame,
 * while a tabbed game menu sits on the HUD stage. create() builds the HUD, three targets and a
 * render context around the HUD stage. updateOverride() moves the selected target, and
 * renderOverride() draws the HUD by hand inside its own batch pass, since the HUD itself is never
 * added to a stage.
 */
package com.ixvibex.astrax.game.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.game.structures.systems.sensors.TargetSorter;
import com.ixvibex.astrax.gfx.AstraXRenderContext;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.game.menu.TabbedGameMenu;
import com.ixvibex.astrax.ui.hud.CenterHUD;

public class CentralHUDTest extends DevScreenBase {

    float time = 0f;
    TabbedGameMenu tabbedGameMenu;
    CenterHUD hud;
    TargetSorter.Target followTarget;
    Stack planetStack;
    AstraXRenderContext astraXRenderContext;

    public CentralHUDTest(AstraXGame game) {
        super(game);
    }

    @Override
    public InputProcessor getActiveInputProcessor() {
        return hudStage;
    }

    @Override
    public void updateOverride(float delta) {
        super.updateOverride(delta);

        time += delta;

        // The heading grows without bound at 100 per second of elapsed time, e.g. 250 after 2.5 s.
        hud.setSelfAngle(time * 100);
        // The angle swings between -90 and 90 as cos(time) oscillates. The distance uses the
        // constant sin(3), about 0.141, so it grows linearly, reaching about 1.41 after 10 s and
        // replacing the 10 given in create().
        followTarget.setAngle((float) Math.cos(time) * 90f);
        followTarget.setDistance(((float) Math.sin(3)) * time);

        if (Gdx.input.isKeyJustPressed(Input.Keys.A)) {
            hud.flare();
        }

    }

    @Override
    public void renderOverride(float delta) {
        super.renderOverride(delta);

        hudStage.getBatch().begin();
        hud.render(astraXRenderContext.getShapeDrawer(), delta);
        hud.draw(hudStage.getBatch());
        hudStage.getBatch().end();
    }

    @Override
    public void create() {
        super.create();

        planetStack = new Stack();
        planetStack.add(new Image());


        final ComponentFactory factory = game.getFactoryByClass(ComponentFactory.class);
        hud = new CenterHUD(factory.getSkin());
        astraXRenderContext = new AstraXRenderContext(getHudStage(), factory.getSkin().getRegion("star_1"));

        tabbedGameMenu = new TabbedGameMenu(factory);
        tabbedGameMenu.construct();

        followTarget = TargetSorter.newTarget(10, 0);
        TargetSorter.Target farTarget = TargetSorter.newTarget(1500, 180);

        hud.addTarget(followTarget);
        hud.addTarget(TargetSorter.newTarget(500, 90));
        hud.addTarget(farTarget);
        hud.setSelectedTarget(followTarget);

        hudStage.addActor(tabbedGameMenu);
    }
}
