package com.ixvibex.astrax.ui.commons.widgets;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.SnapshotArray;
import com.ixvibex.astrax.util.animation.Tweening;

/**
 * Shows one child of a Stack at a time, like pages: the shown child is visible, all others are
 * hidden. Pages are addressed by index (the order they were added to the stack), by the actor
 * itself or by its class. Showing and hiding play the actions of the action producers.
 */
public class StackController {

    /**
     * Makes a new action for every show or hide, since an action can run on one actor only.
     */
    public interface ActionProducer {
        Action createAction();
    }

    private static final float DEFAULT_FADE_IN_DURATION = 0.15f;

    private Stack stack;
    private Actor currentContent;
    private boolean cyclic = false;

    private ActionProducer showActionProducer = new ActionProducer() {
        @Override
        public Action createAction() {
            return Tweening.getDefaultFadeIn(DEFAULT_FADE_IN_DURATION);
        }
    };
    /** Null hides at once. */
    private ActionProducer hideActionProducer;

    /**
     * All children already in the stack are hidden until the first show.
     */
    public StackController(Stack stack) {
        this.stack = stack;
        for (Actor child : stack.getChildren()) {
            child.setVisible(false);
        }
    }

    /**
     * Shows the child at the given index; an index outside the stack changes nothing.
     */
    public void show(int index) {
        SnapshotArray<Actor> children = stack.getChildren();
        if (index < 0 || index >= children.size) {
            return;
        }
        show(children.get(index));
    }

    /**
     * Shows the first child of exactly the given class; if there is none nothing changes.
     */
    public void show(Class<?> contentClass) {
        for (Actor child : stack.getChildren()) {
            if (child.getClass() == contentClass) {
                show(child);
                return;
            }
        }
    }

    /**
     * Shows the given child and hides every other one. Showing the child already shown only makes
     * sure it is visible. An actor that is not in the stack changes nothing.
     */
    public void show(Actor content) {
        if (content == null || content.getParent() != stack) {
            return;
        }

        for (Actor child : stack.getChildren()) {
            // A child that is still fading out stays visible until its hide action ends. It is
            // caught here and its hide action restarted. The current child is hidden even if it is
            // already invisible.
            if (child != content && (child.isVisible() || child == currentContent)) {
                hideContent(child);
            }
        }

        // clearActions stops a running hide action. Otherwise that action's final visible(false)
        // would hide the child again after it was shown.
        if (content != currentContent || !content.isVisible()) {
            content.clearActions();
            content.setVisible(true);
            if (showActionProducer != null) {
                content.addAction(showActionProducer.createAction());
            } else {
                // A hide action may have left it transparent.
                content.getColor().a = 1f;
            }
        }
        // The child keeps its place in the stack, so indices stay the order of adding.
        currentContent = content;
    }

    /**
     * Hides the child shown; afterwards nothing is shown.
     */
    public void hide() {
        if (currentContent != null) {
            hideContent(currentContent);
        }
        currentContent = null;
    }

    private void hideContent(Actor content) {
        content.clearActions();
        if (hideActionProducer != null) {
            // The child stays visible while the hide action plays and is hidden only when the
            // action ends.
            content.addAction(Actions.sequence(hideActionProducer.createAction(), Actions.visible(false)));
        } else {
            content.setVisible(false);
        }
    }

    /**
     * Shows the next child; after the last one it starts over at the first when cyclic, otherwise
     * it stays on the last.
     */
    public void next() {
        int count = stack.getChildren().size;
        if (count == 0) {
            return;
        }
        // With nothing shown the index is -1, so next() shows the first child.
        int index = getCurrentIndex() + 1;
        if (index >= count) {
            // For example, with 3 children and index 2 shown, this gives 0 when cyclic and
            // otherwise stays at 2.
            index = cyclic ? 0 : count - 1;
        }
        show(index);
    }

    /**
     * Shows the previous child; before the first one it goes to the last when cyclic, otherwise
     * it stays on the first.
     */
    public void previous() {
        int count = stack.getChildren().size;
        if (count == 0) {
            return;
        }
        // With nothing shown, -1 - 1 = -2. That goes to the last child when cyclic and otherwise
        // to the first.
        int index = getCurrentIndex() - 1;
        if (index < 0) {
            index = cyclic ? count - 1 : 0;
        }
        show(index);
    }

    /**
     * Index of the child shown in the stack, or -1 when nothing is shown.
     */
    public int getCurrentIndex() {
        if (currentContent == null) {
            return -1;
        }
        // Compares by identity. Returns -1 if the shown child has since been removed from the
        // stack.
        return stack.getChildren().indexOf(currentContent, true);
    }

    public Actor getCurrentContent() {
        return currentContent;
    }

    public boolean isShowingLast() {
        return currentContent != null && getCurrentIndex() == stack.getChildren().size - 1;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /**
     * A null producer shows without an action.
     */
    public void setShowActionProducer(ActionProducer showActionProducer) {
        this.showActionProducer = showActionProducer;
    }

    /**
     * A null producer hides at once.
     */
    public void setHideActionProducer(ActionProducer hideActionProducer) {
        this.hideActionProducer = hideActionProducer;
    }
}
