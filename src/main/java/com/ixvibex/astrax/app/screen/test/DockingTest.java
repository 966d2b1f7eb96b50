/*
 * Dev screen for docking: it shows a player spacecraft built from a fixed local file and lets the
 * user load a station blueprint through a modal file dialog. The Start Docking button then docks
 * the player with that station. The dock button starts disabled and only a successful load enables
 * it. The dialog listener sets stationFile, stationGrid and stationTarget together, and the dock
 * action reads stationTarget and playerTarget from those fields.
 */
package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.world.SatelliteTarget;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.Docking;
import com.ixvibex.astrax.io.AstraXFiles;
import com.ixvibex.astrax.io.BlueprintLoader;
import com.ixvibex.astrax.io.FileHandler;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.action.CustomAction;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.widgets.Modal;
import com.ixvibex.astrax.ui.files.FileDialog;
import com.ixvibex.astrax.ui.files.FileDialogForm;

import java.io.IOException;

public class DockingTest extends DevScreenBase
{
    private FileDialogForm fileDialog;
    private Modal<FileDialogForm> fileDialogModal;

    private AstraXTextButton loadStationButton;
    private AstraXTextButton dockButton;
    /**
     * One loader is reused for every station load.
     */
    private BlueprintLoader blueprintLoader = new BlueprintLoader();
    private SatelliteFactory satelliteFactory;
    private Docking docking;

    private SatelliteTarget stationTarget;
    private AstraXFiles.AstraXFile stationFile;
    private SatelliteGrid stationGrid;

    private SatelliteTarget playerTarget;

    public DockingTest(AstraXApp app)
    {
        super(app);
    }

    @Override
    public InputProcessor getActiveInputProcessor()
    {
        return hudStage;
    }

    @Override
    public void create()
    {
        super.create();

        satelliteFactory = getApp().getFactoryByClass(SatelliteFactory.class);
        SatelliteSettings playerSettings = new SatelliteSettings();
        playerSettings.name = "Player Spacecraft";
        // hard-coded spacecraft file
        playerSettings.fileLocation = new AstraXFiles.AstraXFile(null, "userdata/spacecraft/Driller.json", FileHandler.FileLocation.LOCAL);
        // The factory builds the player's graphics from the settings' file location; they are
        // added to the stage further down.
        playerTarget = satelliteFactory.createTarget(playerSettings);
        playerTarget.getGraphics().setPosition(200,200);

        ComponentFactory componentFactory = getApp().getAppFactoryByClass(ComponentFactory.class);

        fileDialog = new FileDialogForm(componentFactory, "window-body");
        fileDialog.setMode(1);
        fileDialog.setOriginFolder("userdata/spacecraft");
        // The modal wraps the form, and its show and hide calls control when the dialog is
        // visible.
        fileDialogModal = new Modal<>(componentFactory,fileDialog);
        fileDialogModal.setHeaderText(componentFactory.translate("menu_newgame_spacecraft_load"));
        fileDialog.setListener(new FileDialog.FileDialogListener() {
            @Override
            public void onFileLoad(AstraXFiles.AstraXFile file)
            {
                // A null file is ignored: the modal stays open and nothing else changes.
                if(file == null)
                {
                    return;
                }

                logger.fine("Loading spacecraft... ");

                try
                {
                    // stationFile is set before the load, so if load throws it names the failed
                    // file while stationGrid and stationTarget keep their earlier values.
                    stationFile = file;
                    stationGrid = blueprintLoader.load(file);
                    stationTarget = satelliteFactory.createTarget("DockingTest", stationFile, stationGrid);

                    // Centres the station as half the screen, using integer division, minus half
                    // the actor; for example, width 1280 and actor width 100 give x 590.
                    stationTarget.getGraphics().setPosition(Gdx.graphics.getWidth() / 2 - stationTarget.getGraphics().getWidth() / 2f, Gdx.graphics.getHeight() / 2 - stationTarget.getGraphics().getHeight() / 2f);

                    // A second load adds another station actor. The earlier one stays on the
                    // stage, but only the latest is kept in stationTarget for docking.
                    getHudStage().addActor(stationTarget.getGraphics());

                    fileDialogModal.hide();

                    dockButton.setDisabled(false);

                } catch (IOException e) {
                    // On failure the modal stays open and the dock button keeps its previous
                    // state.
                    logger.severe("Could not read Spacecraft");
                    e.printStackTrace();
                }


            }

            @Override
            public void onFileSaved(String absolutePath, String filename)
            {
                // The dialog is used only for loading here, so a save callback fails at once.
                throw new UnsupportedOperationException("Not supposed to be called here!");
            }

            @Override
            public void onFileDelete(AstraXFiles.AstraXFile f) {

            }

            @Override
            public void onBack() {
                fileDialogModal.hide();
            }
        });



        docking = new Docking(null);

        getHudStage().addActor(playerTarget.getGraphics());

        VerticalGroup controlGroup = new VerticalGroup();
        controlGroup.space(10);

        loadStationButton = new AstraXTextButton(componentFactory, "primary");
        loadStationButton.setText("Load Station");
        loadStationButton.setCanCheck(false);
        loadStationButton.setButtonAction(CustomAction.get(new Runnable() {
            @Override
            public void run()
            {
                fileDialogModal.show();
            }
        }));

        dockButton = new AstraXTextButton(componentFactory, "primary");
        dockButton.setText("Start Docking");
        // Stays disabled until onFileLoad succeeds.
        dockButton.setDisabled(true);
        dockButton.setButtonAction(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                // Uses whichever station was loaded last, with the player spacecraft built in
                // create.
                docking.dock(stationTarget, playerTarget);
            }
        }));

        controlGroup.addActor(loadStationButton);
        controlGroup.addActor(dockButton);
        // No position is set for the Back button, so it stays at 0,0 with height 50; y 70 puts the
        // group above it.
        controlGroup.setPosition(10,70);
        controlGroup.pack();

        hudStage.addActor(controlGroup);


        // Added last, so the modal draws above every other HUD actor when shown.
        hudStage.addActor(fileDialogModal);
    }

}
