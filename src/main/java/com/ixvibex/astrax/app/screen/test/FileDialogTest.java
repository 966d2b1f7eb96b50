/*
 * Dev screen that centres a file list rooted at userdata/spacecraft on the HUD stage. N reads the
 * selected entry's File into a local that nothing else uses, and M does nothing.
 */
package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.io.AstraXFiles;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.files.FileList;

import java.io.File;

public class FileDialogTest extends DevScreenBase
{

    ComponentFactory componentFactory;
    FileList fileList;

    public FileDialogTest(AstraXApp app)
    {
        super(app);
    }

    @Override
    public InputProcessor getActiveInputProcessor()
    {
        return hudStage;
    }

    @Override
    public void updateOverride(float delta)
    {
        super.updateOverride(delta);

        if(Gdx.input.isKeyJustPressed(Input.Keys.N))
        {
            AstraXFiles.AstraXFile selectedFile = fileList.getSelectedFile();

            File file = selectedFile.file;

        }
        if(Gdx.input.isKeyJustPressed(Input.Keys.M))
        {


        }

    }

    @Override
    public void renderOverride(float delta)
    {
        super.renderOverride(delta);
    }

    @Override
    public void create()
    {
        super.create();

        componentFactory = AstraXApp.astraX.getAppFactoryByClass(ComponentFactory.class);

        fileList = new FileList(componentFactory, "editor");
        fileList.setOriginFolder("userdata/spacecraft");

        // Centres from the list's size at this point; for example, a 1280 by 720 screen and a 400
        // by 300 list give 440, 210.
        fileList.setPosition(Gdx.graphics.getWidth() / 2f - fileList.getWidth() / 2f, Gdx.graphics.getHeight() / 2f - fileList.getHeight() / 2f);

        hudStage.addActor(fileList);

    }
}
