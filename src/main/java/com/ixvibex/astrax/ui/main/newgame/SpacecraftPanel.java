/*
 * Lets the player load a spacecraft blueprint from a folder, preview it, name it and check that it
 * can start a campaign. Clicking the load button attaches a file dialog modal to the stage and
 * shows it. When a file is chosen, onFileLoad reads it into loadedSpacecraft, shows its name and
 * builds preview graphics. The dice button fills the name field with a generated name.
 * validateForm() and getPlayerSettings() both read the state left by these events, so a spacecraft
 * has to be loaded before the settings are complete.
 */
package com.ixvibex.astrax.ui.main.newgame;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.Message;
import com.ixvibex.astrax.app.datapack.game.world.PlayerSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteRole;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.VesselSize;
import com.ixvibex.astrax.editor.checklist.SpaceshipValidator;
import com.ixvibex.astrax.gfx.SatelliteGraphics;
import com.ixvibex.astrax.gfx.entities.GraphicsContainer;
import com.ixvibex.astrax.gfx.factories.SatelliteGraphicsFactory;
import com.ixvibex.astrax.io.AstraXFiles;
import com.ixvibex.astrax.io.BlueprintLoader;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.forms.AbstractForm;
import com.ixvibex.astrax.ui.commons.forms.Form;
import com.ixvibex.astrax.ui.commons.forms.ValidationResult;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;
import com.ixvibex.astrax.ui.commons.widgets.Modal;
import com.ixvibex.astrax.ui.files.FileDialog;
import com.ixvibex.astrax.ui.files.FileDialogForm;

import java.io.IOException;
import java.util.Date;
import java.util.logging.Logger;

/**
 * Spacecraft creation form for new starting the campaign.
 */

public class SpacecraftPanel extends AbstractForm {

    private Logger logger = Logger.getLogger(this.getClass().getCanonicalName());
    /**
     * Folder the file dialog opens in. It is applied again by refreshFolders().
     */
    private String originFolder = "userdata/spacecraft";
    private TextArea spacecraftNameValue;
    private AstraXButton spacecraftNameRandomizerIcon;
    private FileDialogForm fileDialog;
    private Modal<FileDialogForm> fileDialogModal;
    public AstraXTextButton chooseSpacecraft;
    public AstraXLabel chooseSpacecraftLabel;
    private BlueprintLoader blueprintLoader = new BlueprintLoader();
    private SpaceshipValidator spaceshipValidator = new SpaceshipValidator();
    /**
     * Stays null until a blueprint loads successfully. validateForm() reports it as missing while
     * it is null.
     */
    private SatelliteGrid loadedSpacecraft;
    private SatelliteGraphics satelliteGraphics;
    private GraphicsContainer<SatelliteGraphics> graphicsContainer;
    /**
     * Taken from the application at field initialisation, so AstraXApp.astraX must already be set
     * when this panel is created.
     */
    private SatelliteFactory satelliteFactory = AstraXApp.astraX.getFactoryByClass(SatelliteFactory.class);
    private SimplePanel satelliteData;
    private AstraXFiles.AstraXFile satelliteFile;

