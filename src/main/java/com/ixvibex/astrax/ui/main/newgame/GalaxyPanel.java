/*
 * The galaxy part of the new-game form: a galaxy name with a randomizer, a galaxy type with its
 * description and preview image, a starter system, and start coordinates with a randomizer. The
 * constructor gives NameFactory and GalaxyFactory the same random seed and creates the widgets.
 * construct() clears and lays them out, so it can run again. Choosing a galaxy type updates the
 * description and the image, and it also sets sectorMax, which limits both the coordinate dice and
 * the clamp in getGalaxySettings. validateForm only checks that the coordinates parse as integers.
 * getGalaxySettings expects the form to be validated first and throws AstraXException otherwise.
 */
package com.ixvibex.astrax.ui.main.newgame;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.datapack.NameFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxySettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyTypeRepository;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyTypeSettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.forms.AbstractForm;
import com.ixvibex.astrax.ui.commons.forms.Form;
import com.ixvibex.astrax.ui.commons.forms.ValidationResult;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.widgets.SelectBoxWrapper;
import com.ixvibex.astrax.util.MathUtil;

import java.util.List;
import java.util.Random;

public class GalaxyPanel extends AbstractForm {

    private SimplePanel galaxyValues;

    private SelectBox<SelectBoxWrapper<GalaxyTypeSettings>> galaxyTypeSelectBox;
    private Image galaxyTexture;
    private TextureRegion galaxyTextureRegion;
    private TextField galaxyNameTextArea;
    private TextArea galaxyDescriptionTextArea;
    private AstraXButton galaxyNameRandomizerIcon;

    private SelectBox<SelectBoxWrapper<String>> starterSystemSelectBox;

    private AstraXButton coordsRandomizerIcon;
    private HorizontalGroup coordsTable = null;
    private TextField xCoordsTextArea;
    private TextField yCoordsTextArea;

    private GalaxyFactory galaxyFactory;

    /**
     * Holds the width in pixels of the selected galaxy texture. Start coordinates are kept within
     * plus or minus sectorMax / 2. The value stays 259 until a type is selected, which with
     * integer division gives a range of -129 to 129.
     */
    private int sectorMax = 259;

