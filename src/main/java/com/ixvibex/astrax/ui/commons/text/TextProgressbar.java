package com.ixvibex.astrax.ui.commons.text;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.ProgressBar;
import com.ixvibex.astrax.util.StandardFormats;

/**
 * A progress bar with its value written over it. The bar runs from 0 to 1. The text is either the filled part in percent ("25 %") or, by default, the
 * value and the maximum times the base value ("25 / 100"), e.g. a weight ratio with the capacity
 * as base value.
 */
public class TextProgressbar extends Stack {

    private ProgressBar progressBar;
    private Label label;
    private StandardFormats format = StandardFormats.FLOAT_COUNT;
    private float baseValue = 1f;
    private boolean usePercent = false;

    public TextProgressbar(ComponentFactory componentFactory) {
        progressBar = new ProgressBar(componentFactory);
        progressBar.setAnimateDuration(0f);

        label = new Label("", componentFactory.getSkin(), "default-no-bg");
        label.setAlignment(Align.center);
        // The label lies over the bar and must not take input meant for the bar.
        label.setTouchable(Touchable.disabled);

        add(progressBar);
        // Stack draws its children in order, so the label added last is drawn over the bar.
        add(label);
        // Sets the initial text so the label is not blank before the first setValue.
        updateText();
    }

    public void setValue(float value) {
        progressBar.setValue(value);
        updateText();
    }

    /**
     * The value that 1 on the bar stands for in the text.
     */
    public void setBaseValue(float baseValue) {
        this.baseValue = baseValue;
        updateText();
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
            // The fraction is turned into percent before formatting: 0.25 becomes 25, shown as "25
            // %".
            label.setText(format.format(progressBar.getPercent() * 100f) + " %");
        } else {
            // Value 0.25, maximum 1 and base value 100 give 25 and 100, shown as "25 / 100".
            label.setText(format.format(progressBar.getValue() * baseValue) + " / " + format.format(progressBar.getMaxValue() * baseValue));
        }
    }
}
