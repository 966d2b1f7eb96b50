/*
 * Full-window in-game menu built on FlexTab, with seven tabs: main menu, map, spacecraft, cargo,
 * station, settings and help. Their buttons sit in a primary row and their content in a shared
 * content stack. A secondary row shows the extra buttons of whichever current content implements
 * GameMenuTab. That row is rebuilt after each click on a primary button and after each showTab,
 * showNextTab or showPreviousTab call, and the three show methods also re-check the button that
 * matches the current index. The constructor creates the tabs and buttons, and construct must run
 * after it, because it lays out both rows and sizes the stack from the main menu button's height.
 */
package com.ixvibex.astrax.ui.game.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.KeyMappingSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.Galaxy;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.CargoSystem;
import com.ixvibex.astrax.app.screen.SpaceScreen;
import com.ixvibex.astrax.io.sql.GameDatabase;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.buttons.Button;
import com.ixvibex.astrax.ui.commons.forms.AbstractForm;
import com.ixvibex.astrax.ui.commons.forms.DefaultFormListener;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.tab.FlexTab;
import com.ixvibex.astrax.ui.commons.text.Wiki;
import com.ixvibex.astrax.ui.game.GameSettingsPanel;
import com.ixvibex.astrax.ui.game.InputControlsForm;
import com.ixvibex.astrax.ui.game.SkinSettingsForm;
import com.ixvibex.astrax.ui.game.inventory.CargoSystemPanel;
import com.ixvibex.astrax.util.animation.Tweening;

import java.util.Iterator;
import java.util.List;

public class TabbedGameMenu extends FlexTab {

    /**
     * Implemented by tab content that contributes buttons to the secondary row; content without it
     * leaves that row empty.
     */
    public interface GameMenuTab {
        List<Button> getControlButtons();
    }

    private static String INTRO_HELPTEXT_HEADER = "introHelpText_header";
    private static String INTRO_HELPTEXT = "introHelpText";

    private static String DOCKING_HELPTEXT_HEADER = "dockingHelpText_header";
    private static String DOCKING_HELPTEXT = "dockingHelpText";
    private static String MINING_HELPTEXT_HEADER = "miningHelpText_header";
    private static String MINING_HELPTEXT = "miningHelpText";
    private static String NAVIGATION_HELPTEXT_HEADER = "navigationHelpText_header";
    private static String NAVIGATION_HELPTEXT = "navigationHelpText";
    private static String SECTOR_HELPTEXT_HEADER = "sectorHelpText_header";
    private static String SECTOR_HELPTEXT = "sectorHelpText";
    private static String CONTROLS_HELPTEXT_HEADER = "controlsHelpText_header";
    private static String CONTROLS_HELPTEXT = "controlsHelpText";


    private MenuTab mainMenuTab;
    private MapTab mapTab;
    private SpacecraftTab spacecraftTab;
    private CargoSystemPanel cargoSystemPanel;
    private StationTab stationTab;
    private SettingsTab settingsTab;
    private Wiki helpTab;
    /**
     * Row of the seven tab buttons: five text buttons, followed by the settings and help icon
     * buttons added centered.
     */
    private SimplePanel primaryButtonGroup;
    /**
     * Refilled from the current content's getControlButtons each time the secondary menu is
     * updated.
     */
    private SimplePanel secondaryButtonGroup;
    /**
     * Shared by all seven primary buttons, so any click rebuilds the secondary row for whatever
     * content the stack holds at that moment.
     */
    private ClickListener clickListener;

    private AstraXTextButton mainMenuButton;
    private AstraXTextButton mapButton;
    private AstraXTextButton spacecraftButton;
    private AstraXTextButton cargoButton;
    private AstraXTextButton stationButton;
    private AstraXButton settingsButton;
    private AstraXButton helpButton;

