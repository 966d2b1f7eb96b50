/*
 * Builds a scene2d button from a base image and an icon image, with the icon centred by a
 * container that fills the button. Pointer events play UI sounds and run squish or bounce scale
 * animations. The style field supplies the sounds, icon colour, size and padding, and both the
 * listener and setInlineIcon read it, so it must be assigned before either runs. A click flips the
 * checked state only when canCheck is set.
 */
package com.ixvibex.astrax.ui.commons.buttons;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.util.animation.Tweening;

public class AstraXInventoryButton extends BaseButton{

    protected ComponentFactory factory;
    protected AstraXInventoryButtonStyle style;

    protected Container<Stack> container;
    protected Stack stack;
    protected Label label;
    private Image baseImage;
    private Image iconImage;

    public static class AstraXInventoryButtonStyle extends AstraXButton.AstraXButtonStyle {
        public ReactiveColor iconColor;
        public Drawable iconDrawable;
    }

    public AstraXInventoryButton(ComponentFactory componentFactory) {

        super();

        this.factory = componentFactory;

        // The base image is added first so it draws beneath the icon, and the icon ignores touches
        // so events reach the button itself.
        baseImage = new Image();
        addActor(baseImage);

        iconImage = new Image();
        iconImage.setTouchable(Touchable.disabled);
        addActor(iconImage);

        stack = new Stack();
        // Adding iconImage to the stack moves it out of the button's direct children, since a
        // scene2d actor has only one parent.
        stack.add(iconImage);
        // label has not been assigned in this constructor, so it is only stacked when it is
        // present.
        if(label!=null)
            stack.add(label);

        stack.pack();

        container = new Container<Stack>(stack);
        container.pack();
        container.align(Align.center);
        // Filling the parent makes the container span the whole button, so the centre alignment
        // keeps the stack in the middle at any button size.
        container.setFillParent(true);

        addActor(container);

        clickListener = new ClickListener(){
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                //Don't do any of the effects if this button is disabled.
                if(isDisabled)return false;

                if(style.buttonSounds.soundPressed!=null)
                    factory.playUISound(style.buttonSounds.soundPressed);

                // A disabled button returns false above, so the listener gets no touchUp for that
                // press; here super decides whether the press is tracked so that touchUp and
                // clicked follow.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                //Don't do any of the effects if this button is disabled.
                if(!isDisabled && style.buttonSounds.soundRelease!=null)
                    factory.playUISound(style.buttonSounds.soundRelease);

                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void enter (InputEvent event, float x, float y, int pointer, Actor fromActor) {
                super.enter(event, x, y, pointer, fromActor);

                //Don't do any of the effects if this button is disabled.
                if(isDisabled)return;

                // The pointer is negative only for mouse movement, so the hover sound plays on
                // desktop hover but not when a touch lands.
                if(style.buttonSounds.soundOver!=null && pointer < 0)
                    factory.playUISound(style.buttonSounds.soundOver);

                baseImage.addAction(Tweening.getSquish(1.5f,null));
                iconImage.addAction(Tweening.getSquish(0.5f,null));
            }

            @Override
            public void exit (InputEvent event, float x, float y, int pointer, Actor toActor) {

                super.exit(event, x, y, pointer, toActor);

                // Exit resets both images to scale 1 with a bounce even when the button is
                // disabled, undoing any squish from enter or clicked.
                baseImage.addAction(Actions.scaleTo(1f,1f,0.4f,Interpolation.bounce));
                iconImage.addAction(Actions.scaleTo(1f,1f,0.4f,Interpolation.bounce));
            }

            @Override
            public void clicked (InputEvent event, float x, float y) {

                //Don't do any of the effects if this button is disabled.
                if(isDisabled)return;

                // An unchecked button gets the larger squish (2.5 on the base, 1 on the icon) and
                // a checked one the smaller (0.8 and 0.2). In both cases getButtonAction() is
                // handed to the base image's squish.
                if(!isChecked) {
                    baseImage.addAction(Tweening.getSquish(2.5f, getButtonAction()));
                    iconImage.addAction(Tweening.getSquish(1f, null));
                } else {
                    baseImage.addAction(Tweening.getSquish(0.8f, getButtonAction()));
                    iconImage.addAction(Tweening.getSquish(0.2f));
                }

                if(!canCheck)return;

                setChecked(!isChecked, true);
            }
        };
        addListener(clickListener);
    }

    /**
     * The icon is sized to the style's width and height minus padding and centred within them; for
     * example, width 64 and padding 8 give a 56-wide icon at x = 32 - 28 = 4. A null drawable
     * hides the icon but keeps style.iconDrawable.
     */
    public void setInlineIcon(Drawable iconImage){
        if(iconImage!=null){
            //Build the icon
            style.iconDrawable = iconImage;
            this.iconImage.setVisible(true);
            this.iconImage.setDrawable(style.iconDrawable);
            this.iconImage.setSize(style.width - style.padding,style.height - style.padding);
            if(style.iconColor!=null)
                this.iconImage.setColor(style.iconColor.getColor(this));
            else this.iconImage.setColor(Color.WHITE);

            this.iconImage.setAlign(Align.center);
            this.iconImage.setOrigin(Align.center);
            this.iconImage.setPosition((style.width/2f) - ((style.width - style.padding)/2f),
                    (style.height/2f) - ((style.height - style.padding)/2f));

        }else{
            //Set the icon not visible.
            this.iconImage.setVisible(false);
        }

    }

}
