package com.ixvibex.astrax.ui.commons.buttons;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Disableable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Pools;
import com.ixvibex.astrax.sfx.ButtonSounds;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.action.CustomAction;
import com.ixvibex.astrax.util.animation.Tweening;

/**
 * The project's own button: a Table that keeps checked/disabled state, fires a ChangeEvent when
 * the checked state changes and runs its button action after a "squish" animation on every click.
 * Subclasses build the default click handling with initClickListener(), which also plays the
 * sounds of getButtonSounds().
 */
public class BaseButton extends Table implements Button, Disableable {

    protected ComponentFactory componentFactory;
    protected ClickListener clickListener;
    /**
     * The text of the button, if it has one; subclasses without text leave it null.
     */
    protected Label label;

    protected boolean isChecked = false;
    protected boolean isDisabled = false;
    protected boolean canCheck = true;
    protected boolean squishable = true;
    /**
     * Whether setChecked(boolean) fires a ChangeEvent, like scene2d's programmatic change events.
     */
    protected boolean programmaticChangeEvents = true;

    protected CustomAction buttonAction;

    /**
     * Set by ButtonGroup.add; the group decides whether a change of the checked state is allowed.
     */
    ButtonGroup buttonGroup;

    /**
     * Without a ComponentFactory no skin is set, and playSound stays silent.
     */
    public BaseButton() {
        setTouchable(Touchable.enabled);
    }

    public BaseButton(ComponentFactory componentFactory) {
        super(componentFactory.getSkin());
        this.componentFactory = componentFactory;
        setTouchable(Touchable.enabled);
    }

