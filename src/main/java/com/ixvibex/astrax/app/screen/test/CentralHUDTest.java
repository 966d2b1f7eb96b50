/*
 * Dev screen that animates the centre HUD over a game menu that takes no input. create builds the
 * HUD with three targets, selects followTarget, and puts a TabbedGameMenu on the HUD stage. Each
 * update advances a running time that spins the HUD's own angle and moves followTarget, and A
 * triggers a flare. The HUD is not a stage actor, so renderOverride draws it by hand after the
 * stage has drawn, which puts it above the menu.
 */
package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.TargetSorter;
import com.ixvibex.astrax.gfx.AstraXRenderContext;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.game.menu.TabbedGameMenu;
import com.ixvibex.astrax.ui.hud.CenterHUD;

public class CentralHUDTest extends DevScreenBase
{
    TabbedGameMenu tabbedGameMenu;

    /**
     * Seconds summed from frame deltas since the first update; every animation here is driven from
     * it.
     */
    float time = 0;

    CenterHUD hud;
    TargetSorter.Target followTarget;
    Stack planetStack;
    AstraXRenderContext astraXRenderContext;

    public CentralHUDTest(AstraXApp app)
    {
        super(app);
    }

    @Override
    public InputProcessor getActiveInputProcessor()
    {
        return hudStage;
    }

    @Override
    public void updateOverride(float delta)
    {

        super.updateOverride(delta);

        time += delta;

        // The self angle grows by 100 per second, for example 180 after 1.8 s, and is not wrapped
        // here.
        hud.setSelfAngle(time * 100f);

        // Cosine keeps the target's angle swinging between -90 and 90, with a period of about 6.28
        // s.
        followTarget.setAngle((float)Math.cos(time) * 90f);


        // sin(3) is a constant of about 0.141, so the distance grows linearly, to about 1.41 after
        // 10 s, rather than oscillating.
        followTarget.setDistance((float)Math.sin(3) * time);


        if(Gdx.input.isKeyJustPressed(Input.Keys.A))
        {
            hud.flare();
        }


    }

    @Override
    public void renderOverride(float delta)
    {
        super.renderOverride(delta);


        // Stage.draw has already ended its own batch pass, so the HUD opens a second pass on the
        // same batch for both of its calls.
        hudStage.getBatch().begin();
        hud.render(astraXRenderContext.getShapeDrawer(), delta);
        hud.draw(hudStage.getBatch());
        hudStage.getBatch().end();

    }

    @Override
    public void create()
    {
        super.create();

        planetStack = new Stack();
        planetStack.add(new Image());

        ComponentFactory componentFactory = app.getAppFactoryByClass(ComponentFactory.class);


        hud = new CenterHUD(componentFactory.getSkin());

        astraXRenderContext = new AstraXRenderContext(componentFactory, getHudStage(), componentFactory.getSkin().getRegion("star_1"));
        // The maps of the menu draw with the UI render context.
        componentFactory.setUiRenderContext(astraXRenderContext);

        // Built with a null second argument; the menu is only added to the stage here, not
        // otherwise exercised: without a running game its tabs have nothing to show, so it takes
        // no input.
        tabbedGameMenu = new TabbedGameMenu(componentFactory, null);
        tabbedGameMenu.construct();
        tabbedGameMenu.setTouchable(Touchable.disabled);

        // followTarget is both the target moved each update and the selected one, so the selection
        // shown by the HUD moves with it.
        followTarget = TargetSorter.newTarget(10f,0f);

        TargetSorter.Target farTarget = TargetSorter.newTarget(1500f, 180f);

        hud.addTarget(followTarget);
        hud.addTarget(TargetSorter.newTarget(500, 90f));
        hud.addTarget(farTarget);

        hud.setSelectedTarget(followTarget);


        hudStage.addActor(tabbedGameMenu);
        // The menu covers the screen; Back stays above it.
        backButton.toFront();

    }
}
