package com.ixvibex.astrax.ui.commons.widgets.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.lang.AstraXAppTranslations;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.AstraXComponent;
import com.ixvibex.astrax.ui.commons.action.CustomAction;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;

import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.List;

/**
 * A question with a proceed and a cancel button. Listeners added with addListener hear every
 * answer; the callback set with setCallback hears only the next one. The listeners are told
 * first, so a callback can open the next dialog without it being closed right away.
 */
public class DialogBox extends AstraXComponent {

    public interface DialogBoxListener {
        void onProceed();

        void onCancel();
    }

    private Label messageLabel;
    private Image icon;
    private AstraXTextButton proceedButton;
    private AstraXTextButton cancelButton;

    private List<DialogBoxListener> listeners = new ArrayList<>();
    private DialogBoxListener callback;

    public DialogBox(ComponentFactory componentFactory) {
        super(componentFactory, "window-body");
        // Padding comes from the background style when there is one.
        if (background != null) {
            pad(background.getStyle().padding);
        }

        messageLabel = new Label("", componentFactory.getSkin(), "default-no-bg");
        messageLabel.setAlignment(Align.center, Align.center);

        proceedButton = new AstraXTextButton(componentFactory, "primary");
        proceedButton.setText(componentFactory.translate(AstraXAppTranslations.DIALOG_PROCEED));
        proceedButton.setCanCheck(false);
        proceedButton.setButtonAction(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                proceed();
            }
        }));

        cancelButton = new AstraXTextButton(componentFactory, "secondary");
        cancelButton.setText(componentFactory.translate(AstraXAppTranslations.DIALOG_CANCEL));
        cancelButton.setCanCheck(false);
        cancelButton.setButtonAction(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                cancel();
            }
        }));
    }

    public void addListener(DialogBoxListener listener) {
        listeners.add(listener);
    }

    /**
     * Replaces the callback for the next answer; null sets none.
     */
    public void setCallback(DialogBoxListener callback) {
        this.callback = callback;
    }

    public void setText(String text) {
        messageLabel.setText(text);
    }

    /**
     * Shows the skin drawable of the given name beside the text from the next construct(); null
     * shows no icon.
     */
    public void setIcon(String iconName) {
        icon = iconName == null ? null : new Image(componentFactory.getSkin().getDrawable(iconName));
    }

    /**
     * Clears the table and lays out icon, text and buttons again, so setText and setIcon changes
     * are placed.
     */
    @Override
    public void construct() {
        // Drops the earlier icon, label and button cells, so repeated construct calls do not stack
        // them.
        clear();
        super.construct();

        if (icon != null) {
            add(icon).pad(20).top();
        }
        // Without an icon the label spans both columns, so it sits above the whole button row.
        add(messageLabel).pad(20).colspan(icon != null ? 1 : 2).fill();
        row();

        Table buttons = new Table();
        buttons.add(cancelButton).minWidth(140).padRight(10);
        buttons.add(proceedButton).minWidth(140);
        add(buttons).colspan(2).right();

        pack();
    }

    /**
     * Tells the listeners, then the callback, that the user proceeds; the callback is used once.
     */
    void proceed() {
        answer(DialogBoxListener::onProceed);
    }

    /**
     * Tells the listeners, then the callback, that the user cancels; the callback is used once.
     */
    void cancel() {
        answer(DialogBoxListener::onCancel);
    }

    private void answer(Consumer<DialogBoxListener> answer) {
        // The callback is taken and cleared before anyone is told. A callback set while answering,
        // for example by the next dialog, is therefore kept for the next answer and is not run or
        // cleared now.
        DialogBoxListener answered = callback;
        callback = null;
        // Iterates a copy, so a listener may add listeners while being told. Listeners added this
        // way hear only later answers.
        for (DialogBoxListener listener : new ArrayList<>(listeners)) {
            answer.accept(listener);
        }
        if (answered != null) {
            answer.accept(answered);
        }
    }
}
