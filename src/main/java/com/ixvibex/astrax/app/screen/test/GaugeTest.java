/*
 * A dev screen that puts two gauges on the HUD and randomizes their needles when 1 is pressed.
 * create builds a render context on the HUD stage, and both gauges draw with its shape drawer. It
 * then sets up a water gauge with the needles "default" and "consumption" and an oxygen gauge with
 * the needle "stored". Needles are addressed by string name, so the names given to setNeedleValue
 * and getNeedle must match the ones given to addNeedle.
 */
package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.gfx.AstraXRenderContext;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.hud.Gauge;

public class GaugeTest extends DevScreenBase {

    /**
     * Water gauge; "default" is the displayed needle and blinks, and "consumption" draws no value.
     */
    Gauge gauge;
    Gauge oxygen;
    /**
     * Created in create; only its shape drawer is used, shared by both gauges.
     */
    AstraXRenderContext astraXRenderContext;

    public GaugeTest(AstraXApp game) {
        super(game);
    }

    @Override
    public InputProcessor getActiveInputProcessor() {
        return hudStage;
    }

    @Override
    public void updateOverride(float delta) {
        super.updateOverride(delta);

        if (Gdx.input.isKeyJustPressed(Input.Keys.NUM_1)) {
            // Math.random gives a value in [0, 1), one independent draw per needle.
            gauge.setNeedleValue("default", (float) Math.random());
            gauge.setNeedleValue("consumption", (float) Math.random());
            oxygen.setNeedleValue("stored", (float) Math.random());
        }
    }

    @Override
    public void renderOverride(float delta) {
        super.renderOverride(delta);
    }

    @Override
    public void create() {
        super.create();

        ComponentFactory componentFactory = AstraXApp.astraX.getAppFactoryByClass(ComponentFactory.class);

        astraXRenderContext = new AstraXRenderContext(componentFactory, getHudStage(), componentFactory.getSkin().getRegion("star_1"));

        // Built before anything is attached, so all of its needles exist before getNeedle looks
        // them up below.
        gauge = new Gauge(componentFactory, "icon_resource_water", 70);
        gauge.setShapeDrawer(astraXRenderContext.getShapeDrawer());
        gauge.setColor(Color.TEAL);
        gauge.addNeedle("default", 16, 65, Color.GREEN, Color.YELLOW);
        gauge.addNeedle("consumption", 16, 45, Color.CYAN, Color.MAGENTA);

        // Blink sound and interval are set before blinking is turned on for this needle;
        // "consumption" has blinking turned off.
        gauge.getNeedle("default").setBaseValue(3000);
        gauge.getNeedle("default").setBlinkSound("alert1");
        gauge.getNeedle("default").setBlinkInterval(1.5f);
        gauge.getNeedle("default").setBlinkingEnabled(true);
        gauge.getNeedle("consumption").setDrawValue(false);
        gauge.getNeedle("consumption").setBaseValue(100);
        gauge.getNeedle("consumption").setBlinkingEnabled(false);

        gauge.customizeMarkers("", "", "3000");

        gauge.setPosition(300, 250);
        gauge.setDisplayedNeedle("default");

        hudStage.addActor(gauge);

        oxygen = new Gauge(componentFactory, "icon_resource_oxygen", 60);
        oxygen.setShapeDrawer(astraXRenderContext.getShapeDrawer());
        // Colors are looked up in the skin by name, so "secondary-bright", "info-bright" and
        // "tertiary" must be defined there.
        oxygen.setColor(componentFactory.getSkin().getColor("secondary-bright"));
        oxygen.addNeedle("stored", 16, 60, componentFactory.getSkin().getColor("info-bright"), componentFactory.getSkin().getColor("tertiary"));
        oxygen.setDisplayedNeedle("stored");
        oxygen.getNeedle("stored").setBaseValue(3000);
        // Placed next to the water gauge, 160 pixels to its right.
        oxygen.setPosition(460, 250);
        hudStage.addActor(oxygen);
    }
}
