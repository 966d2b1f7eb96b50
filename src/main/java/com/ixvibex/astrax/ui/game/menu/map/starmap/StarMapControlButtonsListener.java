package com.ixvibex.astrax.ui.game.menu.map.starmap;

/**
 * Receives the focus requests from StarMapControlButtons.
 */
public interface StarMapControlButtonsListener {
    /**
     * Called when the user clicks the button <i>reset focus to self</i>
     */
    void onFocusChangedToPlayer();

    /**
     * Called when the user clicks the button <i>center to target</i>
     */
    public void onFocusChangedToCurrentTarget();
}
