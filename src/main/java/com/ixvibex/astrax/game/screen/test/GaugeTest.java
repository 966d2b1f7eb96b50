/*
 * Draws three Gauge2 dials and drives their named needles from the keyboard. B and N nudge the
 * middle gauge's "default" needle by plus or minus 0.1, and 1 gives every needle a random value.
 * create() sets up each gauge's needles, markers and horizontal position, and renderOverride()
 * draws all three with the HUD stage's batch after the stages have drawn.
 */
package com.ixvibex.astrax.game.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.Gauge2;

public class GaugeTest extends DevScreenBase {

    Gauge2 gauge1;
    Gauge2 gauge2;
    Gauge2 gauge3;

    public GaugeTest(AstraXGame game) {
        super(game);
    }

    @Override
    public InputProcessor getActiveInputProcessor() {
        return hudStage;
    }

    @Override
    public void updateOverride(float delta) {
        super.updateOverride(delta);

        if (Gdx.input.isKeyJustPressed(Input.Keys.B)) {
            gauge2.addToNeedleValue("default", 0.1f);
        }
        if (Gdx.input.isKeyJustPressed(Input.Keys.N)) {
            gauge2.addToNeedleValue("default", -0.1f);
        }

        if (Gdx.input.isKeyJustPressed(Input.Keys.NUM_1)) {
            // Math.random() yields a value from 0 up to, but not including, 1. gauge3 has only a
            // "default" needle, so it gets just one value.
            gauge2.setNeedleValue("default", (float) Math.random());
            gauge2.setNeedleValue("fuel", (float) Math.random());
            gauge2.setNeedleValue("oxygen", (float) Math.random());

            gauge1.setNeedleValue("default", (float) Math.random());
            gauge1.setNeedleValue("fuel", (float) Math.random());
            gauge1.setNeedleValue("oxygen", (float) Math.random());

            gauge3.setNeedleValue("default", (float) Math.random());
        }
    }

    @Override
    public void renderOverride(float delta) {
        super.renderOverride(delta);

        gauge1.render(delta, hudStage.getBatch());
        gauge2.render(delta, hudStage.getBatch());
        gauge3.render(delta, hudStage.getBatch());
        hudStage.getBatch().end();
    }

    @Override
    public void create() {
        super.create();

        ComponentFactory componentFactory = AstraXGame.astraX.getFactoryByClass(ComponentFactory.class);
        gauge2 = new Gauge2(componentFactory.getSkin().getFont("default"), 70f);
        gauge2.setColor(Color.WHITE);
        gauge2.addNeedle("default", 5f, 65f, Color.GREEN);
        gauge2.addNeedle("oxygen", 5f, 45f, Color.CYAN);
        gauge2.addToNeedleValue("default", 0.45f);
        gauge2.addToNeedleValue("oxygen", 0.21f);
        gauge2.setDisplayValueMax(450f);
        // markers are placed as fractions of the 225 degree dial span
        gauge2.addMarker(" ", (float) Math.toRadians(225.0) * 0.25f, gauge2.radius * 1.1f, gauge2.radius * 0.9f, Color.WHITE);
        // With 225 degrees equal to about 3.927 radians, the 0.25 and 0.75 fractions put these
        // blank ticks at about 0.982 and 2.945 radians (56.25 and 168.75 degrees). The red "C" at
        // 0.2 lands at 0.785 radians, or 45 degrees.
        gauge2.addMarker(" ", (float) Math.toRadians(225.0) * 0.75f, gauge2.radius * 1.1f, gauge2.radius * 0.9f, Color.WHITE);
        gauge2.addMarker("C", (float) Math.toRadians(225.0) * 0.19999999f, gauge2.radius * 1.1f, gauge2.radius * 0.9f, Color.RED);


        gauge1 = new Gauge2(componentFactory.getSkin().getFont("default"), 70f);
        gauge1.addNeedle("default", 30f, 40f, Color.MAGENTA);
        gauge1.addNeedle("fuel", 40f, 50f, Color.PINK);
        gauge1.addNeedle("oxygen", 50f, 60f, Color.VIOLET);
        gauge1.setDisplayValueMax(5f);
        gauge1.addToNeedleValue("default", 0.262f);
        gauge1.addToNeedleValue("fuel", 0.67f);
        gauge1.addToNeedleValue("oxygen", 0.42f);
        // The 0.100000024 fraction is 22.5 degrees of the span, about 0.393 radians.
        gauge1.addMarker("P", (float) Math.toRadians(225.0) * 0.100000024f, gauge1.radius * 1.1f, gauge1.radius * 0.9f, Color.RED);

        // Gauges are spread by setting the public x field directly; gauge2 keeps whatever x Gauge2
        // starts with.
        gauge1.x = 470f;

        gauge3 = new Gauge2(componentFactory.getSkin().getFont("default"), 40f);
        // With both text flags off, gauge3 shows only its needle and markers.
        gauge3.renderDialText = false;
        gauge3.renderNeedleText = false;
        gauge3.addNeedle("default", 0, 35f, Color.RED);
        gauge3.addToNeedleValue("default", 0.262f);
        // An inner end at 0.6 of the radius makes these ticks twice as long, relative to the
        // radius, as gauge2's 1.1 to 0.9 ticks. The three sit at 0.1, 0.2 and 0.3 of the span
        // (22.5, 45 and 67.5 degrees), coloured red, orange and yellow.
        gauge3.addMarker(" ", (float) Math.toRadians(225.0) * 0.100000024f, gauge3.radius, gauge3.radius * 0.6f, Color.RED);
        gauge3.addMarker(" ", (float) Math.toRadians(225.0) * 0.19999999f, gauge3.radius, gauge3.radius * 0.6f, Color.ORANGE);
        gauge3.addMarker(" ", (float) Math.toRadians(225.0) * 0.3f, gauge3.radius, gauge3.radius * 0.6f, Color.YELLOW);

        gauge3.x = 600f;
    }
}
