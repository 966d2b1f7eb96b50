/*
 * Draws an icon above a rotatable pointer graphic, both set up from an IconPointerStyle taken from
 * the skin. The constructor adds the pointer image before the icon image, so the icon renders on
 * top. It then applies a copy of the skin style through setStyle. setDirection later turns only
 * the pointer about the style's centre of rotation, and the icon stays upright.
 */
package com.ixvibex.astrax.ui.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

public class IconPointer extends Group {

    public static class IconPointerStyle {
        public Drawable iconPointer;
        public Color iconPointerColor;
        public Drawable icon;
        public Color iconColor;

        public float offsetX = 0;
        public float offsetY = 0;
        public float angleOffset = 45;
        public float centerOfRotationX = 0;
        public float centerOfRotationY = 0;

        public IconPointerStyle() {}

        /**
         * Drawables are shared by reference while both colors are duplicated with cpy, so the
         * source style must have non-null iconColor and iconPointerColor.
         */
        public IconPointerStyle(IconPointerStyle other) {
            this.icon = other.icon;
            this.iconPointer = other.iconPointer;

            this.offsetX = other.offsetX;
            this.offsetY = other.offsetY;
            this.angleOffset = other.angleOffset;
            this.centerOfRotationX = other.centerOfRotationX;
            this.centerOfRotationY = other.centerOfRotationY;
            this.iconColor = other.iconColor.cpy();
            this.iconPointerColor = other.iconPointerColor.cpy();
        }

        @Override
        public String toString() {
            return "IconPointerStyle{" +
                    "iconPointer=" + iconPointer +
                    ", icon=" + icon +
                    ", offsetX=" + offsetX +
                    ", offsetY=" + offsetY +
                    ", centerOfRotationX=" + centerOfRotationX +
                    ", centerOfRotationY=" + centerOfRotationY +
                    '}';
        }
    }

    private IconPointerStyle style;

    private Image iconPointer = new Image();
    private Image icon;

    public IconPointer(Skin skin) {
        this.icon = new Image();

        addActor(iconPointer);
        addActor(icon);

        // A copy is applied, so editing the style returned by getStyle does not change the style
        // stored in the skin.
        setStyle(new IconPointerStyle(skin.get(IconPointerStyle.class)));

        // The offsets are applied only here; setStyle does not move the pointer.
        iconPointer.setPosition(style.offsetX, style.offsetY);
    }

    public IconPointerStyle getStyle() {
        return style;
    }

    public void setIconPointerColor(Color color) {
        this.iconPointer.setColor(color);
    }

    public void setIconDrawable(Drawable drawable) {
        icon.setDrawable(drawable);
        icon.setColor(style.iconColor);
        icon.setAlign(Align.center);
        icon.setSize(drawable.getMinWidth(), drawable.getMinHeight());
        // Insets the icon by a fixed amount whatever its size: for a 32 by 32 drawable, x is
        // (32+6)/2 - 16 = 3 and y is (32+5)/2 - 16 = 2.5.
        icon.setPosition((drawable.getMinWidth() + 6) / 2 - drawable.getMinWidth() / 2, (drawable.getMinHeight() + 5) / 2 - drawable.getMinHeight() / 2);
    }

    public void setStyle(IconPointerStyle style) {
        this.style = style;
        iconPointer.setDrawable(style.iconPointer);
        iconPointer.setColor(style.iconPointerColor);
        iconPointer.setOrigin(style.centerOfRotationX, style.centerOfRotationY);
        iconPointer.setSize(style.iconPointer.getMinWidth(), style.iconPointer.getMinHeight());

        icon.setDrawable(style.icon);
        icon.setColor(style.iconColor);
        icon.setAlign(Align.center);
        icon.setSize(style.icon.getMinWidth(), style.icon.getMinHeight());
        icon.setPosition((style.icon.getMinWidth() + 6) / 2 - style.icon.getMinWidth() / 2, (style.icon.getMinHeight() + 5) / 2 - style.icon.getMinHeight() / 2);

        // The group size is the style icon plus 5 on each axis, not the pointer size, and
        // setIconDrawable does not update it.
        setSize(style.icon.getMinWidth() + 5, style.icon.getMinHeight() + 5);
    }

    public void setDirection(float degree) {
        // Rotation is in degrees with angleOffset added; with the default of 45, a direction of 0
        // turns the pointer 45 degrees about its origin.
        iconPointer.setRotation(degree + style.angleOffset);
    }

}