    public TabbedGameMenu(ComponentFactory factory, GameDatabase gameDatabase) {
        super(factory, "tab");
        // The three key mappings are looked up once here, so the key names in the help texts stay
        // as they were when the menu was built.
        KeyMappingSettings.KeyMapping contextAction = AstraXApp.astraX.getApplicationSettings().keyMappingSettings.getMapping("astrax:contextAction");
        KeyMappingSettings.KeyMapping changeTargetAction = AstraXApp.astraX.getApplicationSettings().keyMappingSettings.getMapping("astrax:changeTarget");
        KeyMappingSettings.KeyMapping toggleDrillAction = AstraXApp.astraX.getApplicationSettings().keyMappingSettings.getMapping("astrax:toggleDrill");

        clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                updateSecondaryMenu();
            }
        };

        primaryButtonGroup = new SimplePanel(componentFactory, "default", null);
        primaryButtonGroup.pad(5);

        secondaryButtonGroup = new SimplePanel(componentFactory, "default", null);

        // Cyclic mode on the stack controller that showNextTab and showPreviousTab step through.
        stackController.setCyclic(true);

        mainMenuTab = new MenuTab(componentFactory);
        mapTab = new MapTab(componentFactory, gameDatabase);
        // The map tab is built right away, unlike the help tab, whose construct runs in this
        // menu's construct.
        mapTab.construct();
        settingsTab = new SettingsTab(componentFactory, "secondary");
        cargoSystemPanel = new CargoSystemPanel(componentFactory);
        spacecraftTab = new SpacecraftTab(componentFactory);

        // The intro text is filled by String.format, so its translation must hold two format
        // specifiers, for the context-action and change-target key names in that order; the
        // docking and mining texts pass their key names to translate instead.
        String introText = String.format(factory.translate("game_intro_helptext"), contextAction.name, changeTargetAction.name);
        String dockingText = factory.translate("game_docking_helptext", contextAction.name, changeTargetAction.name);
        String miningText = factory.translate("game_mining_helptext", changeTargetAction.name, toggleDrillAction.name);

        helpTab = new Wiki(factory);
        helpTab.setEntries(new Wiki.WikiEntry[] {
            new Wiki.WikiEntry(factory.translate("game_intro_helptext_header"), introText),
            new Wiki.WikiEntry(factory.translate("game_controls_helptext_header"), factory.translate("game_controls_helptext")),
            new Wiki.WikiEntry(factory.translate("game_sector_helptext_header"), factory.translate("game_sector_helptext")),
            new Wiki.WikiEntry(factory.translate("game_navigation_helptext_header"), factory.translate("game_navigation_helptext")),
            new Wiki.WikiEntry(factory.translate("game_mining_helptext_header"), miningText),
            new Wiki.WikiEntry(factory.translate("game_docking_helptext_header"), dockingText)
        });

        stationTab = new StationTab(factory);

        helpTab.setPreferredRows(20);
        helpTab.setDisplayHeight(500, 200, 500, 500);

        settingsTab.getMultiFormContainer().getFormController().addListener(new DefaultFormListener() {
            // Each submit writes the submitted form's values into the matching part of the
            // application settings and then saves all settings; a null form is ignored, and a form
            // of any other type is still followed by a save.
            @Override
            public void onFormSubmit(AbstractForm form) {
                if (form == null)
                    return;

                if (form instanceof GameSettingsPanel) {
                    GameSettingsPanel gameSettingsPanel = (GameSettingsPanel)form;
                    gameSettingsPanel.applyValuesTo(AstraXApp.astraX.getApplicationSettings().generalSettings);
                    AstraXApp.astraX.applyGameSettings(AstraXApp.astraX.getApplicationSettings());
                }
                else if (form instanceof InputControlsForm) {
                    InputControlsForm inputControlsForm = (InputControlsForm) form;
                    // Values go into a fresh KeyMappingSettings that is merged into the current
                    // one, and the result is applied to the space screen so the new keys take
                    // effect there.
                    KeyMappingSettings keyMappingSettings = new KeyMappingSettings();
                    inputControlsForm.applyValuesTo(keyMappingSettings);
                    AstraXApp.astraX.getApplicationSettings().keyMappingSettings.merge(keyMappingSettings);
                    AstraXApp.astraX.applyKeyMappingsToScreen(AstraXApp.astraX.getScreen(SpaceScreen.class));
                }
                else if (form instanceof SkinSettingsForm) {
                    SkinSettingsForm skinSettingsForm = (SkinSettingsForm) form;
                    // Skin values are stored and saved here, with no apply call.
                    skinSettingsForm.applyValuesTo(AstraXApp.astraX.getApplicationSettings().skinSettings);
                }
                AstraXApp.astraX.saveApplicationData(AstraXApp.astraX.getApplicationSettings());
            }
            // A reset calls resetForm on the form and saves nothing.
            @Override
            public void onFormReset(AbstractForm form) {
                if (form == null)
                    return;
                form.resetForm();
            }
        });


        // updateCheckedButton relies on the order of these calls matching stack indices, with the
        // main menu first.
        mainMenuButton = addTabWithTextButton(getTranslation("game_menu_main"), "primary-tab", mainMenuTab);
        mapButton = addTabWithTextButton(getTranslation("game_menu_map"), "primary-tab", mapTab);
        spacecraftButton = addTabWithTextButton("Spacecraft", "primary-tab", spacecraftTab);
        cargoButton = addTabWithTextButton(getTranslation("game_menu_inventory"), "primary-tab", cargoSystemPanel);
        stationButton = addTabWithTextButton(getTranslation("game_menu_station"), "primary-tab", stationTab);
        settingsButton = addTabWithIconButton("secondary-48x48", "icon_inline_cog", settingsTab);
        helpButton = addTabWithIconButton("secondary-48x48", "icon_inline_questionmark", helpTab);

        primaryButtonGroup.addValue(mainMenuButton);
        primaryButtonGroup.addValue(mapButton);
        primaryButtonGroup.addValue(spacecraftButton);
        primaryButtonGroup.addValue(cargoButton);
        primaryButtonGroup.addValue(stationButton);

        primaryButtonGroup.addValueCentered(settingsButton);
        primaryButtonGroup.addValueCentered(helpButton);
        primaryButtonGroup.pack();

        mainMenuButton.addListener(clickListener);
        mapButton.addListener(clickListener);
        spacecraftButton.addListener(clickListener);
        cargoButton.addListener(clickListener);
        stationButton.addListener(clickListener);
        settingsButton.addListener(clickListener);
        helpButton.addListener(clickListener);

        // Starts at the full window size; construct later sizes the content stack from the same
        // window size.
        setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    /**
     * Anything in the stack other than a GameMenuTab, including no content, clears the secondary
     * row.
     */
    private void updateSecondaryMenu() {
        if (getStackController().getCurrentContent() instanceof GameMenuTab) {
            updateSecondaryButtons(((GameMenuTab) getStackController().getCurrentContent()));
        }
        else {
            updateSecondaryButtons(null);
        }
    }

    private void updateSecondaryButtons(GameMenuTab gameMenuTab) {
        // Old buttons are removed first, so a tab switch never leaves the previous tab's buttons
        // showing.
        secondaryButtonGroup.clearChildren();
        if (gameMenuTab == null)
            return;

        // Each button starts its rumble a tenth of a second after the previous one
        int i = 0;
        // Each button is cast to Actor, so every GameMenuTab must return buttons that are scene2d
        // actors.
        for (Button button : gameMenuTab.getControlButtons()) {
            ((Actor)button).addAction(Actions.delay((float)i/10f, Tweening.getRumbleX(0.05f, 3f)));
            secondaryButtonGroup.addValueCentered(((Actor) button));
            i++;
        }
    }

    @Override
    public void construct() {
        // clear removes every child, including the background, which is added back and sent to the
        // back so the rows draw over it.
        clear();
        if (background != null) {
            addActor(background);
            background.toBack();
        }

        helpTab.construct();

        contentStack.pack();

        add(primaryButtonGroup).fill().left().top().padBottom(5).row();
        add(secondaryButtonGroup).minHeight(48).fill().left().top().pad(5).row();
        // The stack gets a fixed size: the window width less 16, and the window height less the
        // main menu button's height and 85; for a 1280x720 window with a 40-pixel button, that is
        // 1264 by 595.
        add(contentStack).top().size(Gdx.graphics.getWidth() - 16, Gdx.graphics.getHeight() - mainMenuButton.getHeight() - 85).fillX();

        // Each construct disables the station button again and returns to the first tab, the main
        // menu.
        stationButton.setDisabled(true);
        stackController.show(0);
    }

    public void updateCargo(CargoSystem cargoSystem) {
        this.cargoSystemPanel.update(cargoSystem);
    }

    public void setGalaxy(Galaxy galaxy) {
        this.mapTab.setGalaxy(galaxy);
        contentStack.pack();
    }

    public void setSectorCoordinates(int sectorX, int sectorY) {
        this.mapTab.updatePosition(sectorX, sectorY);
    }

    /**
     * Each of the three show methods moves the stack first, then rebuilds the secondary row and
     * the checked button from the new current content.
     */
    public void showTab(Class tabType) {
        stackController.show(tabType);
        updateSecondaryMenu();
        updateCheckedButton();
    }

    public void showNextTab() {
        stackController.next();
        updateSecondaryMenu();
        updateCheckedButton();
    }

    public void showPreviousTab() {
        stackController.previous();
        updateSecondaryMenu();
        updateCheckedButton();
    }

    private void updateCheckedButton() {
        // Walks the tab buttons in group order and checks only the one whose position equals the
        // stack index; if the current index is 2, only the third button in the group is checked
        // and the other six are unchecked.
        int selected = stackController.getCurrentIndex();
        int current = 0;
        Iterator iterator = tabButtonGroup.getButtons().iterator();
        while (iterator.hasNext()) {
            Button button = (Button) iterator.next();
            button.setChecked(current == selected);
            current++;
        }
    }

    public SimplePanel getSecondaryButtonGroup() {
        return secondaryButtonGroup;
    }

    public AstraXTextButton getMainMenuButton() {
        return mainMenuButton;
    }

    public AstraXTextButton getMapButton() {
        return mapButton;
    }

    public AstraXTextButton getCargoButton() {
        return cargoButton;
    }

    public AstraXTextButton getStationButton() {
        return stationButton;
    }

    public AstraXButton getSettingsButton() {
        return settingsButton;
    }

    public AstraXButton getHelpButton() {
        return helpButton;
    }

    /**
     * Returns the same panel as getCargoBayPanel.
     */
    public CargoSystemPanel getCargoSystemPanel() {
        return cargoSystemPanel;
    }

    public SpacecraftTab getSpacecraftTab() {
        return spacecraftTab;
    }

    public StationTab getStationTab() {
        return stationTab;
    }

    public CargoSystemPanel getCargoBayPanel() {
        return this.cargoSystemPanel;
    }

    public MapTab getMapTab() {
        return mapTab;
    }

    public SettingsTab getSettingsTab() {
        return settingsTab;
    }

    public StarMap getStarMapTab2() {
        return null;
    }

    public Wiki getHelpTab() {
        return helpTab;
    }
}
