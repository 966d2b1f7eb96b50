package com.ixvibex.astrax.ui.commons.widgets;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixvibex.astrax.app.Message;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.IconLabel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * A column of growls: short messages that stay for the show duration and then fade away. At most
 * maxVisible growls are shown at once, newest at the bottom; further growls wait in a queue and
 * move up as soon as a shown one has gone.
 */
public class AlertStack extends Table {

    /**
     * Names of the IconLabel styles used for each kind of growl.
     */
    public static class AlertStackStyle {
        public String successStyle;
        public String infoStyle;
        public String warningStyle;
        public String errorStyle;
        /** Vertical space between two growls. */
        public float spacing = 5f;
    }

    private static final float FADE_IN_DURATION = 0.3f;
    private static final float FADE_OUT_DURATION = 0.5f;

    /**
     * A growl shown or waiting, with the time it has left on screen.
     */
    private static class Entry {
        String style;
        String text;
        IconLabel label;
        float timeLeft;
    }

    private ComponentFactory componentFactory;
    private AlertStackStyle style;
    private int maxVisible;
    private float showDuration = 5f;
    /** Width given to every growl; set through setWidth. */
    private float growlWidth = 0f;

    private List<Entry> visible = new ArrayList<>();
    private Queue<Entry> waiting = new LinkedList<>();

    public AlertStack(ComponentFactory componentFactory, String styleName, int maxVisible) {
        this.componentFactory = componentFactory;
        this.style = componentFactory.getSkin().get(styleName, AlertStackStyle.class);
        // At least one slot, so a queued growl can always be shown; with 0 the queue would never
        // drain.
        this.maxVisible = Math.max(1, maxVisible);
        // Growls are read-only, so clicks pass through to what lies below.
        setTouchable(Touchable.disabled);
    }

    public void showSuccessGrowl(String text) {
        enqueue(style.successStyle, text);
    }

    public void showInfoGrowl(String text) {
        enqueue(style.infoStyle, text);
    }

    public void showWarningGrowl(String text) {
        enqueue(style.warningStyle, text);
    }

    public void showErrorGrowl(String text) {
        enqueue(style.errorStyle, text);
    }

    /**
     * Shows the message as a growl of its type.
     */
    public void showMessage(Message message) {
        switch (message.getType()) {
            case SUCCESS:
                showSuccessGrowl(message.getMessage());
                break;
            case INFO:
                showInfoGrowl(message.getMessage());
                break;
            case WARNING:
                showWarningGrowl(message.getMessage());
                break;
            default:
                showErrorGrowl(message.getMessage());
                break;
        }
    }

    /**
     * Seconds a growl stays before it fades; growls already shown keep their time.
     */
    public void setShowDuration(float showDuration) {
        // Queued growls take the new value, because their time is set only when they are shown.
        this.showDuration = showDuration;
    }

    /**
     * The width is the width of every growl.
     */
    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        this.growlWidth = width;
        rebuild();
    }

    private void enqueue(String styleName, String text) {
        Entry growl = new Entry();
        growl.style = styleName;
        growl.text = text;
        waiting.add(growl);
        fillFromQueue();
    }

    /**
     * Counts down the shown growls; growls whose time is up are removed and waiting ones take
     * their place.
     */
    @Override
    public void act(float delta) {
        // Runs the labels' fade actions before the countdown, so a fade-out added below starts on
        // the next frame.
        super.act(delta);

        boolean changed = false;
        // Runs backwards so that remove(i) does not skip the entry that slides into slot i.
        for (int i = visible.size() - 1; i >= 0; i--) {
            Entry growl = visible.get(i);
            growl.timeLeft -= delta;
            // The label is dropped from the list here and leaves the table on the rebuild below.
            if (growl.timeLeft <= 0) {
                visible.remove(i);
                changed = true;
            } else if (growl.timeLeft <= FADE_OUT_DURATION && growl.label.getActions().size == 0) {
                // Starts the fade once, when half a second or less is left and the fade-in has
                // ended. It lasts exactly the time left: 0.48 s left gives a 0.48 s fade that ends
                // as the growl is removed.
                growl.label.addAction(Actions.fadeOut(growl.timeLeft));
            }
        }
        if (changed) {
            // Rebuilding first lets the remaining growls move up even when nothing is waiting.
            rebuild();
            fillFromQueue();
        }
    }

    private void fillFromQueue() {
        boolean changed = false;
        // Fills free slots only. The rest stay queued in arrival order.
        while (visible.size() < maxVisible && !waiting.isEmpty()) {
            Entry growl = waiting.poll();
            growl.label = new IconLabel(componentFactory, growl.style);
            growl.label.setText(growl.text);
            // Starts transparent so the first frame does not show the label at full opacity before
            // the fade-in acts.
            growl.label.getColor().a = 0f;
            growl.label.addAction(Actions.fadeIn(FADE_IN_DURATION));
            // The time on screen starts when the growl is shown, not when it was queued.
            growl.timeLeft = showDuration;
            visible.add(growl);
            changed = true;
        }
        if (changed) {
            rebuild();
        }
    }

    private void rebuild() {
        clearChildren();
        for (Entry growl : visible) {
            // A width of 0 means setWidth was never called, so cells take the label's preferred
            // width.
            if (growlWidth > 0) {
                add(growl.label).width(growlWidth).fillX().padBottom(style.spacing).row();
            } else {
                add(growl.label).fillX().padBottom(style.spacing).row();
            }
        }
        // The stack is sized to its growls, so callers can place it by its height.
        setSize(Math.max(growlWidth, getPrefWidth()), getPrefHeight());
    }
}
