package com.ixvibex.astrax.ui.commons;

import com.ixvibex.astrax.ui.ComponentFactory;

/**
 * A horizontal scene2d progress bar in the skin's "default" style for values from 0 to 1.
 */
public class ProgressBar extends com.badlogic.gdx.scenes.scene2d.ui.ProgressBar {

    public ProgressBar(ComponentFactory componentFactory) {
        // A step of 0.001 snaps values to 1000 steps between 0 and 1.
        super(0f, 1f, 0.001f, false, componentFactory.getSkin(), "default");
    }
}
