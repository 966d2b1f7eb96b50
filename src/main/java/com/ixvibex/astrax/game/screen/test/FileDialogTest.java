/*
 * Shows a file list rooted at the userdata/spacecraft folder, centred on the HUD stage, so that
 * browsing and selecting files can be tried there.
 */
package com.ixvibex.astrax.game.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.io.AstraXFiles;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.files.FileList;

import java.io.File;

public class FileDialogTest extends DevScreenBase {

    ComponentFactory componentFactory;
    FileList fileList;

    public FileDialogTest(AstraXGame game) {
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
            AstraXFiles.AstraXFile selectedFile = fileList.getSelectedFile();
            File file = selectedFile.file;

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
        fileList = new FileList(componentFactory, "editor");
        fileList.setOriginFolder("userdata/spacecraft");
        // Centring uses the list's size at this moment: with a 1280 by 720 window and a 400 by 300
        // list, x = 640 - 200 = 440 and y = 360 - 150 = 210. The position is not recomputed if the
        // list or window resizes later.
        fileList.setPosition(Gdx.graphics.getWidth() / 2f - (fileList.getWidth() / 2), Gdx.graphics.getHeight() / 2f - fileList.getHeight() / 2);

        hudStage.addActor(fileList);
    }
}