    public SpacecraftPanel(ComponentFactory componentFactory) {
        super(componentFactory, "newgame", "outset");
        // Seeding with the current time in milliseconds makes generated names differ from one run
        // to the next.
        satelliteFactory.setSeed(new Date().getTime());

        spacecraftNameRandomizerIcon = new AstraXButton(componentFactory, "icon_inline_dice", "primary");
        spacecraftNameRandomizerIcon.setCanCheck(false);
        spacecraftNameRandomizerIcon.addListener(componentFactory.getButtonSoundListener("dice"));
        // Each click replaces whatever is in the name field with a newly generated name.
        spacecraftNameRandomizerIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                spacecraftNameValue.setText(satelliteFactory.generateName());
            }
        });
        fileDialog = new FileDialogForm(componentFactory, "window-body");
        // load mode
        fileDialog.setMode(1);
        fileDialog.setOriginFolder(originFolder);
        fileDialogModal = new Modal<FileDialogForm>(componentFactory, fileDialog);
        fileDialogModal.setHeaderText(getTranslation("menu_newgame_spacecraft_load"));
        graphicsContainer = new GraphicsContainer<>();
        graphicsContainer.setOrigin(Align.center);
        satelliteData = new SimplePanel(componentFactory);

        spacecraftNameValue = new TextArea("", componentFactory.getSkin());
        spacecraftNameValue.setPrefRows(1);
        spacecraftNameValue.setText(satelliteFactory.generateName());

        chooseSpacecraft = componentFactory.getTextButton("primary", getTranslation("form_load"), "secondary");
        chooseSpacecraft.setCanCheck(false);

        chooseSpacecraftLabel = getLabel("-");
        chooseSpacecraftLabel.setEllipsis(true);

        chooseSpacecraft.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The modal is added to the clicked actor's stage only on the first click. The
                // hasParent check stops it being added again, while show() still runs on every
                // click.
                if (event.getTarget() != null && !fileDialogModal.hasParent()) {
                    event.getTarget().getStage().addActor(fileDialogModal);
                }
                fileDialogModal.show();
            }
        });

        fileDialog.setListener(new FileDialog.FileDialogListener() {

            @Override
            public void onFileLoad(AstraXFiles.AstraXFile file) {
                // A null file is ignored and the current selection is kept.
                if (file == null) {
                    return;
                }
                logger.fine("Loading spacecraft into editor... ");
                try {
                    satelliteFile = file;
                    spaceshipValidator = new SpaceshipValidator();
                    // If load throws IOException, the error is logged, and hide() and the preview
                    // update are skipped, so the modal stays open.
                    loadedSpacecraft = blueprintLoader.load(file);
                    chooseSpacecraftLabel.setText(loadedSpacecraft.name);
                    fileDialogModal.hide();
                    SatelliteGraphicsFactory graphicsFactory = AstraXApp.astraX.getFactoryByClass(SatelliteGraphicsFactory.class);
                    satelliteGraphics = graphicsFactory.createGraphics(loadedSpacecraft);
                    graphicsContainer.setGraphics(satelliteGraphics);
                    // The container is sized to the graphics' own width and height so the preview
                    // matches the loaded blueprint.
                    graphicsContainer.setSize(satelliteGraphics.getWidth(), satelliteGraphics.getHeight());
                } catch (IOException e) {
                    logger.severe("Could not read Spacecraft");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFileSaved(String basePath, String filename) {
                // The dialog is used here only for loading, so a save callback is rejected with an
                // exception.
                throw new UnsupportedOperationException("Not supposed to be called here!");
            }

            @Override
            public void onFileDelete(AstraXFiles.AstraXFile file) {

            }

            @Override
            public void onBack() {
                fileDialogModal.hide();
            }
        });
    }

    public Modal<FileDialogForm> getFileDialogModal() {
        return fileDialogModal;
    }

    /**
     * Builds a new object on each call. The player name comes from the active user profile and the
     * ship name is the untrimmed field text. satelliteGrid and satelliteGridFile are null if
     * nothing has been loaded, so validate first.
     */
    public PlayerSettings getPlayerSettings() {
        PlayerSettings playerSettings = new PlayerSettings();
        playerSettings.playerName = AstraXApp.astraX.getActiveUserProfile().playerName;
        playerSettings.shipName = spacecraftNameValue.getText();
        playerSettings.satelliteGrid = loadedSpacecraft;
        playerSettings.satelliteGridFile = satelliteFile;
        return playerSettings;
    }

    @Override
    public void construct() {
        // clear() before super.construct() and satelliteData.clear() mean that calling construct()
        // again rebuilds the layout instead of adding duplicate rows.
        clear();
        super.construct();
        satelliteData.clear();
        // The first row holds the type label, the selected spacecraft's name and the load button.
        // The second holds the name field and the dice button.
        satelliteData.row();
        satelliteData.addLabel(getTranslation("menu_newgame_spacecraft_type"), Align.center);
        satelliteData.addValue(chooseSpacecraftLabel).width(panelStyle.minValueWidth);
        satelliteData.addValue(chooseSpacecraft);
        satelliteData.row();
        satelliteData.addLabel(getTranslation("menu_newgame_spacecraft_name"));
        satelliteData.addValue(spacecraftNameValue).width(panelStyle.minValueWidth);
        satelliteData.addValueCentered(spacecraftNameRandomizerIcon, Align.center);
        satelliteData.getCell(spacecraftNameRandomizerIcon).left();
        satelliteData.row();
        satelliteData.pack();


        AstraXLabel spacecraftHeader = getHeader("Spacecraft");
        addValue(spacecraftHeader).fillX();
        row();
        // The minimum size is the large vessel dimensions scaled by 16, so the preview cell keeps
        // this size even before any spacecraft is loaded.
        add(graphicsContainer).minSize(VesselSize.LARGE.width * 16, VesselSize.LARGE.height * 16).center().padBottom(panelStyle.rowPadding).padRight(panelStyle.columnPadding);
        row();
        addValue(satelliteData, Align.center);
        pack();
    }

    @Override
    public ValidationResult validateForm(ValidationResult validationResult) {
        // Accepts null and starts a new result. Otherwise, messages are added to the caller's
        // result, and each failed check sets its status to INVALID.
        if (validationResult == null) {
            validationResult = new ValidationResult();
        }

        if (spacecraftNameValue.getText().trim().isEmpty()) {
            validationResult.addMessage(getTranslation("menu_newgame_spacecraft_message_missing_name"), spacecraftNameValue);
            validationResult.status(Form.ValidationStatus.INVALID);
        }

        if (loadedSpacecraft == null) {
            // The missing-spacecraft message is attached to the name field, while the role and
            // validator messages below are attached to the spacecraft label.
            validationResult.addMessage(getTranslation("menu_newgame_spacecraft_message_missing_spacecraft"), spacecraftNameValue);
            validationResult.status(Form.ValidationStatus.INVALID);
        } else {
            // Stations are rejected because only a vessel may start a campaign.
            if (loadedSpacecraft.vesselRole.equals(SatelliteRole.STATION)) {
                validationResult.addMessage(getTranslation("menu_newgame_spacecraft_message_no_station"), chooseSpacecraftLabel);
                validationResult.status(Form.ValidationStatus.INVALID);
            }
            spaceshipValidator.validateAll(loadedSpacecraft);
            // Compares by enum ordinal, so a state ranked above WARNING in Message.MessageType
            // fails. WARNING itself has an equal ordinal and passes.
            if (spaceshipValidator.getValidationState().ordinal() > Message.MessageType.WARNING.ordinal()) {
                validationResult.addMessage(getTranslation("menu_newgame_spacecraft_message_cant_use_spacecraft"), chooseSpacecraftLabel);
                validationResult.status(Form.ValidationStatus.INVALID);
            }
        }

        // markLabels runs after every check so that it sees all collected messages.
        markLabels(validationResult);
        return validationResult;
    }

    public void refreshFolders() {
        // Points the dialog back at originFolder. resetForm() and NewGameTab.refreshFolders() both
        // reach this.
        fileDialog.setOriginFolder(originFolder);
    }

    @Override
    public void resetValues() {

    }

    @Override
    public void resetForm() {
        // Only the folder is refreshed. The loaded spacecraft and the typed name stay as they
        // were.
        refreshFolders();
    }
}
