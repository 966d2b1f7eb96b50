package com.ixvibex.astrax.ui.commons.forms;

/**
 * Listener interface for forms. This can be used to simplify communication between forms.
 */
public interface FormListener {
    /**
     * Called when the form has been submitted. At this point, the form's data can be collected.
     */
    void onFormSubmit(AbstractForm formPart);

    /**
     * Signals form cancel. Probably the form's data should be reset.
     */
    void onFormCancel(AbstractForm formPart);

    /**
     * Signals form reset.
     */
    void onFormReset(AbstractForm formPart);

    /**
     * Called when a custom action has been triggered on the form. These are actions
     * that are not built into the Form engine, because one form might allow some options
     * that another does not.
     */
    void onFormAction(AbstractForm formPart, String actionId);
}