    /**
     * Adds the standard click handling: sounds on press, release and mouse over, a squish on
     * every click (a weaker one while checked) that runs the button action at its end, and a
     * toggle of the checked state if the button can be checked. A disabled button ignores input.
     */
    protected void initClickListener() {
        clickListener = new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning false means this listener does not track the touch, so no release
                // sound or click follows.
                if (isDisabled) return false;
                if (getButtonSounds() != null) playSound(getButtonSounds().soundPressed);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (!isDisabled && getButtonSounds() != null) playSound(getButtonSounds().soundRelease);
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                // super.enter runs first, so isOver stays current even while disabled; the state
                // colours rely on it.
                super.enter(event, x, y, pointer, fromActor);
                if (isDisabled) return;
                // A negative pointer means mouse hover rather than a touch.
                if (getButtonSounds() != null && pointer < 0) playSound(getButtonSounds().soundOver);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A child (e.g. a row's edit button) that stopped the event handled the click itself.
                if (isDisabled || event.isStopped()) return;

                // The squish uses the state before the toggle, so a checked button gets the weaker
                // 0.2 squish.
                doSquish(isChecked ? 0.2f : 1f, true);

                // Non-checkable buttons still animate and run their action, they just never
                // toggle.
                if (!canCheck) return;
                // Clicks always fire a ChangeEvent, whatever programmaticChangeEvents says.
                setChecked(!isChecked, true);
            }
        };
        addListener(clickListener);
    }

    /**
     * Squishes the squish actor by the given strength; with runAction the button action runs once
     * the squish is over. A button that is not squishable runs the action at once.
     */
    public void doSquish(float amount, boolean runAction) {
        // Without runAction the animation plays alone.
        CustomAction action = runAction ? buttonAction : null;
        Actor squishActor = getSquishActor();
        if (squishable && squishActor != null) {
            squishActor.addAction(Tweening.getSquish(amount, action));
        } else if (action != null) {
            // Runs synchronously, before doSquish returns.
            action.run();
        }
    }

    /**
     * The actor the squish animation scales; the label by default.
     */
    protected Actor getSquishActor() {
        return label;
    }

    /**
     * The sounds played by the standard click handling; none by default.
     */
    protected ButtonSounds getButtonSounds() {
        return null;
    }

    protected void playSound(String soundId) {
        if (soundId != null && componentFactory != null)
            componentFactory.playUISound(soundId);
    }

    /**
     * Disabled comes first, then checked (hovered or not), pressed, hovered and up.
     */
    protected ReactiveColor.ReactiveState getReactiveState() {
        if (isDisabled) return ReactiveColor.ReactiveState.DISABLED;
        // Checked wins over pressed, so pressing a checked button keeps its checked colour.
        boolean over = clickListener != null && clickListener.isOver();
        if (isChecked) return over ? ReactiveColor.ReactiveState.CHECKED_OVER : ReactiveColor.ReactiveState.CHECKED;
        if (clickListener != null && clickListener.isVisualPressed()) return ReactiveColor.ReactiveState.DOWN;
        if (over) return ReactiveColor.ReactiveState.OVER;
        return ReactiveColor.ReactiveState.UP;
    }

    /**
     * The drawable of a scene2d button style for the current state, in the same order as scene2d
     * picks it (without keyboard focus).
     */
    protected Drawable getStateDrawable(com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle style) {
        if (style == null) return null;
        boolean pressed = clickListener != null && clickListener.isVisualPressed();
        boolean over = clickListener != null && clickListener.isOver();

        // A disabled button without a disabled drawable falls through to the other state
        // drawables.
        if (isDisabled && style.disabled != null) return style.disabled;
        if (pressed) {
            if (isChecked && style.checkedDown != null) return style.checkedDown;
            if (style.down != null) return style.down;
        }
        if (over) {
            if (isChecked) {
                if (style.checkedOver != null) return style.checkedOver;
            } else {
                if (style.over != null) return style.over;
            }
        }
        if (isChecked) {
            if (style.checked != null) return style.checked;
            // A hovered checked button without a checked drawable shows the over drawable.
            if (over && style.over != null) return style.over;
        }
        return style.up;
    }

    /**
     * Draws the state drawable of the style over the whole button, tinted by the actor colour.
     */
    protected void drawStateBackground(Batch batch, float parentAlpha, float x, float y,
                                       com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle style) {
        Drawable drawable = getStateDrawable(style);
        if (drawable == null) return;
        Color color = getColor();
        // Multiplying by parentAlpha lets fading parents fade the background.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        drawable.draw(batch, x, y, getWidth(), getHeight());
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, programmaticChangeEvents);
    }

    /**
     * A button group may refuse the change. A listener that cancels the fired ChangeEvent reverts
     * it.
     */
    @SuppressWarnings("unchecked")
    public void setChecked(boolean checked, boolean fireEvent) {
        // An unchanged state neither asks the group nor fires an event.
        if (isChecked == checked) return;
        // canCheck also records the button in the group's checked list and may uncheck another
        // button first.
        if (buttonGroup != null && !buttonGroup.canCheck(this, checked)) return;
        isChecked = checked;

        if (fireEvent) {
            ChangeListener.ChangeEvent changeEvent = Pools.obtain(ChangeListener.ChangeEvent.class);
            // fire() returns true when a listener cancelled the event.
            if (fire(changeEvent)) isChecked = !checked;
            // Events come from a pool and go back to it after firing.
            Pools.free(changeEvent);
        }
    }

    @Override
    public boolean isDisabled() {
        return isDisabled;
    }

    @Override
    public void setDisabled(boolean disabled) {
        // Keeps the checked state and fires no event.
        this.isDisabled = disabled;
    }

    public boolean canCheck() {
        return canCheck;
    }

    public void setCanCheck(boolean canCheck) {
        this.canCheck = canCheck;
    }

    public CustomAction getButtonAction() {
        return buttonAction;
    }

    public void setButtonAction(CustomAction buttonAction) {
        this.buttonAction = buttonAction;
    }

    public void setSquishable(boolean squishable) {
        this.squishable = squishable;
    }

    public void setProgrammaticChangeEvents(boolean programmaticChangeEvents) {
        this.programmaticChangeEvents = programmaticChangeEvents;
    }
}
