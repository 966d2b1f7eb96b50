/*
 * Hosts a UserProfilePickerForm centred in a window panel and binds it to a FormController, whose
 * events reach the listeners registered through addFormListener. Reading the selection and
 * reloading profiles pass straight through to the form; the constructor loads no profiles, so the
 * palette reflects the repository only after loadCurrentProfiles runs.
 */
package com.ixvibex.astrax.ui.main.user;

import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.app.UserProfile;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.forms.DefaultFormListener;
import com.ixvibex.astrax.ui.commons.forms.FormController;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;

public class UserProfilePicker extends SimplePanel {

  private UserProfilePickerForm userProfilePickerForm;
  private FormController<UserProfilePickerForm> controller;

  public UserProfilePicker(ComponentFactory componentFactory) {
    super(componentFactory, "window", "window-body");

    userProfilePickerForm = new UserProfilePickerForm(componentFactory);
    userProfilePickerForm.align(Align.center);

    controller = new FormController<>(componentFactory);
    controller.setForm(userProfilePickerForm);

    super.construct();
    addValueCentered(userProfilePickerForm, 1);
    align(Align.center);
    pack();
  }

  public UserProfilePickerForm getUserProfilePickerForm() {
    return userProfilePickerForm;
  }

  /**
   * Listeners are registered on the controller, not on the form itself.
   */
  public void addFormListener(DefaultFormListener defaultFormListener) {
    controller.addListener(defaultFormListener);
  }

  public UserProfile getSelectedProfile() {
    return userProfilePickerForm.getSelectedProfile();
  }

  public void loadCurrentProfiles() {
    userProfilePickerForm.loadCurrentProfiles();
  }
}
