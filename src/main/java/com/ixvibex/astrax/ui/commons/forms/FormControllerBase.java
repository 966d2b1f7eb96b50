package com.ixvibex.astrax.ui.commons.forms;

import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.action.CustomAction;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the form(s) of a container: it makes the submit, back, reset and custom buttons the
 * container lays out, and tells the FormListeners what happened to the active form. Submit runs
 * validateForm(); subclasses decide which form is active, how it is validated and reset, and how
 * results are shown.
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

    public abstract void resetForm();

    public abstract void validateForm();

    public abstract void showValidationResults(ValidationResult validationResult);

    /**
     * A listener added twice is told only once.
     */
    public void addListener(FormListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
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
