/*
 * Lets the user choose one profile from a paginated palette of repository profiles, shown under a
 * translated hint. validateForm marks the form invalid while nothing is selected, and both reset
 * methods clear the selection and play the "retract" sound. loadCurrentProfiles rebuilds the
 * palette from the repository, and setSelected selects an entry by profile id.
 */
package com.ixvibex.astrax.ui.main.user;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.UserProfile;
import com.ixvibex.astrax.app.repository.UserProfileRepository;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.forms.AbstractForm;
import com.ixvibex.astrax.ui.commons.forms.Form;
import com.ixvibex.astrax.ui.commons.forms.ValidationResult;
import com.ixvibex.astrax.ui.commons.widgets.PaginatorComponent;
import com.ixvibex.astrax.ui.main.UserProfilePalette;

import java.util.List;
import java.util.Objects;

public class UserProfilePickerForm extends AbstractForm {

  private UserProfileRepository userProfileRepository;
  private UserProfilePalette profilePalette;
  private PaginatorComponent paginatorComponent;

  public UserProfilePickerForm(ComponentFactory componentFactory) {
    super(componentFactory);

    // Fetched in the constructor, so AstraXApp.astraX must be set before the form is built.
    userProfileRepository = AstraXApp.astraX.getRepository(UserProfileRepository.class);

    profilePalette = new UserProfilePalette(componentFactory);
    profilePalette.setIconCount(6);
    profilePalette.setColumns(2);
    profilePalette.fillWithButtons("outset-button");

    paginatorComponent = new PaginatorComponent(componentFactory);
    paginatorComponent.setPaginator(profilePalette);

    addLabel(getTranslation("menu_user_hint"));
    row();
    addValue(profilePalette).fill();
    row();
    addValue(paginatorComponent).fill();
  }

  public void setSelected(String id) {
    // Every palette entry is checked and each match is passed to setSelected in turn, so an
    // unknown id leaves the selection unchanged and with several matches the last one is the final
    // call. Objects.equals lets a null id match entries whose id is null.
    for (UserProfile content : profilePalette.getContent()) {
      if (Objects.equals(content.id, id)) {
        profilePalette.setSelected(content);
      }
    }
  }

  public UserProfilePalette getProfilePalette() {
    return profilePalette;
  }

  @Override
  public ValidationResult validateForm(ValidationResult result) {
    if (profilePalette.getSelected() == null) {
      result.addMessage("Please select a user profile!");
      result.status(Form.ValidationStatus.INVALID);
    }
    return result;
  }

  @Override
  public void resetForm() {
    profilePalette.deselect();
    componentFactory.playUISound("retract");
  }

  public void loadCurrentProfiles() {
    List<UserProfile> allUsers = userProfileRepository.all();

    // Cleared first so removed profiles disappear; updateToContent runs once after all profiles
    // are added.
    profilePalette.clearItems();
    for (UserProfile user : allUsers) {
      profilePalette.addItem(user, null);
    }
    profilePalette.updateToContent();
  }

  public UserProfile getSelectedProfile() {
    return profilePalette.getSelected();
  }

  @Override
  public void resetValues() {
    profilePalette.deselect();
    componentFactory.playUISound("retract");
  }
}
