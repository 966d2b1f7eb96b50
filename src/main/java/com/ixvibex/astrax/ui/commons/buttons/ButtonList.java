package com.ixvibex.astrax.ui.commons.buttons;

import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.AstraXComponent;
import com.ixvibex.astrax.ui.commons.action.CustomAction;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of action buttons, one per entry, each running its action when clicked. Entries show
 * up after construct().
 */
public class ButtonList<T extends BaseButton> extends AstraXComponent {

    private static final float BUTTON_SPACING = 10f;

    private List<T> entries = new ArrayList<>();

    public ButtonList(ComponentFactory componentFactory) {
        super(componentFactory);
    }

    /**
     * The button gets the action and stops toggling, since an entry is an action, not a choice.
     */
    public void addEntry(T button, CustomAction action) {
        button.setButtonAction(action);
        button.setCanCheck(false);
        entries.add(button);
    }

    @Override
    public void construct() {
        // Cleared first, so calling construct again does not add every entry twice.
        clearChildren();
        super.construct();
        for (T button : entries) {
            // One entry per row, stretched to the column width, with 10 units below each.
            add(button).fill().padBottom(BUTTON_SPACING);
            row();
        }
        // Sizes the list to its entries.
        pack();
    }
}
