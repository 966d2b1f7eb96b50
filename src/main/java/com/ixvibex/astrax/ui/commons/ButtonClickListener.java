package com.ixvibex.astrax.ui.commons;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Disableable;
import com.ixvibex.astrax.sfx.ButtonSounds;
import com.ixvibex.astrax.ui.ComponentFactory;

/**
 * Plays a set of button sounds: soundPressed on touch down, soundRelease on touch up and soundOver
 * when the mouse moves over the actor. A disabled actor stays silent; a null sound plays nothing.
 */
public class ButtonClickListener extends ClickListener {

    protected ComponentFactory componentFactory;
    /**
     * Must not be null; every handler reads its fields.
     */
    protected ButtonSounds buttonSounds;

    public ButtonClickListener(ComponentFactory componentFactory, ButtonSounds buttonSounds) {
        this.componentFactory = componentFactory;
        this.buttonSounds = buttonSounds;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // The sound plays before ClickListener decides whether to accept the press, so it also
        // plays for touches it rejects.
        if (!isDisabled(event) && buttonSounds.soundPressed != null)
            componentFactory.playUISound(buttonSounds.soundPressed);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // scene2d delivers touchUp only after an accepted touchDown, so the release sound also
        // plays when the pointer is released outside the actor.
        if (!isDisabled(event) && buttonSounds.soundRelease != null)
            componentFactory.playUISound(buttonSounds.soundRelease);
        super.touchUp(event, x, y, pointer, button);
    }

    @Override
    public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
        super.enter(event, x, y, pointer, fromActor);
        // A negative pointer means the mouse hovers without a press.
        if (!isDisabled(event) && buttonSounds.soundOver != null && pointer < 0)
            componentFactory.playUISound(buttonSounds.soundOver);
    }

    private boolean isDisabled(InputEvent event) {
        Actor actor = event.getListenerActor();
        // Actors that are not Disableable always play their sounds.
        return actor instanceof Disableable && ((Disableable) actor).isDisabled();
    }
}
