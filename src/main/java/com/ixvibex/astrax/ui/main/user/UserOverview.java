/*
 * Shows every stored user profile in a paginated palette, with add, edit, delete and back buttons
 * below it. Adding and deleting write through at once: the repository is saved and the profile's
 * folders are created or removed on disk, then loadCurrentProfiles rebuilds the palette from the
 * repository. Delete first asks for confirmation through a dialog box that calls back into
 * onProceed. Back and edit are only forwarded to the UserOverviewListener, which decides what
 * follows.
 */
package com.ixvibex.astrax.ui.main.user;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.Message;
import com.ixvibex.astrax.app.UserProfile;
import com.ixvibex.astrax.app.UserProfileFactory;
import com.ixvibex.astrax.app.repository.UserProfileRepository;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.action.CustomAction;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.widgets.PaginatorComponent;
import com.ixvibex.astrax.ui.commons.widgets.dialog.DialogBox;
import com.ixvibex.astrax.ui.main.UserProfilePalette;

import java.util.List;

public class UserOverview extends SimplePanel implements DialogBox.DialogBoxListener {

  /**
   * Both are looked up while the fields initialise, before the constructor body runs, so
   * AstraXApp.astraX has to be set before an overview is created.
   */
  private UserProfileRepository userProfileRepository = AstraXApp.astraX.getRepository(UserProfileRepository.class);
  private UserProfileFactory userProfileFactory = AstraXApp.astraX.getAppFactoryByClass(UserProfileFactory.class);
  private AstraXButton addProfileButton;
  private AstraXButton deleteProfileButton;
  private AstraXButton editProfileButton;
  private AstraXTextButton backButton;
  private UserProfilePalette profilePalette;
  private PaginatorComponent paginatorComponent;
  private UserOverviewListener listener;

  /**
   * Receives back and edit requests; when no listener is set, both buttons do nothing.
   */
  public interface UserOverviewListener {
    void onBackFromUserOverview();

    void onEditFromUserOverview(UserProfile userProfile);
  }

  public UserOverview(ComponentFactory componentFactory, String style, String backgroundStyle) {
    super(componentFactory, style, backgroundStyle);

    profilePalette = new UserProfilePalette(componentFactory);
    profilePalette.setIconCount(6);
    profilePalette.setColumns(2);
    profilePalette.fillWithButtons("outset-button");

    paginatorComponent = new PaginatorComponent(componentFactory);
    // The paginator pages through the palette's items; loadCurrentProfiles updates it after each
    // rebuild.
    paginatorComponent.setPaginator(profilePalette);

    backButton = new AstraXTextButton(componentFactory, "primary");
    backButton.setText(componentFactory.translate("form_back"));
    backButton.setCanCheck(false);
    backButton.setButtonAction(CustomAction.get(new Runnable() {
      @Override
      public void run() {
        if (getListener() != null) {
          getListener().onBackFromUserOverview();
        }
      }
    }));

    addProfileButton = new AstraXButton(componentFactory,"primary-no-check");
    addProfileButton.setInlineIcon(componentFactory.getSkin().getDrawable("icon_inline_plus"));
    addProfileButton.setCanCheck(false);
    addProfileButton.setButtonAction(CustomAction.get(new Runnable() {
      @Override
      public void run() {
        AstraXApp.astraX.showSuccessAlert(componentFactory.translate("menu_user_message_created"));
        // The profile is added to the repository and the repository saved before its folders are
        // created, then the palette is rebuilt so the new entry shows.
        UserProfile newUser = userProfileFactory.createUserProfile("New User");
        userProfileFactory.addUserProfileToRepository(newUser);
        userProfileFactory.saveUserRepository();
        userProfileFactory.createFoldersOnDisk(newUser);
        loadCurrentProfiles();
      }
    }));

    deleteProfileButton = new AstraXButton(componentFactory, "control-red");
    deleteProfileButton.setInlineIcon(componentFactory.getSkin().getDrawable("icon_inline_trash"));
    deleteProfileButton.setCanCheck(false);
    deleteProfileButton.setButtonAction(CustomAction.get(new Runnable() {
      @Override
      public void run() {
        UserProfile selected = profilePalette.getSelected();
        // Without a selection no dialog opens; with one, this overview is the dialog's listener
        // and receives onProceed or onCancel.
        if (selected != null) {
          String message = componentFactory.translate("dialog_question_delete", selected.playerName) +
                  "\n\n" + componentFactory.translate("dialog_question_delete_data");
          AstraXApp.astraX.showDialogBox(new Message(Message.MessageType.WARNING, message), UserOverview.this);
        }
      }
    }));

    editProfileButton = new AstraXButton(componentFactory, "primary-no-check");
    editProfileButton.setInlineIcon(componentFactory.getSkin().getDrawable("icon_inline_edit"));
    editProfileButton.setCanCheck(false);
    editProfileButton.setButtonAction(CustomAction.get(new Runnable() {
      @Override
      public void run() {
        if (getListener() != null && profilePalette.getSelected() != null) {
          getListener().onEditFromUserOverview(profilePalette.getSelected());
        }
      }
    }));

    Table buttonGroup = new Table();
    buttonGroup.align(Align.left);
    buttonGroup.add(addProfileButton).padRight(10);
    buttonGroup.add(editProfileButton).padRight(15);
    buttonGroup.add(deleteProfileButton);
    buttonGroup.pack();

    // The palette spans both columns; the button group and the paginator share the row below it.
    addValue(profilePalette, 2).fill();
    row();
    addValue(buttonGroup);
    addValue(paginatorComponent).fill().padBottom(30);
    row();
    addValue(backButton).fill(false).left();

    pack();
  }

  /**
   * Adds to the palette only; the next loadCurrentProfiles rebuilds from the repository and drops
   * the entry unless the repository holds it.
   */
  public void addNewUserProfile(UserProfile userProfile) {
    profilePalette.addItem(userProfile);
  }

  public UserProfilePalette getProfilePalette() {
    return profilePalette;
  }

  private UserOverviewListener getListener() {
    return listener;
  }

  public void setListener(UserOverviewListener listener) {
    this.listener = listener;
  }

  public void loadCurrentProfiles() {
    List<UserProfile> allUsers = userProfileRepository.all();
    // Cleared first so profiles gone from the repository disappear; updateToContent and the
    // paginator update then run once after all items are in.
    profilePalette.clearItems();
    for (UserProfile user : allUsers) {
      profilePalette.addItem(user);
    }
    profilePalette.updateToContent();
    paginatorComponent.update();
  }

  public void saveProfiles() {
    userProfileFactory.saveUserRepository();
    loadCurrentProfiles();
  }

  @Override
  public void onProceed() {
    // Runs after the user confirms; the profile selected at that moment is removed from the
    // repository, its folder deleted, and the repository saved before the palette reloads.
    UserProfile selected = profilePalette.getSelected();
    userProfileRepository.remove(selected.id);
    userProfileFactory.deleteFolderFromDisk(selected);
    userProfileFactory.saveUserRepository();
    loadCurrentProfiles();

    AstraXApp.astraX.showSuccessAlert(componentFactory.translate("menu_user_message_removed_success"));
  }

  @Override
  public void onCancel() {

  }
}
