/*
 * Edits one user profile through a name field, a read-only path field with a button that opens
 * that path in the system file browser, and an avatar dressup panel. updateWith copies a profile
 * into these widgets and storeInto copies the widget values back, so a caller loads with the first
 * and saves with the second. A dice button replaces the name with one generated by NameFactory,
 * and validateForm marks the form invalid while the name is empty.
 */
package com.ixvibex.astrax.ui.main.user;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.UserProfile;
import com.ixvibex.astrax.app.datapack.NameFactory;
import com.ixvibex.astrax.io.files.FileUtils;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.action.CustomAction;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.forms.AbstractForm;
import com.ixvibex.astrax.ui.commons.forms.Form;
import com.ixvibex.astrax.ui.commons.forms.ValidationResult;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.widgets.DressupAvatarPanel;
import com.ixvibex.astrax.util.sequences.NumberGenerator;

import java.io.IOException;
import java.util.Random;

public class EditUserForm extends AbstractForm {

  /**
   * Each dice press picks one of these at random and passes it unchanged to NameFactory.createName
   * as the pattern.
   */
  String[] nameGenPatterns = {
          "english-names-male english-surnames",
          "english-names-female english-surnames",
          "english-names-neutral english-surnames"
  };

  private SimplePanel headerPanel;
  private NumberGenerator numberGenerator;
  private TextField nameValue;
  private AstraXButton nameRandomizerIcon;
  private TextField pathValue;
  private AstraXButton openFolder;

  private DressupAvatarPanel dressupAvatarPanel;

  public EditUserForm(ComponentFactory componentFactory) {
    super(componentFactory, "default", null);

    nameValue = new TextField("", componentFactory.getSkin());
    // With programmatic change events off, setText from the dice button or from updateWith fires
    // no change event.
    nameValue.setProgrammaticChangeEvents(false);
    // The default input listener is taken off and added back after the click listener, so the
    // click listener runs first and stops the click from bubbling to parent actors while typing
    // still works.
    nameValue.removeListener(nameValue.getDefaultInputListener());
    nameValue.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        event.setBubbles(false);
      }
    });
    nameValue.setDisabled(false);
    nameValue.addListener(nameValue.getDefaultInputListener());

    // Seeded once per form from a fresh Random, so every dice press continues one sequence for
    // both the pattern choice and the generated name.
    numberGenerator = new NumberGenerator(new Random().nextLong());
    nameRandomizerIcon = new AstraXButton(componentFactory, "icon_inline_dice", "primary");
    nameRandomizerIcon.setCanCheck(false);
    nameRandomizerIcon.setButtonAction(CustomAction.get(new Runnable() {
      @Override
      public void run() {
        String randomPattern = numberGenerator.getRandomEntry(nameGenPatterns);
        String charName = AstraXApp.astraX.getFactoryByClass(NameFactory.class).createName(numberGenerator, randomPattern);
        nameValue.setText(charName);
      }
    }));
    pathValue = new TextField("", componentFactory.getSkin());
    // Disabled, so the path changes only through updateWith.
    pathValue.setDisabled(true);
    openFolder = new AstraXButton(componentFactory, "icon_inline_folder", "primary");
    openFolder.setCanCheck(false);
    openFolder.setButtonAction(CustomAction.get(new Runnable() {
      @Override
      public void run() {
        try {
          // The path text is opened as it stands; an IOException is printed and the form stays as
          // it was.
          FileUtils.openInFileBrowser(pathValue.getText());
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }));

    dressupAvatarPanel = new DressupAvatarPanel(componentFactory);

    headerPanel = new SimplePanel(componentFactory);
    headerPanel.addRow("Name", nameValue);
    headerPanel.addValueCentered(nameRandomizerIcon).size(28, 28).left();
    headerPanel.row();
    headerPanel.addRow("Path", pathValue);
    headerPanel.addValueCentered(openFolder).size(28, 28).left();

    // Packed here so the header has its final size before it becomes a cell of the form.
    headerPanel.pack();

    super.construct();
    addValue(headerPanel).left();
    row();
    addValueCentered(dressupAvatarPanel);

    pack();
  }

  /**
   * Overwrites all four profile fields; the avatar indices come from the panel's current
   * selection.
   */
  public void storeInto(UserProfile userProfile) {
    userProfile.playerName = nameValue.getText();
    userProfile.resourcePath = pathValue.getText();
    userProfile.avatarTextureIndices = dressupAvatarPanel.getTextureIndices();
    userProfile.avatarColorIndices = dressupAvatarPanel.getColorIndices();
  }

  public void updateWith(UserProfile userProfile) {
    nameValue.setText(userProfile.playerName);
    pathValue.setText(userProfile.resourcePath);
    dressupAvatarPanel.setIndices(userProfile.avatarTextureIndices, userProfile.avatarColorIndices);
    // Refreshes the avatar preview once both index sets are in place.
    dressupAvatarPanel.updateAvatar();
  }

  @Override
  public void resetForm() {

  }

  @Override
  public void resetValues() {

  }

  @Override
  public ValidationResult validateForm(ValidationResult result) {
    // Only an empty string fails here: a name of a single space passes and is stored as is.
    if (nameValue.getText().isEmpty()) {
      result.addMessage("Name cannot be empty!", nameValue);
      result.status(Form.ValidationStatus.INVALID);
    }

    return result;
  }
}
