/*
 * Lays out one row of star-map controls: zoom buttons bound to the given Zoomer, an empty spacer,
 * and two 32 px focus buttons. Pressing "home" or "center" forwards to the
 * StarMapControlButtonsListener set through setControlListener. That listener must be set before
 * either is pressed, because the handlers call it without a null check. Both focus buttons share
 * the click-sound listener and cannot stay checked, so they act as push buttons.
 */
package com.ixvibex.astrax.ui.game.menu.starmap;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextTooltip;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.ButtonClickListener;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.widgets.ZoomButtons;
import com.ixvibex.astrax.ui.commons.widgets.Zoomer;

/**
 * Provide zoom and focus capabilities for the star map
 */
public class StarMapControlButtons extends Table {

    private ZoomButtons zoomButtons;
    private AstraXButton resetFocusButton;
    private AstraXButton focusSelectedPlanetButton;
    private StarMapControlButtonsListener controlListener;

    public StarMapControlButtons(ComponentFactory factory, Zoomer zoomer, ButtonClickListener buttonSounds) {
        super(factory.getSkin());

        factory.getSkin();

        this.zoomButtons = new ZoomButtons(factory);
        this.zoomButtons.construct();
        this.zoomButtons.setZoomable(zoomer);

        resetFocusButton = new AstraXButton(factory, "icon_inline_home", "primary-no-check");
        resetFocusButton.setSize(32, 32);
        resetFocusButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The listener is fetched at click time, so one set after construction still
                // receives the event.
                getControlListener().onFocusChangedToPlayer();
            }
        });
        resetFocusButton.addListener(buttonSounds);
        resetFocusButton.addListener(new TextTooltip("Center to Player", getSkin()));
        resetFocusButton.setCanCheck(false);

        focusSelectedPlanetButton = new AstraXButton(factory, "icon_inline_center", "primary-no-check");
        focusSelectedPlanetButton.setSize(32, 32);
        focusSelectedPlanetButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                getControlListener().onFocusChangedToCurrentTarget();
            }
        });
        focusSelectedPlanetButton.addListener(buttonSounds);
        focusSelectedPlanetButton.addListener(new TextTooltip("Center to selected Planet", getSkin()));
        focusSelectedPlanetButton.setCanCheck(false);

        add(zoomButtons).padLeft(5);
        // spacer between zoom and focus buttons
        add().minSize(60,10);
        add(resetFocusButton).pad(2);
        add(focusSelectedPlanetButton).pad(2);

        // Sizes the table to its preferred size from the cells just added.
        pack();

    }

    public StarMapControlButtonsListener getControlListener() {
        return controlListener;
    }

    public void setControlListener(StarMapControlButtonsListener controlListener) {
        this.controlListener = controlListener;
    }
}
