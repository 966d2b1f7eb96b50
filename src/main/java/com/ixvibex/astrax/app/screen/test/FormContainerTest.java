/*
 * Dev screen that puts a FileDialogForm for userdata/spacecraft in the middle of the HUD stage and
 * plays a UI sound for each listener callback, so the form's events can be checked by ear. N and M
 * are polled but do nothing.
 */
package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.io.AstraXFiles;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.forms.FormController;
import com.ixvibex.astrax.ui.files.FileDialog;
import com.ixvibex.astrax.ui.files.FileDialogForm;

public class FormContainerTest extends DevScreenBase
{

    ComponentFactory componentFactory;
    FormController<FileDialog> formController;
    private FormContainerTest formContainerTest;

    public FormContainerTest(AstraXApp app)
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

        FileDialogForm form = new FileDialogForm(componentFactory, "window-body");
        form.setOriginFolder("userdata/spacecraft");
        // Each callback plays a sound: load and save both play chime, delete plays reward and back
        // plays dice1, so load and save can't be told apart by sound.
        form.setListener(new FileDialog.FileDialogListener()
        {
            @Override
            public void onFileLoad(AstraXFiles.AstraXFile file)
            {
                // componentFactory here is the field set in create, read when the callback fires.
                componentFactory.playUISound("chime");
            }

            @Override
            public void onFileSaved(String absolutePath, String filename)
            {
                componentFactory.playUISound("chime");
            }

            @Override
            public void onFileDelete(AstraXFiles.AstraXFile f)
            {
                componentFactory.playUISound("reward");
            }

            @Override
            public void onBack()
            {
                componentFactory.playUISound("dice1");
            }
        });

        // Centred from the form's size at creation, so later size changes don't move it; for
        // example, a 1280 by 720 screen and a 600 by 400 form give 340, 160.
        form.setPosition(Gdx.graphics.getWidth() / 2f - form.getWidth() / 2f, Gdx.graphics.getHeight() / 2f - form.getHeight() / 2f);


        hudStage.addActor(form);


    }
}
