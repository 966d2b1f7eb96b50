/*
 * Contract for a form that validates into a result, resets, and reports a three-state status.
 */
package com.ixvibex.astrax.ui.commons.forms;

public interface Form {
    ValidationResult validateForm(ValidationResult validationResults);
    @Deprecated
    void resetForm();
    void resetStyles();

    public enum ValidationStatus{
        UNTOUCHED, VALID, INVALID
    }
}
