package com.ixvibex.astrax.ui.commons.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.ixvibex.astrax.ui.ComponentFactory;

/**
 * Horizontal slider from 0 to 1 in steps of 0.01, in the skin's default slider style.
 */
public class AstraXSlider extends Slider {

    public AstraXSlider(ComponentFactory componentFactory) {
        // false makes it horizontal. A step of 0.01 gives 101 positions from 0 to 1.
        super(0f, 1f, 0.01f, false, componentFactory.getSkin());
    }
}
