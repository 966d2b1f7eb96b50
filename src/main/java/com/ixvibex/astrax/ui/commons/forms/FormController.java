/*
 * Drives one form through the shared controller base: validation fills a fresh ValidationResult,
 * shows it app-wide and on the form's labels, and fires the submit notification only for a VALID
 * status. Reset clears the form's styles and values and drops the stored result.
 */
package com.ixvibex.astrax.ui.commons.forms;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.ui.ComponentFactory;

/**
 * Form controller that manages a single form.
 */
public class FormController<F extends AbstractForm> extends FormControllerBase {

    private F form;

    public FormController(ComponentFactory factory){
        super(factory);
    }


    /**
     * Must be called before the other methods, since each one dereferences the form.
     */
    public void setForm(F form) {
        this.form = form;
    }

    @Override
    public AbstractForm getActiveForm() {
        return form;
    }

    @Override
    public void resetForm() {
        form.resetStyles();
        form.resetValues();
        validationResult = null;
    }

    @Override
    public void validateForm() {
        validationResult = new ValidationResult();
        form.validateForm(validationResult);

        showValidationResults(validationResult);

        if (validationResult.getStatus() == Form.ValidationStatus.VALID) {
            this.notifyOnSubmit(getActiveForm());
        }
    }

    @Override
    public void showValidationResults(ValidationResult validationResult) {
        AstraXApp.astraX.showValidationMessages(validationResult);
        form.markLabels(validationResult);
    }
}
