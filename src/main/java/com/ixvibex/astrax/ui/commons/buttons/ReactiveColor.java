package com.ixvibex.astrax.ui.commons.buttons;

import com.badlogic.gdx.graphics.Color;

/**
 * One colour per interaction state, read from the skin like a style (colour fields name skin
 * colours). A state without its own colour falls back to upColor; checked-over falls back to
 * checkedColor first. Without any colour, white is used.
 */
public class ReactiveColor {

    public enum ReactiveState {
        UP, OVER, DOWN, CHECKED, CHECKED_OVER, DISABLED
    }

    public Color upColor;
    public Color overColor;
    public Color downColor;
    public Color checkedColor;
    public Color checkedOverColor;
    public Color disabledColor;

    public Color getColor(ReactiveState state) {
        Color color = null;
        switch (state) {
            case OVER:
                color = overColor;
                break;
            // Never reached for a checked button, since BaseButton reports CHECKED or CHECKED_OVER
            // first.
            case DOWN:
                color = downColor;
                break;
            case CHECKED:
                color = checkedColor;
                break;
            case CHECKED_OVER:
                // Checked-over tries checkedColor before upColor.
                color = checkedOverColor != null ? checkedOverColor : checkedColor;
                break;
            case DISABLED:
                color = disabledColor;
                break;
            default:
                break;
        }
        if (color == null)
            color = upColor;
        // As a tint, white leaves the drawn colours unchanged.
        return color != null ? color : Color.WHITE;
    }

    /**
     * The colour for the button's current state (disabled, checked, pressed, hovered or up).
     */
    public Color getColor(BaseButton button) {
        return getColor(button.getReactiveState());
    }

    /**
     * Deep copy: every colour is copied, so changing the copy's colours leaves this one untouched.
     */
    public ReactiveColor copy() {
        ReactiveColor copy = new ReactiveColor();
        // cpy() gives a new Color, so tints changed on the copy never reach the original colours.
        copy.upColor = upColor != null ? upColor.cpy() : null;
        copy.overColor = overColor != null ? overColor.cpy() : null;
        copy.downColor = downColor != null ? downColor.cpy() : null;
        copy.checkedColor = checkedColor != null ? checkedColor.cpy() : null;
        copy.checkedOverColor = checkedOverColor != null ? checkedOverColor.cpy() : null;
        copy.disabledColor = disabledColor != null ? disabledColor.cpy() : null;
        return copy;
    }
}
