/*
 * Wraps an EditUserForm in a panel with a FormController that adds back and save buttons beneath
 * it; the form spans two columns so the two buttons sit side by side in the row below. Callers use
 * the getters to reach the controller's listeners and to load or read the form.
 */
package com.ixvibex.astrax.ui.main.user;

import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.forms.FormController;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;

public class EditUserFormContainer extends SimplePanel {

  private FormController<EditUserForm> formController;
  private EditUserForm editUserForm;

  public EditUserFormContainer(ComponentFactory componentFactory) {
    super(componentFactory, "default", "window-body");

    editUserForm = new EditUserForm(componentFactory);
    formController = new FormController<>(componentFactory);
    formController.setForm(editUserForm);

    addValue(editUserForm).colspan(2);
    row();
    addValueCentered(formController.addBackButton(componentFactory.translate("form_back")));
    addValueCentered(formController.addSubmitButton(componentFactory.translate("form_save")));

    pack();
  }

  public FormController<EditUserForm> getFormController() {
    return formController;
  }

  public EditUserForm getEditUserForm() {
    return editUserForm;
  }
}
