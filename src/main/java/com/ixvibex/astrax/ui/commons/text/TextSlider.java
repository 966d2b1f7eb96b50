/*
 * Keeps a slider and a label in one table row, with the label's text following the slider's value.
 * The slider's change listener and every setter call updateText, so the text is redone after each
 * change. The value itself is held only by the slider; getValue reads it back from there.
 */
package com.ixvibex.astrax.ui.commons.text;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.widgets.AstraXSlider;
import com.ixvibex.astrax.util.StandardFormats;

/**
 * A slider from 0 to 1 with its value written next to it, either in percent ("40 %") or as value
 * times the base value. Slider changes fire ChangeEvents that reach listeners on this component.
 */
public class TextSlider extends Table {

    /**
     * Minimum width of the label cell, so texts narrower than this leave the slider's width
     * unchanged.
     */
    private static final float TEXT_WIDTH = 60f;

    private Slider slider;
    private Label label;
    private StandardFormats format = StandardFormats.FLOAT_COUNT;
    private float baseValue = 1f;
    private boolean usePercent = false;

    public TextSlider(ComponentFactory componentFactory) {
        super(componentFactory.getSkin());

        slider = new AstraXSlider(componentFactory);
        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                updateText();
            }
        });

        label = new Label("", componentFactory.getSkin(), "default-no-bg");

        add(slider).expandX().fillX();
        add(label).minWidth(TEXT_WIDTH).padLeft(10f);
        // Fills the label before any change event, showing the slider's start value.
        updateText();
    }

    public void setValue(float value) {
        slider.setValue(value);
        updateText();
    }

    public float getValue() {
        return slider.getValue();
    }

    /**
     * The value that 1 on the slider stands for in the text.
     */
    public void setBaseValue(float baseValue) {
        this.baseValue = baseValue;
        updateText();
    }

    public float getBaseValue() {
        return baseValue;
    }

    public void setUsePercent(boolean usePercent) {
        this.usePercent = usePercent;
        updateText();
    }

    public void setFormat(StandardFormats format) {
        this.format = format;
        updateText();
    }

    private void updateText() {
        if (usePercent) {
            // Percent mode ignores baseValue: a slider at 0.4 is written as format(40) followed by
            // " %".
            label.setText(format.format(slider.getValue() * 100f) + " %");
        } else {
            // A slider at 0.4 with baseValue 250 is written as format(100).
            label.setText(format.format(slider.getValue() * baseValue));
        }
    }
}
