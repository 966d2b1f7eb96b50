/*
 * A row of star map controls: zoom buttons bound to the given Zoomer, a spacer, then two icon
 * buttons that recenter the map on the player or on the selected target. The two buttons only
 * forward clicks to a StarMapControlButtonsListener. setControlListener must be called before
 * either is clicked, because the handlers call the listener without a null check.
 */
package com.ixvibex.astrax.ui.game.menu.map.starmap;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextTooltip;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.ButtonClickListener;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.widgets.ZoomButtons;
import com.ixvibex.astrax.ui.commons.widgets.Zoomer;

public class StarMapControlButtons extends Table {

    private ZoomButtons zoomButtons;
    private AstraXButton resetFocusButton;
    private AstraXButton focusSelectedPlanetButton;
    private StarMapControlButtonsListener controlListener;

    public StarMapControlButtons(ComponentFactory componentFactory, final Zoomer zoomer, ButtonClickListener buttonSounds) {
        super(componentFactory.getSkin());
        componentFactory.getSkin();

        zoomButtons = new ZoomButtons(componentFactory);
        zoomButtons.construct();
        // The zoom buttons act directly on the same Zoomer the map reads its scale from.
        zoomButtons.setZoomable(zoomer);

        resetFocusButton = new AstraXButton(componentFactory, "icon_inline_home", "primary-no-check");
        resetFocusButton.setSize(32, 32);

        // set focus to player
        resetFocusButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The listener is looked up when the click happens, so it may be set after
                // construction.
                getControlListener().onFocusChangedToPlayer();
            }
        });
        // The shared click listener is added to each button alongside its own change listener.
        resetFocusButton.addListener(buttonSounds);
        resetFocusButton.addListener(new TextTooltip("Center to Player", getSkin()));
        resetFocusButton.setCanCheck(false);


        focusSelectedPlanetButton = new AstraXButton(componentFactory, "icon_inline_center", "primary-no-check");
        focusSelectedPlanetButton.setSize(32, 32);

        // set focus to selected target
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
        // An empty cell at least 60×10 that separates the zoom buttons from the focus buttons.
        add().minSize(60, 10);
        add(resetFocusButton).pad(2);
        add(focusSelectedPlanetButton).pad(2);

        // Sizes the table to its preferred size so the caller can place it without setting a size.
        pack();
    }


    public StarMapControlButtonsListener getControlListener() {
        return controlListener;
    }

    public void setControlListener(StarMapControlButtonsListener controlListener) {
        this.controlListener = controlListener;
    }
}
