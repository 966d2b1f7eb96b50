/*
 * No-op FormListener whose four callbacks do nothing, so a subclass overrides only the events it
 * handles.
 */
package com.ixvibex.astrax.ui.commons.forms;

public class DefaultFormListener implements FormListener{
    @Override
    public void onFormSubmit(AbstractForm formPart) {

    }

    @Override
    public void onFormCancel(AbstractForm formPart) {

    }

    @Override
    public void onFormReset(AbstractForm formPart) {

    }

    @Override
    public void onFormAction(AbstractForm formPart, String actionId) {

    }
}
