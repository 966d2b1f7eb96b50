package com.ixvibex.astrax.ui.commons;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.ixvibex.astrax.ui.ComponentFactory;

/**
 * An icon followed by a text. The style gives the default icon, its colour and size, the label
 * style and an optional background drawable; the message styles (success, info, warning, error)
 * come with their own icons.
 */
public class IconLabel extends Table {

    public static class IconLabelStyle {
        /**
         * Icon shown until set/setIcon picks another one; may be null.
         */
        public Drawable icon;
        public Color iconColor;
        /**
         * Edge length of the icon; 0 keeps the drawable's own size.
         */
        public float iconSize;
        /**
         * Space between icon and text.
         */
        public float spacing;
        public Label.LabelStyle labelStyle;
        public Drawable background;
    }

    protected IconLabelStyle style;
    protected Image icon;
    protected Label label;
    protected Background background;

    public IconLabel(Skin skin) {
        this(skin, "default");
    }

    public IconLabel(Skin skin, String styleName) {
        super(skin);
        // Throws if the skin has no IconLabelStyle of that name.
        IconLabelStyle iconLabelStyle = skin.get(styleName, IconLabelStyle.class);

        icon = new Image();
        // Touches on the icon go to the table.
        icon.setTouchable(Touchable.disabled);
        // Icon and label must exist before setStyle, which styles them and runs construct().
        label = new Label("", iconLabelStyle.labelStyle);

        // In the three-argument constructor the background is still null here; its own construct()
        // call adds it afterwards.
        setStyle(iconLabelStyle);
    }

    public IconLabel(ComponentFactory componentFactory, String styleName) {
        this(componentFactory.getSkin(), styleName);
    }

    /**
     * @param backgroundStyle name of a Background style drawn behind the icon label
     */
    public IconLabel(ComponentFactory componentFactory, String styleName, String backgroundStyle) {
        this(componentFactory.getSkin(), styleName);
        background = new Background(componentFactory.getSkin(), backgroundStyle);
        background.setFillParent(true);
        construct();
    }

    /**
     * Lays out icon and text again (and the background behind them).
     */
    public void construct() {
        // Removes the cells and the background; icon and label objects are kept and reused.
        clearChildren();
        if (background != null) {
            addActor(background);
            background.toBack();
        }

        Cell<Image> iconCell = add(icon).padRight(style.spacing);
        // With iconSize 0 the cell takes the drawable's own size.
        if (style.iconSize > 0) iconCell.size(style.iconSize);
        add(label).expandX().fill();
        // Sizes the table to its preferred size; a parent layout may resize it again.
        pack();
    }

    /**
     * Sets icon (a skin drawable name) and text at once.
     */
    public void set(String iconName, String text) {
        setIcon(iconName);
        setText(text);
    }

    public void setText(String text) {
        label.setText(text);
    }

    public void setIcon(String iconName) {
        // Throws if the drawable is missing. The icon's size may change, so the layout is
        // invalidated.
        icon.setDrawable(getSkin().getDrawable(iconName));
        invalidateHierarchy();
    }

    /**
     * Hides or shows the icon; its space stays, so the text does not move.
     */
    public void setIconVisible(boolean visible) {
        icon.setVisible(visible);
    }

    public void setLabelAlign(int align) {
        label.setAlignment(align);
    }

    /**
     * Applies label style, icon colour, icon size and background and lays the icon label out
     * again; the style's icon replaces the current one only if the style has one.
     */
    public void setStyle(IconLabelStyle style) {
        this.style = style;
        if (style.icon != null) icon.setDrawable(style.icon);
        // Without an iconColor the tint is reset to white, so a previous style's colour does not
        // carry over.
        icon.setColor(style.iconColor != null ? style.iconColor : Color.WHITE);
        label.setStyle(style.labelStyle);
        // A null style background removes the table background.
        setBackground(style.background);
        construct();
    }
}
