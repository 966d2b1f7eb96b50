package com.ixvibex.astrax.ui.commons.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ixvibex.astrax.ui.ComponentFactory;

/**
 * Picks a colour with one slider per red, green and blue channel, next to a swatch of the colour.
 * The colour handed to setPickedColor is edited in place; slider moves fire ChangeEvents that
 * reach this widget's listeners after the colour has changed. Alpha is never touched.
 */
public class RGBSlider extends Table {

    /**
     * This is a copy, so moving a slider before setPickedColor never edits the shared Color.WHITE
     * constant.
     */
    private Color pickedColor = Color.WHITE.cpy();

    private Slider redSlider;
    private Slider greenSlider;
    private Slider blueSlider;
    private Label redValue;
    private Label greenValue;
    private Label blueValue;
    private Image preview;

    public RGBSlider(ComponentFactory componentFactory) {
        super(componentFactory.getSkin());

        redSlider = createSlider();
        greenSlider = createSlider();
        blueSlider = createSlider();
        redValue = new Label("", getSkin(), "small-no-bg");
        greenValue = new Label("", getSkin(), "small-no-bg");
        blueValue = new Label("", getSkin(), "small-no-bg");

        preview = new Image(getSkin().getDrawable("white"));

        Table sliders = new Table();
        sliders.add(new Label("R", getSkin(), "small-no-bg")).padRight(5);
        sliders.add(redSlider).width(150);
        sliders.add(redValue).minWidth(30).padLeft(5);
        sliders.row();
        sliders.add(new Label("G", getSkin(), "small-no-bg")).padRight(5);
        sliders.add(greenSlider).width(150);
        sliders.add(greenValue).minWidth(30).padLeft(5);
        sliders.row();
        sliders.add(new Label("B", getSkin(), "small-no-bg")).padRight(5);
        sliders.add(blueSlider).width(150);
        sliders.add(blueValue).minWidth(30).padLeft(5);

        add(sliders);
        add(preview).size(48).padLeft(10);

        updateDisplay();
    }

    private Slider createSlider() {
        // The range is 0 to 1 in steps of 1/255, so one step is one 8-bit channel value.
        final Slider slider = new Slider(0f, 1f, 1f / 255f, false, getSkin());
        // Setting the values from code must not write half-updated channels back into the colour.
        slider.setProgrammaticChangeEvents(false);
        // Added first, so the colour is updated before the event bubbles to this widget.
        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // All three channels are read, not only the moved slider, so one listener can
                // serve every slider.
                pickedColor.r = redSlider.getValue();
                pickedColor.g = greenSlider.getValue();
                pickedColor.b = blueSlider.getValue();
                updateDisplay();
            }
        });
        return slider;
    }

    /**
     * The sliders edit this colour object from now on.
     */
    public void setPickedColor(Color color) {
        this.pickedColor = color;
        // Programmatic change events are off, so these setValue calls fire no listener. That is
        // why updateDisplay must be called by hand below.
        redSlider.setValue(color.r);
        greenSlider.setValue(color.g);
        blueSlider.setValue(color.b);
        updateDisplay();
    }

    public Color getPickedColor() {
        return pickedColor;
    }

    private void updateDisplay() {
        // The labels show 0 to 255. For example, 0.2 * 255 = 51, and 0.5 * 255 = 127.5 rounds to
        // 128.
        redValue.setText(Math.round(pickedColor.r * 255));
        greenValue.setText(Math.round(pickedColor.g * 255));
        blueValue.setText(Math.round(pickedColor.b * 255));
        // Alpha is fixed at 1, so the swatch stays opaque whatever the picked colour's alpha is.
        preview.setColor(pickedColor.r, pickedColor.g, pickedColor.b, 1f);
    }
}
