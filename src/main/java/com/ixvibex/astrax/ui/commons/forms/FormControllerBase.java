package com.ixvibex.astrax.ui.commons.forms;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.action.CustomAction;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the form(s) of a container: it makes the submit, back, reset and custom buttons the
 * container lays out, and tells the FormListeners what happened to the active form. Submit runs
 * validateForm(); subclasses decide which form is active, and reset, validation and the shown
 * results work on that form unless a subclass does them its own way.
 */
public abstract class FormControllerBase {

    protected ComponentFactory componentFactory;
    /** Result of the last validation; null when none ran since the last reset. */
    protected ValidationResult validationResult;

    private List<FormListener> listeners = new ArrayList<>();

    public FormControllerBase(ComponentFactory componentFactory) {
        this.componentFactory = componentFactory;
    }

    public abstract AbstractForm getActiveForm();

    public void resetForm() {
        AbstractForm form = getActiveForm();
        if (form == null) {
            return;
        }
        // Marks are removed before values are reset, and the old result is dropped, so nothing
        // shows the state of the previous input.
        form.resetStyles();
        form.resetValues();
        validationResult = null;
    }

    /**
     * Validates the active form with a fresh result, shows the result and, when it is VALID,
     * tells the listeners the form was submitted.
     */
    public void validateForm() {
        AbstractForm form = getActiveForm();
        if (form == null) {
            return;
        }
        // A new result every time, so messages from an earlier submit never add up.
        validationResult = new ValidationResult();
        form.validateForm(validationResult);

        // Results are shown whatever the status, and before any listener hears of a submit.
        showValidationResults(validationResult);

        if (validationResult.getStatus() == Form.ValidationStatus.VALID) {
            notifyOnSubmit(form);
        }
    }

    public void showValidationResults(ValidationResult validationResult) {
        // Messages are shown even when no form is active; only the label marking needs a form.
        AstraXApp.astraX.showValidationMessages(validationResult);
        AbstractForm form = getActiveForm();
        if (form != null) {
            form.markLabels(validationResult);
        }
    }

    /**
     * A listener added twice is told only once.
     */
    public void addListener(FormListener listener) {
        // Duplicates are found with equals; a null listener is ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The back, reset and submit buttons in that order; the texts are translation keys, and a null
     * key leaves that button out.
     */
    public List<AstraXTextButton> addFormButtons(String backKey, String resetKey, String submitKey) {
        // The buttons are only made here; the caller adds them to its layout.
        List<AstraXTextButton> buttons = new ArrayList<>();
        if (backKey != null) {
            buttons.add(addBackButton(componentFactory.translate(backKey)));
        }
        if (resetKey != null) {
            buttons.add(addResetButton(componentFactory.translate(resetKey)));
        }
        if (submitKey != null) {
            buttons.add(addSubmitButton(componentFactory.translate(submitKey)));
        }
        return buttons;
    }

    /**
     * A "primary" button that validates the active form.
     */
    public AstraXTextButton addSubmitButton(String text) {
        return addSubmitButton(text, "primary");
    }

    public AstraXTextButton addSubmitButton(String text, String style) {
        return createButton(text, style, new Runnable() {
            @Override
            public void run() {
                validateForm();
            }
        });
    }

    /**
     * A "secondary" button that tells the listeners the form was cancelled.
     */
    public AstraXTextButton addBackButton(String text) {
        return createButton(text, "secondary", new Runnable() {
            @Override
            public void run() {
                // Listeners get null when no form is active.
                notifyOnCancel(getActiveForm());
            }
        });
    }

    /**
     * A "secondary" button that resets the active form, then tells the listeners.
     */
    public AstraXTextButton addResetButton(String text) {
        return createButton(text, "secondary", new Runnable() {
            @Override
            public void run() {
                // Reset runs before the listeners are told. With no active form, nothing is reset,
                // but listeners still get null.
                resetForm();
                notifyOnReset(getActiveForm());
            }
        });
    }

    /**
     * A button that passes the action id to the listeners' onFormAction.
     */
    public AstraXTextButton addCustomButton(String text, String style, final String actionId) {
        return createButton(text, style, new Runnable() {
            @Override
            public void run() {
                notifyOnAction(getActiveForm(), actionId);
            }
        });
    }

    private AstraXTextButton createButton(String text, String style, Runnable action) {
        AstraXTextButton button = new AstraXTextButton(componentFactory, style);
        button.setText(text);
        button.setCanCheck(false);
        button.setButtonAction(CustomAction.get(action));
        return button;
    }

    protected void notifyOnSubmit(AbstractForm form) {
        // The loop runs over a copy, so a listener may add or remove listeners while being told
        // without breaking the loop.
        for (FormListener listener : new ArrayList<>(listeners)) {
            listener.onFormSubmit(form);
        }
    }

    protected void notifyOnCancel(AbstractForm form) {
        for (FormListener listener : new ArrayList<>(listeners)) {
            listener.onFormCancel(form);
        }
    }

    protected void notifyOnReset(AbstractForm form) {
        for (FormListener listener : new ArrayList<>(listeners)) {
            listener.onFormReset(form);
        }
    }

    protected void notifyOnAction(AbstractForm form, String actionId) {
        for (FormListener listener : new ArrayList<>(listeners)) {
            listener.onFormAction(form, actionId);
        }
    }
}
