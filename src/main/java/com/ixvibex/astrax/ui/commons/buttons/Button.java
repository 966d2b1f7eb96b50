package com.ixvibex.astrax.ui.commons.buttons;

import com.ixvibex.astrax.ui.commons.action.CustomAction;

/**
 * The project's buttons as ButtonGroup, palettes and tab menus handle them; BaseButton implements
 * it for every button actor.
 */
public interface Button {

    boolean isChecked();

    /**
     * Fires a ChangeEvent if the button is set to fire programmatic changes.
     */
    void setChecked(boolean checked);

    void setChecked(boolean checked, boolean fireEvent);

    boolean isDisabled();

    void setDisabled(boolean disabled);

    /**
     * A button that can't be checked still runs its action on a click but never toggles.
     */
    void setCanCheck(boolean canCheck);

    void setButtonAction(CustomAction buttonAction);
}
