package com.ixvibex.astrax.ui.commons.buttons;

/**
 * The project's buttons as ButtonGroup, palettes and tab menus handle them; BaseButton implements
 * it for every button actor.
 */
public interface Button {

    /**
     * ButtonGroup reads this when adding buttons and when checking changes.
     */
    boolean isChecked();

    /**
     * Fires a ChangeEvent if the button is set to fire programmatic changes.
     */
    void setChecked(boolean checked);
}
