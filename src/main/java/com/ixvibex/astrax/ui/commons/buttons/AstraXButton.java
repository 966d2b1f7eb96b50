package com.ixvibex.astrax.ui.commons.buttons;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.ixvibex.astrax.sfx.ButtonSounds;
import com.ixvibex.astrax.ui.ComponentFactory;

/**
 * Icon button: the state drawable of its style as background and an inline icon on top, tinted
 * by the style's iconColor for the current state. The button is width x height of its style; the
 * icon fills it minus the padding.
 */
public class AstraXButton extends BaseButton {

    /**
     * A scene2d button style (up, down, over, checked, checkedOver, checkedDown, disabled ...)
     * plus the button size, the icon padding, the icon colours and the button sounds.
     */
    public static class AstraXButtonStyle extends com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle {
        public ButtonSounds buttonSounds;
        public float width;
        public float height;
        /**
         * Space taken from width and height for the icon, half of it on each side.
         */
        public float padding;
        public ReactiveColor iconColor;

        public AstraXButtonStyle() {
        }

        /**
         * The icon colours are copied (an empty set if the style has none), so a button may
         * change its own colours; sounds and drawables stay shared with the skin.
         */
        public AstraXButtonStyle(AstraXButtonStyle style) {
            // Drawables are copied by reference from the skin's style.
            super(style);
            this.buttonSounds = style.buttonSounds;
            this.width = style.width;
            this.height = style.height;
            this.padding = style.padding;
            // The copy lets ColorPalette replace a button's icon colours without touching the skin
            // style or other buttons.
            this.iconColor = style.iconColor != null ? style.iconColor.copy() : new ReactiveColor();
        }
    }

    protected AstraXButtonStyle style;
    protected Image inlineIcon;

    public AstraXButton(ComponentFactory componentFactory, String iconName, String styleName) {
        this(componentFactory, styleName);
        // A null iconName leaves the icon hidden; a name the skin does not have throws.
        setInlineIcon(iconName != null ? componentFactory.getSkin().getDrawable(iconName) : null);
    }

    /**
     * The style is copied from the skin, so changes through getStyle() only affect this button.
     */
    public AstraXButton(ComponentFactory componentFactory, String styleName) {
        super(componentFactory);

        inlineIcon = new Image();
        inlineIcon.setScaling(Scaling.fit);
        inlineIcon.setAlign(Align.center);
        // Touches go through the icon to the button.
        inlineIcon.setTouchable(Touchable.disabled);
        // Hidden until setInlineIcon gives it a drawable.
        inlineIcon.setVisible(false);
        addActor(inlineIcon);

        setStyle(new AstraXButtonStyle(componentFactory.getSkin().get(styleName, AstraXButtonStyle.class)));

        initClickListener();
        // Runs after style and icon exist, since getPrefWidth and getPrefHeight read both.
        setSize(getPrefWidth(), getPrefHeight());
    }

    /**
     * A null drawable hides the icon.
     */
    public void setInlineIcon(Drawable icon) {
        if (icon != null) {
            inlineIcon.setDrawable(icon);
            inlineIcon.setVisible(true);
        } else {
            inlineIcon.setVisible(false);
        }
        // Without a style width or height the preferred size depends on the icon.
        invalidateHierarchy();
    }

    public Image getInlineIcon() {
        return inlineIcon;
    }

    public AstraXButtonStyle getStyle() {
        return style;
    }

    /**
     * The style object is used as given, not copied.
     */
    public void setStyle(AstraXButtonStyle style) {
        this.style = style;
        // The button size comes from the style, so the layout is redone.
        invalidateHierarchy();
    }

    @Override
    public void layout() {
        super.layout();
        // Example: a 48x48 button with padding 8 gets a 40x40 icon at offset 4,4. Padding larger
        // than the button gives an icon of size 0.
        float iconWidth = Math.max(getWidth() - style.padding, 0);
        float iconHeight = Math.max(getHeight() - style.padding, 0);
        inlineIcon.setBounds((getWidth() - iconWidth) / 2f, (getHeight() - iconHeight) / 2f, iconWidth, iconHeight);
        // Centred origin, so any scaling of the icon keeps it in the middle of the button.
        inlineIcon.setOrigin(Align.center);
    }

    /**
     * The style width, or the icon's own width plus padding when the style has none.
     */
    @Override
    public float getPrefWidth() {
        if (style.width > 0) return style.width;
        float iconWidth = inlineIcon.getDrawable() != null ? inlineIcon.getDrawable().getMinWidth() : 0;
        // Example: a 32 wide icon with padding 8 asks for 40, unless the button background needs
        // more.
        return Math.max(super.getPrefWidth(), iconWidth + style.padding);
    }

    @Override
    public float getPrefHeight() {
        if (style.height > 0) return style.height;
        float iconHeight = inlineIcon.getDrawable() != null ? inlineIcon.getDrawable().getMinHeight() : 0;
        return Math.max(super.getPrefHeight(), iconHeight + style.padding);
    }

    /**
     * The button does not shrink below its size.
     */
    @Override
    public float getMinWidth() {
        // Minimum equals preferred, so a table cell cannot squeeze the button.
        return getPrefWidth();
    }

    @Override
    public float getMinHeight() {
        return getPrefHeight();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Set on every draw, because the state that picks the colour (over, pressed, checked,
        // disabled) changes without a new layout.
        if (style.iconColor != null) inlineIcon.setColor(style.iconColor.getColor(this));
        super.draw(batch, parentAlpha);
    }

    @Override
    protected void drawBackground(Batch batch, float parentAlpha, float x, float y) {
        // The state drawable is drawn before super's background.
        drawStateBackground(batch, parentAlpha, x, y, style);
        super.drawBackground(batch, parentAlpha, x, y);
    }

    @Override
    protected Actor getSquishActor() {
        return inlineIcon;
    }

    @Override
    protected ButtonSounds getButtonSounds() {
        return style.buttonSounds;
    }
}
