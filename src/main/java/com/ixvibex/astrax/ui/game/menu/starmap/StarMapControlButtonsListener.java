package com.ixvibex.astrax.ui.game.menu.starmap;

/**
 * Handling the event of changing focuses
 */
public interface StarMapControlButtonsListener {

    void onFocusChangedToPlayer();

    void onFocusChangedToCurrentTarget();

}
