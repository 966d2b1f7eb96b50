package com.ixvibex.astrax.ui.commons.buttons;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.ixvibex.astrax.sfx.ButtonSounds;
import com.ixvibex.astrax.ui.ComponentFactory;

/**
 * Text button with an optional inline icon left of the text. Background, text and icon colours
 * follow the button state as the style says; width and height of the style are minimum sizes and
 * padding is the space around the content.
 */
public class AstraXTextButton extends BaseButton {

    /**
     * An AstraXButtonStyle plus the font, the text colours per state and the text alignment
     * (an Align constant, centered by default).
     */
    public static class AstraXTextButtonStyle extends AstraXButton.AstraXButtonStyle {
        public BitmapFont font;
        public ReactiveColor fontColor;
        public int labelAlignment = Align.center;

        public AstraXTextButtonStyle() {
        }

        /**
         * Colours are copied, drawables, font and sounds stay shared with the skin.
         */
        public AstraXTextButtonStyle(AstraXTextButtonStyle style) {
            super(style);
            this.font = style.font;
            this.fontColor = style.fontColor != null ? style.fontColor.copy() : null;
            this.labelAlignment = style.labelAlignment;
        }
    }

    protected AstraXTextButtonStyle style;
    protected Image inlineIcon;
    private Cell<Image> iconCell;
    private Cell<Label> labelCell;

    public AstraXTextButton(ComponentFactory componentFactory, String styleName) {
        this(componentFactory, "", null, styleName);
    }

    public AstraXTextButton(ComponentFactory componentFactory, String text, String styleName) {
        this(componentFactory, text, null, styleName);
    }

    /**
     * @param iconName drawable name of the inline icon, or null for none
     */
    public AstraXTextButton(ComponentFactory componentFactory, String text, String iconName, String styleName) {
        super(componentFactory);
        // Scaled around the centre by the squish animation.
        setTransform(true);

        AstraXTextButtonStyle skinStyle = componentFactory.getSkin().get(styleName, AstraXTextButtonStyle.class);

        // The label style colour is white, so the actor colour set in draw() alone decides the
        // text tint.
        label = new Label(text, new Label.LabelStyle(skinStyle.font, Color.WHITE));
        // Label and icon take no hits, so touches and hover land on the button, which holds the
        // click listener.
        label.setTouchable(Touchable.disabled);

        inlineIcon = new Image();
        inlineIcon.setScaling(Scaling.fit);
        inlineIcon.setTouchable(Touchable.disabled);

        // The icon cell comes first, so the icon sits left of the text. The label cell expands and
        // fills, so the alignment acts on all the remaining space.
        iconCell = add(inlineIcon);
        labelCell = add(label).expand().fill();

        // A copy, so changes to this button's style fields leave the skin's shared style alone.
        // setStyle needs label and labelCell, so they are created first.
        setStyle(new AstraXTextButtonStyle(skinStyle));
        // Must follow setStyle, because setInlineIcon reads style.padding.
        setInlineIcon(iconName != null ? componentFactory.getSkin().getDrawable(iconName) : null);

        initClickListener();
        // Starts at its preferred size; later style or icon changes only invalidate the layout.
        setSize(getPrefWidth(), getPrefHeight());
    }

    public void setText(String text) {
        label.setText(text);
    }

    public String getText() {
        return label.getText().toString();
    }

    public void setTextAlign(int align) {
        label.setAlignment(align);
    }

    /**
     * A null drawable removes the icon, so the text takes the whole button. The icon is as high
     * as a line of text.
     */
    public void setInlineIcon(Drawable icon) {
        if (icon != null) {
            // A font line height of 24 gives a 24 by 24 icon, with the style padding between icon
            // and text.
            float size = label.getStyle().font.getLineHeight();
            inlineIcon.setDrawable(icon);
            inlineIcon.setVisible(true);
            iconCell.size(size).padRight(style.padding);
        } else {
            inlineIcon.setDrawable(null);
            inlineIcon.setVisible(false);
            // Zero size and padding, so the hidden icon takes no room in the row.
            iconCell.size(0).padRight(0);
        }
        invalidateHierarchy();
    }

    public AstraXTextButtonStyle getStyle() {
        return style;
    }

    /**
     * The style object is used as given, not copied; font, alignment and padding are applied.
     */
    public void setStyle(AstraXTextButtonStyle style) {
        this.style = style;
        Label.LabelStyle labelStyle = new Label.LabelStyle(style.font, Color.WHITE);
        label.setStyle(labelStyle);
        label.setAlignment(style.labelAlignment);
        // The label minimum is the style size minus padding on both sides. For example, width 200
        // and padding 10 give 180; it becomes 0 if the padding exceeds half the size.
        pad(style.padding);
        labelCell.minWidth(Math.max(style.width - 2 * style.padding, 0));
        labelCell.minHeight(Math.max(style.height - 2 * style.padding, 0));
        invalidateHierarchy();
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        // The origin follows every resize, so the squish scales around the centre.
        setOrigin(Align.center);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Colours are picked every frame, so hover and press show without extra listeners. A null
        // colour set keeps the previous tint.
        if (style.fontColor != null) label.setColor(style.fontColor.getColor(this));
        if (style.iconColor != null) inlineIcon.setColor(style.iconColor.getColor(this));
        super.draw(batch, parentAlpha);
    }

    @Override
    protected void drawBackground(Batch batch, float parentAlpha, float x, float y) {
        // The state drawable goes under any background set on the table itself.
        drawStateBackground(batch, parentAlpha, x, y, style);
        super.drawBackground(batch, parentAlpha, x, y);
    }

    /**
     * The whole button is squished.
     */
    @Override
    protected Actor getSquishActor() {
        return this;
    }

    @Override
    protected ButtonSounds getButtonSounds() {
        return style.buttonSounds;
    }
}
