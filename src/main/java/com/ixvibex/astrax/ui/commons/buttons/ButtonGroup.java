package com.ixvibex.astrax.ui.commons.buttons;

import com.badlogic.gdx.utils.Array;

/**
 * Keeps the checked state of a set of the project's buttons within a minimum and maximum count,
 * like scene2d's ButtonGroup. By default at most one button is checked and none is required;
 * checking one more than the maximum unchecks the one checked last (uncheckLast). A maximum of 0
 * lets any number of buttons be checked.
 */
public class ButtonGroup<T extends Button> {

    private final Array<T> buttons = new Array<>();
    /**
     * Kept in order of checking, so getChecked gives the earliest button still checked.
     */
    private final Array<T> checkedButtons = new Array<>(4);
    private int minCheckCount = 0;
    private int maxCheckCount = 1;
    private boolean uncheckLast = true;
    private T lastChecked;

    /**
     * Each button is unchecked and checked again through the group, so it ends up checked if it
     * was checked before or if the group still needs buttons for its minimum.
     */
    @SafeVarargs
    public final void add(T... buttons) {
        for (T button : buttons) {
            addButton(button);
        }
    }

    private void addButton(T button) {
        if (button == null) return;
        BaseButton baseButton = button instanceof BaseButton ? (BaseButton) button : null;
        // Detached while unchecking, so the minimum cannot refuse it and the group's lists stay
        // untouched.
        if (baseButton != null) baseButton.buttonGroup = null;
        // Read before unchecking. With a minimum of 1, the first button added is checked even if
        // it was not.
        boolean shouldCheck = button.isChecked() || buttons.size < minCheckCount;
        button.setChecked(false);
        if (baseButton != null) baseButton.buttonGroup = this;
        buttons.add(button);
        // Goes through canCheck, so the maximum holds. With uncheckLast, adding a checked button
        // unchecks the one checked last.
        button.setChecked(shouldCheck);
    }

    /**
     * Called by a button before its checked state changes; false keeps the old state.
     */
    protected boolean canCheck(T button, boolean newState) {
        if (button.isChecked() == newState) return false;

        if (!newState) {
            // Keep the button checked to keep the minimum.
            if (checkedButtons.size <= minCheckCount) return false;
            checkedButtons.removeValue(button, true);
        } else {
            // Keep the button unchecked to keep the maximum, or make room by unchecking the last.
            if (maxCheckCount > 0 && checkedButtons.size >= maxCheckCount) {
                if (uncheckLast) {
                    // The minimum is lifted so the unchecking below cannot be refused. It
                    // re-enters canCheck, which removes lastChecked from checkedButtons.
                    int oldMinCheckCount = minCheckCount;
                    minCheckCount = 0;
                    lastChecked.setChecked(false);
                    minCheckCount = oldMinCheckCount;
                } else {
                    return false;
                }
            }
            checkedButtons.add(button);
            lastChecked = button;
        }
        return true;
    }

    /**
     * Removes all buttons from the group; their checked state stays as it is.
     */
    public void clear() {
        for (T button : buttons) {
            if (button instanceof BaseButton) ((BaseButton) button).buttonGroup = null;
        }
        buttons.clear();
        checkedButtons.clear();
        lastChecked = null;
    }

    /**
     * Unchecks every button, ignoring the minimum count.
     */
    public void uncheckAll() {
        int oldMinCheckCount = minCheckCount;
        minCheckCount = 0;
        for (T button : buttons) {
            button.setChecked(false);
        }
        // The minimum was set to 0 only for the loop.
        minCheckCount = oldMinCheckCount;
    }

    /**
     * The first checked button, or null.
     */
    public T getChecked() {
        if (checkedButtons.size > 0) return checkedButtons.get(0);
        return null;
    }

    public Array<T> getButtons() {
        return buttons;
    }

    public void setMinCheckCount(int minCheckCount) {
        this.minCheckCount = minCheckCount;
    }

    public void setMaxCheckCount(int maxCheckCount) {
        this.maxCheckCount = maxCheckCount;
    }

    public void setUncheckLast(boolean uncheckLast) {
        this.uncheckLast = uncheckLast;
    }
}