    public GalaxyPanel(ComponentFactory componentFactory) {
        super(componentFactory, "newgame", "outset");

        pad(15);

        // Generate a random seed
        long seed = new Random().nextLong();
        AstraXApp.astraX.getFactoryByClass(NameFactory.class).setSeed(seed);

        galaxyFactory = AstraXApp.astraX.getFactoryByClass(GalaxyFactory.class);
        galaxyFactory.setSeed(seed);

        galaxyValues = new SimplePanel(componentFactory);

        // build widgets
        galaxyNameTextArea = new TextField(galaxyFactory.generateName(), componentFactory.getSkin());
        galaxyDescriptionTextArea = new TextArea("", componentFactory.getSkin());
        galaxyDescriptionTextArea.setPrefRows(3f);
        // The description is read-only and comes from the selected galaxy type.
        galaxyDescriptionTextArea.setDisabled(true);

        coordsRandomizerIcon = new AstraXButton(componentFactory, "icon_inline_dice", "primary");
        coordsRandomizerIcon.setCanCheck(false);
        coordsRandomizerIcon.addListener(componentFactory.getButtonSoundListener("dice"));
        coordsRandomizerIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Generate a random number which fits in the current sector size
                xCoordsTextArea.setText(MathUtil.getRandomInteger(sectorMax) - sectorMax/2 + "");
                yCoordsTextArea.setText(MathUtil.getRandomInteger(sectorMax) - sectorMax/2 + "");

                super.clicked(event, x, y);
            }
        });

        galaxyNameRandomizerIcon = new AstraXButton(componentFactory, "icon_inline_dice", "primary");
        galaxyNameRandomizerIcon.setCanCheck(false);
        galaxyNameRandomizerIcon.addListener(componentFactory.getButtonSoundListener("dice"));
        galaxyNameRandomizerIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // Each click draws the next name from the seeded factory.
                galaxyNameTextArea.setText(galaxyFactory.generateName());
            }
        });

        galaxyTexture = new Image();

        // Galaxy type select box
        galaxyTypeSelectBox = new SelectBox<>(componentFactory.getSkin());
        galaxyTypeSelectBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // A new selection updates the description, the image and sectorMax.
                onGalaxyTypeChanged();
            }
        });

        // Fill the galaxy type select box from the repository
        Array<SelectBoxWrapper<GalaxyTypeSettings>> galaxyTypeList = new Array<>();
        GalaxyTypeRepository repository = AstraXApp.astraX.getRepository(GalaxyTypeRepository.class);
        List<GalaxyTypeSettings> allGalaxyTypes = repository.all();

        for (GalaxyTypeSettings typeSettings : allGalaxyTypes) {
            galaxyTypeList.add(new SelectBoxWrapper<GalaxyTypeSettings>(typeSettings.galaxyClass.getDisplayName(), typeSettings));
        }

        galaxyTypeSelectBox.setItems(galaxyTypeList);

        starterSystemSelectBox = new SelectBox<>(componentFactory.getSkin());
        // Default starter systems as display-label and id pairs; setAvailableStarterSystems
        // replaces them.
        starterSystemSelectBox.setItems(
                new SelectBoxWrapper<String>("Solar System", "solarsystem_sol"),
                new SelectBoxWrapper<String>("Toxic System", "solarsystem_toxic"),
                new SelectBoxWrapper<String>("Dwarf System", "solarsystem_dwarf"),
                new SelectBoxWrapper<String>("Alien System", "solarsystem_ancientCiv")
        );

        coordsTable = new HorizontalGroup();
        coordsTable.space(panelStyle.columnPadding);
        coordsTable.right();
        xCoordsTextArea = new TextField("0", componentFactory.getSkin());
        xCoordsTextArea.setWidth(50f);
        yCoordsTextArea = new TextField("0", componentFactory.getSkin());
    }


    @Override
    public void resetValues() {
    }

    /**
     * Replaces the whole list of starter-system choices.
     */
    public void setAvailableStarterSystems(SelectBoxWrapper[] starterSystems) {
        starterSystemSelectBox.setItems(starterSystems);
    }

    /**
     * Expects a galaxy type and a starter system to be selected, and expects validateForm to have
     * passed.
     */
    public GalaxySettings getGalaxySettings() {
        GalaxySettings galaxySettings = new GalaxySettings(galaxyTypeSelectBox.getSelected().getPayload());
        galaxySettings.galaxyName = galaxyNameTextArea.getText();
        galaxySettings.starterSystem = starterSystemSelectBox.getSelected().getPayload();
        // validateForm already check the numbers. Passing an invalid coordinate value is only possible through programming mistake
        try {
            // Trimming accepts the same padded input that validateForm accepts.
            Integer xCoords = Integer.parseInt(xCoordsTextArea.getText().trim());
            Integer yCoords = Integer.parseInt(yCoordsTextArea.getText().trim());

            // Coordinates values have to stay within the boundaries of the galaxy
            galaxySettings.xSectorStartPos = MathUtils.clamp(xCoords, -sectorMax / 2, sectorMax / 2);
            galaxySettings.ySectorStartPos = MathUtils.clamp(yCoords, -sectorMax / 2, sectorMax / 2);
        } catch (NumberFormatException e) {
            // A parse failure here means validation was skipped, so it is reported as error E0003.
            throw new AstraXException(AstraXException.ErrorCode.E0003, "Coords must be integers. Was the form validated prior calling this method?");
        }

        return galaxySettings;
    }

    private void onGalaxyTypeChanged() {
        GalaxyTypeSettings type = galaxyTypeSelectBox.getSelected().getPayload();

        galaxyDescriptionTextArea.setText(type.galaxyClass.getDescription());
        setGalaxyImage(type.galaxyTexture);
    }

    private void setGalaxyImage(String drawableName) {
        TextureRegion region = componentFactory.getSkin().getRegion(drawableName);
        galaxyTextureRegion = region;
        // The coordinate range follows the texture width; a region 512 pixels wide allows -256 to
        // 256.
        sectorMax = region.getRegionWidth();
        galaxyTexture.setDrawable(new TextureRegionDrawable(region));
    }

    @Override
    public void construct() {
        // Everything is cleared first so that repeated calls do not add duplicate cells. The
        // reused coordsTable and galaxyValues are cleared as well.
        clear();
        coordsTable.clear();
        galaxyValues.clear();
        super.construct();

        // The header spans all three columns.
        addHeader("Galaxy Settings", 400f, 3);
        row();

        // text field with the name randomizer icon on the side
        Table galaxyName = new Table();
        galaxyName.right();
        // The name field takes up the free width, and the dice button stays at its natural size
        // next to it.
        galaxyName.add(galaxyNameTextArea).expand().fill().padRight(panelStyle.columnPadding);
        galaxyName.add(galaxyNameRandomizerIcon);
        galaxyName.pack();
        galaxyValues.addLabel("Name", Align.center);
        // The name row spans two columns after its label, like the rows below it.
        galaxyValues.add(galaxyName).padBottom(panelStyle.rowPadding).colspan(2).fill();

        galaxyValues.row();
        galaxyValues.addRow("Type", galaxyTypeSelectBox, Align.center);
        galaxyValues.row();
        galaxyValues.addValue(galaxyDescriptionTextArea, 2);

        galaxyValues.row();

        galaxyValues.addHeader("Starter System", 2);

        galaxyValues.row();
        galaxyValues.addRow("Type", starterSystemSelectBox, Align.center);
        galaxyValues.row();

        // Order: x, then y, then the dice.
        coordsTable.addActor(xCoordsTextArea);
        coordsTable.addActor(yCoordsTextArea);
        coordsTable.addActor(coordsRandomizerIcon);
        coordsTable.pack();
        galaxyValues.addRow("Coordinates", coordsTable, Align.center);
        galaxyValues.getCell(coordsTable).fill();

        // The settings go on the left and the galaxy preview on the right, at least 256 by 256.
        add(galaxyValues).padRight(10);
        add(galaxyTexture).minSize(256f, 256f).center();

        row();

        pack();
    }

    @Override
    public ValidationResult validateForm(ValidationResult validationResult) {
        // A null argument starts a new result; passing an existing one lets several forms collect
        // their messages in one result.
        if (validationResult == null) {
            validationResult = new ValidationResult();
        }

        try {
            // Parsed only to check the text; the values are not used.
            Integer.parseInt(xCoordsTextArea.getText().trim());
            Integer.parseInt(yCoordsTextArea.getText().trim());
        } catch (NumberFormatException e) {
            // The error is attached to the coordinate row, and the form is marked invalid.
            validationResult.addMessage("Coords must be an integer!", coordsTable);
            validationResult.status(Form.ValidationStatus.INVALID);
        }

        markLabels(validationResult);

        return validationResult;
    }

    @Override
    public void resetForm() {
        // Init default values
        xCoordsTextArea.setText("0");
        yCoordsTextArea.setText("0");
        // regenerate the galaxy name
        galaxyNameTextArea.setText(galaxyFactory.generateName());
        galaxyTypeSelectBox.setSelectedIndex(0);
        // Called directly, so the description, image and sectorMax are refreshed even when index 0
        // was already selected and no change event fires.
        onGalaxyTypeChanged();
    }
}
