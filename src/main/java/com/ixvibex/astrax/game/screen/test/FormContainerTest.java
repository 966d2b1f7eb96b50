/*
 * Puts a file dialog form rooted at userdata/spacecraft in the middle of the HUD stage and plays a
 * distinct UI sound for each event its listener reports, so each dialog action can be confirmed by
 * ear. All set-up happens in create(), after the base class has added the header and Back button.
 */
package com.ixvibex.astrax.game.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.io.AstraXFiles;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.forms.FormController;
import com.ixvibex.astrax.ui.files.FileDialog;
import com.ixvibex.astrax.ui.files.FileDialogForm;

public class FormContainerTest extends DevScreenBase {

    ComponentFactory componentFactory;
    FormController<FileDialog> formController;
    private FormContainerTest formContainerTest;

    public FormContainerTest(AstraXGame game) {
        super(game);
    }

    @Override
    public InputProcessor getActiveInputProcessor() {
        return hudStage;
    }

    @Override
    public void updateOverride(float delta) {
        super.updateOverride(delta);

        if (Gdx.input.isKeyJustPressed(Input.Keys.N)) {
        }

        if (Gdx.input.isKeyJustPressed(Input.Keys.M)) {
        }

    }

    @Override
    public void renderOverride(float delta) {
        super.renderOverride(delta);
    }

    @Override
    public void create() {
        super.create();


        componentFactory = AstraXGame.astraX.getFactoryByClass(ComponentFactory.class);
        FileDialogForm form = new FileDialogForm(componentFactory);
        form.setOriginFolder("userdata/spacecraft");
        // Load and save both play "chime", delete plays "reward" and going back plays "dice1". The
        // callbacks reach the factory through the field set just above, so that assignment must
        // come first.
        form.setListener(new FileDialog.FileDialogListener() {
            @Override
            public void onFileLoad(AstraXFiles.AstraXFile file) {
                componentFactory.playUISound("chime");
            }

            @Override
            public void onFileSaved(String basePath, String filename) {
                componentFactory.playUISound("chime");
            }

            @Override
            public void onFileDelete(AstraXFiles.AstraXFile file) {
                componentFactory.playUISound("reward");
            }

            @Override
            public void onBack() {
                componentFactory.playUISound("dice1");
            }
        });

        // Centred from the form's size at this point; for example, a 600-wide form in a 1280
        // window gives x = 640 - 300 = 340.
        form.setPosition(Gdx.graphics.getWidth() / 2f - (form.getWidth() / 2), Gdx.graphics.getHeight() / 2f - form.getHeight() / 2);

        hudStage.addActor(form);
    }
}
