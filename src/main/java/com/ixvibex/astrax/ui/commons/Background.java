/*
 * An Image whose drawable and tint come from a BackgroundStyle, with the tint picked from the
 * style's ReactiveColor for the current reactive state. setStyle and setState both resolve
 * style.color for the current state, cache it in currentColor and apply it as the actor color. A
 * style change therefore keeps the state, and a state change keeps the style.
 */
package com.ixvibex.astrax.ui.commons;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.ixvibex.astrax.ui.commons.buttons.ReactiveColor;

public class Background extends Image {
    protected BackgroundStyle style;
    protected Color currentColor;

    /**
     * Starts at UP, so the color resolved during construction is the UP color.
     */
    private ReactiveColor.ReactiveState state = ReactiveColor.ReactiveState.UP;

    public Background(Skin skin) {
        // Looks up the style registered in the skin under the name "default".
        this(skin, "default");
    }

    public Background(Skin skin, BackgroundStyle style) {
        setStyle(style);
    }

    public Background(Skin skin, String style) {
      setStyle(skin.get(style, BackgroundStyle.class));
    }

    /**
     * Needs a style to be set already, because the color is read from style.color; every
     * constructor sets one.
     */
    public void setState(ReactiveColor.ReactiveState state) {
        this.state = state;
        currentColor = style.color.getColor(this.state);
        setColor(currentColor);
    }

    public ReactiveColor.ReactiveState getState() {
        return state;
    }

    public Color getCurrentColor() {
        return currentColor;
    }

    public static class BackgroundStyle {
        public ReactiveColor color;
        public Drawable background;
        public int padding = 0;

        /**
         * The drawable reference is shared with the original, while the color goes through its own
         * copy() call.
         */
        public BackgroundStyle copy() {
            BackgroundStyle copy = new BackgroundStyle();
            copy.background = background;
            copy.color = color.copy();
            copy.padding = padding;
            return copy;
        }
    }

    public BackgroundStyle getStyle() {
        return style;
    }

    /**
     * Applies background and color style from predefined style object
     * @param style pre-defined style
     */
    public void setStyle(BackgroundStyle style) {
        this.style = style;
        setDrawable(style.background);
        // The resolved color is cached, so getCurrentColor returns it without asking the style
        // again.
        currentColor = style.color.getColor(state);
        setColor(currentColor);
    }
}
