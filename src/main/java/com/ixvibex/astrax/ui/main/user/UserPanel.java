/*
 * Lists the stored profiles beside an EditUserForm; selecting a list entry loads that profile into
 * the form. Changes are held back until saveAllUsers: new profiles enter the repository and get
 * folders on disk at once but are tracked in usersNotSaved, and deleted profiles leave the
 * repository while folder removal for saved ones waits in usersToDelete. saveAllUsers writes the
 * form into the selected profile, saves the repository and deletes the queued folders;
 * cleanupDirectories instead removes the unsaved new profiles from disk and repository.
 */
package com.ixvibex.astrax.ui.main.user;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.UserProfile;
import com.ixvibex.astrax.app.UserProfileFactory;
import com.ixvibex.astrax.app.repository.UserProfileRepository;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.action.CustomAction;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.widgets.ListComponent;
import com.ixvibex.astrax.ui.commons.widgets.SelectBoxWrapper;
import com.ixvibex.astrax.ui.commons.widgets.dialog.DialogBox;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class UserPanel extends SimplePanel implements DialogBox.DialogBoxListener {

  UserProfileFactory userProfileFactory;
  UserProfileRepository userProfileRepository;

  ListComponent<UserProfile> userList;
  EditUserForm editUserForm;

  AstraXButton addNewProfileButton;
  AstraXButton removeProfileButton;

  /**
   * Profiles created since the last save; their folders already exist on disk, so discarding them
   * means deleting those folders too.
   */
  List<UserProfile> usersNotSaved = new ArrayList<>();

  /** Saved profiles deleted since the last save; saveAllUsers removes their folders. */
  List<UserProfile> usersToDelete = new ArrayList<>();

  public UserPanel(ComponentFactory componentFactory) {
    super(componentFactory);

    userProfileRepository = AstraXApp.astraX.getRepository(UserProfileRepository.class);
    userProfileFactory = AstraXApp.astraX.getAppFactoryByClass(UserProfileFactory.class);

    // Integer division by 40 per row: a tab height of 420 gives 10 rows, the remainder dropped.
    int rowCount = ComponentFactory.SECONDARY_TAB_HEIGHT / 40;
    userList = new ListComponent<>(componentFactory, rowCount);
    userList.align(Align.top);
    userList.addListener(new ChangeListener() {
      @Override
      public void changed(ChangeEvent changeEvent, Actor actor) {
        UserProfile selected = userList.getSelectedElement();
        // A change that leaves nothing selected keeps the form showing the last profile.
        if (selected != null) {
          updateWith(selected);
        }
      }
    });

    addNewProfileButton = new AstraXButton(componentFactory, "icon_inline_plus", "control-green");
    addNewProfileButton.setCanCheck(false);
    addNewProfileButton.setButtonAction(CustomAction.get(new Runnable() {
      @Override
      public void run() {
        // The repository gets the profile and the disk its folders right away, but the repository
        // is not saved here.
        UserProfile newUser = getUserProfileFactory().createUserProfile("New User");
        getUserProfileFactory().addUserProfileToRepository(newUser);
        getUserProfileFactory().createFoldersOnDisk(newUser);
        refreshUsers();

        usersNotSaved.add(newUser);
      }
    }));

    removeProfileButton = new AstraXButton(componentFactory, "icon_inline_trash", "control-red");
    removeProfileButton.setCanCheck(false);
    removeProfileButton.setButtonAction(CustomAction.get(new Runnable() {
      @Override
      public void run() {
        UserProfile selected = userList.getSelectedElement();
        if (selected != null) {
          String message = "Are you sure you want to delete this profile and all its contents?";
          AstraXApp.astraX.showDialogBox(message, UserPanel.this);
        }
      }
    }));

    HorizontalGroup buttonControlGroup = new HorizontalGroup();
    buttonControlGroup.space(10);
    buttonControlGroup.addActor(addNewProfileButton);
    buttonControlGroup.addActor(removeProfileButton);
    buttonControlGroup.align(Align.left);
    buttonControlGroup.pack();

    editUserForm = new EditUserForm(componentFactory);
    editUserForm.align(Align.top);

    super.construct();
    addValue(userList, 1); getCell(userList).top().fill();
    addValue(editUserForm, 1); getCell(editUserForm).top().expand();
    row();
    addValue(buttonControlGroup, 2);

    // The form packed itself in its constructor, so its width is known here and caps the list
    // column.
    getCell(userList).maxWidth(editUserForm.getWidth());
    getCell(editUserForm).maxWidth(400f).padLeft(10);

    refreshUsers();
  }

  public void saveAllUsers() {
    if (userList.getSelectedElement() != null) {
      // Only the profile selected now receives the form's values; selecting another entry reloads
      // the form without storing into the previous one.
      editUserForm.storeInto(userList.getSelectedElement());
    }
    getUserProfileFactory().saveUserRepository();
    for (UserProfile deletedUser : usersToDelete) {
      getUserProfileFactory().deleteFolderFromDisk(deletedUser);
    }
    usersToDelete.clear();
    refreshUsers();
    usersNotSaved.clear(); // they were saved anyway!
  }

  public void cleanupDirectories() {
    // Each profile created since the last save loses its folder and its repository entry; clearing
    // usersToDelete drops the queued folder deletions as well.
    for (UserProfile notSavedUsers : usersNotSaved) {
      getUserProfileFactory().deleteFolderFromDisk(notSavedUsers);
      userProfileRepository.remove(notSavedUsers.id);
    }
    usersToDelete.clear();
  }

  public void refreshUsers() {
    List<UserProfile> profiles = userProfileRepository.all();
    // Rebuilt from the repository each time, so pending additions and removals show before any
    // save.
    userList.setElements(SelectBoxWrapper.wrap(profiles));
    pack();
  }

  public void updateWith(UserProfile userProfile) {
    editUserForm.updateWith(userProfile);
  }

  private UserProfileFactory getUserProfileFactory() {
    return userProfileFactory;
  }

  private UserProfileRepository getUserProfileRepository() {
    return userProfileRepository;
  }

  @Override
  public void onProceed() {
    UserProfile selected = userList.getSelectedElement();
    // A profile still in usersNotSaved was never saved, so its folder goes now; a saved one is
    // queued so its folder survives until saveAllUsers.
    if (usersNotSaved.remove(selected)) {
      getUserProfileFactory().deleteFolderFromDisk(selected);
    } else {
      usersToDelete.add(selected);
    }
    getUserProfileFactory().removeUserProfileFromRepository(selected.id);
    refreshUsers();
    // The repository is not saved here; the deletion only lasts once saveAllUsers runs, which also
    // removes the folder of a saved profile.
    AstraXApp.astraX.showSuccessAlert("User deleted! Press Apply to save changes");
  }

  @Override
  public void onCancel() {

  }
}
