/*
 * Builds a scene2d button with an icon drawn over it, both held in a Stack, and tints the icon to
 * match the button's current state. The constructor looks up a named style in the factory's skin
 * and works on a copy of it. It then wires touch, hover and change listeners that recompute the
 * tint through getIconColor; a press also plays a scale bounce on the icon. Callers place
 * getStack() in their layouts and attach behaviour through addListenerToButton or getButton.
 */
package com.ixvibex.astrax.ui.commons;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.util.animation.Tweening;

public class AstraXButton {
    private ComponentFactory factory;
    private AstraXButtonStyle buttonStyle;
    private Stack stack;
    private Button button;
    private Image inlineIcon;

    /**
     * Skin-loaded style. Any icon colour left null is skipped by getIconColor, which then falls
     * through to a lower-priority state.
     */
    public static class AstraXButtonStyle {
        public int iconSize = 48;
        public String soundID;
        public Button.ButtonStyle baseButton;
        public Drawable icon;
        public Color iconUpColor;
        public Color iconDownColor;
        public Color iconOverColor;
        public Color iconCheckedColor;
        public Color iconCheckedOverColor;
        public Color iconCheckedDownColor;
        public Color iconDisabledColor;
        public Color iconFocusedColor;
        public Color iconFocusedCheckedColor;

        /**
         * Shallow copy: the Drawable, Color and ButtonStyle objects stay shared with the source,
         * and only the field slots are independent.
         */
        public AstraXButtonStyle copy() {
            AstraXButtonStyle copy = new AstraXButtonStyle();
            copy.iconSize = this.iconSize;
            copy.soundID = this.soundID;
            copy.baseButton = this.baseButton;
            copy.icon = this.icon;
            copy.iconUpColor = this.iconUpColor;
            copy.iconDownColor = this.iconDownColor;
            copy.iconOverColor = this.iconOverColor;
            copy.iconCheckedColor = this.iconCheckedColor;
            copy.iconCheckedOverColor = this.iconCheckedOverColor;
            copy.iconCheckedDownColor = this.iconCheckedDownColor;
            copy.iconDisabledColor = this.iconDisabledColor;
            copy.iconFocusedColor = this.iconFocusedColor;
            copy.iconFocusedCheckedColor = this.iconFocusedCheckedColor;

            return copy;
        }
    }

    public AstraXButton(ComponentFactory factory) {
        this("icon_inline_weight", "default", factory);
    }

    public AstraXButton(String buttonStyle, ComponentFactory factory) {
        this("icon_inline_weight", buttonStyle, factory);
    }

    public AstraXButton(String inlineIconName, String buttonStyleName, ComponentFactory factory) {
        this.factory = factory;

        stack = new Stack();

        // Copying matters because setInlineIcon writes buttonStyle.icon; without the copy, that
        // write would change the skin's shared style for every button built from it.
        buttonStyle = factory.getSkin().get(buttonStyleName, AstraXButtonStyle.class).copy();
        inlineIcon = new Image();
        // The stack must already exist here, because setInlineIcon packs it; the button does not
        // exist yet, and setInlineIcon never touches it.
        setInlineIcon(inlineIconName);

        button = new Button(buttonStyle.baseButton);
        // Button registers its own click listener in its constructor, before this one, so
        // isPressed and isOver already reflect each event by the time these handlers read them.
        button.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (buttonStyle.icon != null) {
                    inlineIcon.setColor(getIconColor());
                    // Bounces only when an icon is set; a hidden icon keeps its old drawable, and
                    // animating it would be pointless.
                    inlineIcon.addAction(Tweening.getScaleBounce(1, 0.3f, 0.15f));
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (buttonStyle.icon != null) inlineIcon.setColor(getIconColor());
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                super.enter(event, x, y, pointer, fromActor);
                if (buttonStyle.icon != null) inlineIcon.setColor(getIconColor());
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                if (buttonStyle.icon != null) inlineIcon.setColor(getIconColor());
            }
        });
        // Catches checked-state changes, which no touch or hover handler above would otherwise
        // re-tint.
        button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                inlineIcon.setColor(getIconColor());
            }
        });
        button.addListener(factory.getButtonSoundListener(buttonStyle.soundID));

        // Adding the icon after the button draws it on top; the icon is made untouchable, so
        // touches pass through to the button.
        stack.add(button);
        stack.add(inlineIcon);
        stack.pack();
    }

    protected Color getIconColor() {
        if (button.isDisabled() && buttonStyle.iconDisabledColor != null) return buttonStyle.iconDisabledColor;

        if (button.isPressed()) {
            if (button.isChecked() && buttonStyle.iconCheckedDownColor != null) return buttonStyle.iconCheckedDownColor;
            if (buttonStyle.iconDownColor != null) return buttonStyle.iconDownColor;
        }

        if (button.isOver()) {
            if (button.isChecked()) {
                if (buttonStyle.iconCheckedOverColor != null) return buttonStyle.iconCheckedOverColor;
            } else {
                if (buttonStyle.iconOverColor != null) return buttonStyle.iconOverColor;
            }
        }

        boolean focused = button.hasKeyboardFocus();

        if (button.isChecked()) {
            if (focused && buttonStyle.iconFocusedCheckedColor != null) return buttonStyle.iconFocusedCheckedColor;
            if (buttonStyle.iconCheckedColor != null) return buttonStyle.iconCheckedColor;
            if (button.isOver() && buttonStyle.iconOverColor != null) return buttonStyle.iconOverColor;
        }

        if (focused && buttonStyle.iconFocusedColor != null) return buttonStyle.iconFocusedColor;
        return buttonStyle.iconUpColor;
    }

    public void addListenerToButton(EventListener listener) {
        button.addListener(listener);
    }

    public Image getInlineIcon() {
        return inlineIcon;
    }

    public void setInlineIcon(String inlineIconName) {
        setInlineIcon(inlineIconName != null ? factory.getSkin().getDrawable(inlineIconName) : null);
    }

    /**
     * A null drawable only hides the image and leaves its previous drawable in place. The touch
     * and hover listeners then stop tinting it, while the change listener still does.
     */
    public void setInlineIcon(Drawable inlineIcon) {
        buttonStyle.icon = inlineIcon;
        if (buttonStyle.icon != null) {
            this.inlineIcon.setVisible(true);
            this.inlineIcon.setAlign(Align.center);
            this.inlineIcon.setOrigin(Align.center);
            this.inlineIcon.setDrawable(buttonStyle.icon);
            this.inlineIcon.setColor(buttonStyle.iconUpColor);

            this.inlineIcon.setSize(buttonStyle.iconSize, buttonStyle.iconSize);
            // Replaces the centre origin set above with half the drawable's minimum size, so the
            // scale bounce pivots around that point rather than the centre of the iconSize box.
            this.inlineIcon.setOrigin(buttonStyle.icon.getMinWidth() / 2, buttonStyle.icon.getMinHeight() / 2);
            this.inlineIcon.setAlign(Align.center);
            this.inlineIcon.setTouchable(Touchable.disabled);

            // Re-packs so the stack's size takes the resized icon into account.
            stack.pack();
        } else {
            this.inlineIcon.setVisible(false);
        }
    }

    public Button getButton() {
        return button;
    }

    public Stack getStack() {
        return stack;
    }
}
