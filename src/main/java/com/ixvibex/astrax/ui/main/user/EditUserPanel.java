/*
 * A form for editing a user profile's player name and resource folder path, with a button that
 * opens that path in the system file browser. updateWith copies profile values into the fields,
 * and storeInto copies the field text back. validateForm marks the result invalid when the name is
 * empty or the path does not exist on disk.
 */
package com.ixvibex.astrax.ui.main.user;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.ixvibex.astrax.app.UserProfile;
import com.ixvibex.astrax.io.files.FileUtils;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.action.CustomAction;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.forms.AbstractForm;
import com.ixvibex.astrax.ui.commons.forms.Form;
import com.ixvibex.astrax.ui.commons.forms.ValidationResult;

import java.io.File;
import java.io.IOException;

public class EditUserPanel extends AbstractForm {

    TextField nameValue;
    TextField pathValue;
    AstraXTextButton openFolder;

    public EditUserPanel(ComponentFactory componentFactory) {
        super(componentFactory, "default");

        nameValue = new TextField("", componentFactory.getSkin());
        pathValue = new TextField("", componentFactory.getSkin());
        // Disabled so the path is shown but not typed into; here only updateWith sets it.
        pathValue.setDisabled(true);

        openFolder = new AstraXTextButton(componentFactory, "primary");
        openFolder.setText("Open Folder...");
        openFolder.setCanCheck(false);
        // A failure to open the folder only prints a stack trace and shows nothing in the UI.
        openFolder.setButtonAction(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                try {
                    FileUtils.openInFileBrowser(pathValue.getText());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));

        addRow("Name", nameValue);
        row();
        addRow("Path", pathValue);
        row();
        addValueCentered(openFolder, 2);
        pack();
    }

    /**
     * Copies the text exactly as it is, with no trimming or validation.
     */
    public void storeInto(UserProfile user) {
        user.playerName = (nameValue.getText());
        user.resourcePath = (pathValue.getText());
    }

    public void updateWith(UserProfile user) {
        nameValue.setText(user.playerName);
        pathValue.setText(user.resourcePath);
    }

    @Override
    public void resetForm() {

    }

    @Override
    public void resetValues() {

    }

    @Override
    public ValidationResult validateForm(ValidationResult validationResult) {
        // Only a truly empty name fails; a name made only of spaces passes.
        if(this.nameValue.getText().isEmpty()) {
            // Name cannot be empty
            validationResult.addMessage("Name cannot be empty!", nameValue);
            validationResult.status(Form.ValidationStatus.INVALID);
        }

        // Both checks run independently, so one call can report both messages. Only existence is
        // checked, so a path to a regular file also passes.
        FileHandle handle = Gdx.files.absolute(this.pathValue.getText());
        File file = handle.file();
        if(!file.exists()) {
            // Path does not exist...
            validationResult.addMessage("Path does not exist!", pathValue);
            validationResult.status(Form.ValidationStatus.INVALID);
        }

        return validationResult;
    }

}
