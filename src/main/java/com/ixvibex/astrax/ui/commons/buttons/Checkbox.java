/*
 * Toggles a check box that draws one image and takes its style from the skin. The checked state,
 * toggling, ChangeEvent and sounds come from BaseButton's initClickListener. draw() then reads the
 * resulting state each frame to choose the image's drawable, and the squish animation scales that
 * image.
 */
package com.ixvibex.astrax.ui.commons.buttons;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.sfx.ButtonSounds;
import com.ixvibex.astrax.ui.ComponentFactory;

/**
 * A check box: shows checkboxOn while checked and checkboxOff otherwise (the over drawables while
 * the mouse is over it, the disabled ones while disabled). A click toggles it and fires a
 * ChangeEvent.
 */
public class Checkbox extends BaseButton {

    public static class CheckboxStyle {
        public Drawable checkboxOn;
        public Drawable checkboxOff;
        public Drawable checkboxOnOver;
        public Drawable checkboxOver;
        public Drawable checkboxOnDisabled;
        public Drawable checkboxOffDisabled;
        public ButtonSounds buttonSounds;
    }

    /**
     * The skin's own style object, not a copy, so changing it affects every check box built from
     * the same style name.
     */
    protected CheckboxStyle style;
    protected Image image;

    public Checkbox(ComponentFactory componentFactory, String styleName) {
        super(componentFactory);
        style = componentFactory.getSkin().get(styleName, CheckboxStyle.class);

        // Starting with checkboxOff lets pack() size the table to that drawable; draw() replaces
        // it on every frame.
        image = new Image(style.checkboxOff);
        image.setTouchable(Touchable.disabled);
        add(image);

        initClickListener();
        pack();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        image.setDrawable(getCheckboxDrawable());
        super.draw(batch, parentAlpha);
    }

    /**
     * The disabled drawables win only if the style has them; otherwise a disabled, checked box
     * without checkboxOnDisabled falls through to checkboxOn, or checkboxOnOver while hovered.
     */
    private Drawable getCheckboxDrawable() {
        boolean over = clickListener != null && clickListener.isOver();
        if (isDisabled) {
            if (isChecked && style.checkboxOnDisabled != null) return style.checkboxOnDisabled;
            if (!isChecked && style.checkboxOffDisabled != null) return style.checkboxOffDisabled;
        }
        if (isChecked) {
            if (over && style.checkboxOnOver != null) return style.checkboxOnOver;
            return style.checkboxOn;
        }
        if (over && style.checkboxOver != null) return style.checkboxOver;
        return style.checkboxOff;
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        // Centres the origin so the squish scales the image about its middle; it is set again
        // after each resize of the check box.
        image.setOrigin(Align.center);
    }

    @Override
    protected Actor getSquishActor() {
        return image;
    }

    @Override
    protected ButtonSounds getButtonSounds() {
        return style.buttonSounds;
    }
}
