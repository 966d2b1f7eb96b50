/*
 * In-game settings tab holding three forms (general, GUI skin and input controls) in a
 * GenericMultiFormContainer with reset and save entries. The container's tab buttons become the
 * menu's control buttons. applyStarterValues fills all three forms from an ApplicationSettings,
 * while getObject builds a new ApplicationSettings from only the general and key mapping forms.
 * Each form is constructed and named before it goes into the container.
 */
package com.ixvibex.astrax.ui.game.menu;

import com.ixvibex.astrax.app.ApplicationSettings;
import com.ixvibex.astrax.app.KeyMappingSettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.Button;
import com.ixvibex.astrax.ui.commons.forms.AbstractForm;
import com.ixvibex.astrax.ui.commons.forms.GenericMultiFormContainer;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.game.GameSettingsPanel;
import com.ixvibex.astrax.ui.game.InputControlsForm;
import com.ixvibex.astrax.ui.game.SkinSettingsForm;

import java.util.ArrayList;
import java.util.List;

public class SettingsTab extends SimplePanel implements TabbedGameMenu.GameMenuTab {


    private GenericMultiFormContainer multiFormContainer;

    private GameSettingsPanel gameSettingsPanel;
    private InputControlsForm inputControlsForm;

    private SkinSettingsForm skinSettingsForm;

    public SettingsTab(ComponentFactory componentFactory, String style) {
        super(componentFactory, "default", "panel-tech-deco2");

        //////////////////////////////////////////////////////////////////////////////////
        // form components
        //////////////////////////////////////////////////////////////////////////////////

        // general settings
        gameSettingsPanel = new GameSettingsPanel(componentFactory, "default", "outset");
        gameSettingsPanel.construct();
        gameSettingsPanel.setName(getTranslation("settings_general"));

        // controller settings
        inputControlsForm = new InputControlsForm(componentFactory, "default", "outset");
        inputControlsForm.construct();
        inputControlsForm.setName(getTranslation("settings_controls"));

        // customize user interface
        skinSettingsForm  = new SkinSettingsForm(componentFactory, "default", "outset");
        skinSettingsForm.construct();
        skinSettingsForm.setName(getTranslation("settings_gui"));

        // List order sets the order in the container: general, GUI, then controls, not the order
        // the forms were built in.
        List<AbstractForm> forms = new ArrayList<>();
        forms.add(gameSettingsPanel);
        forms.add(skinSettingsForm);
        forms.add(inputControlsForm);

        // The reset and save entries are given by the keys form_reset and form_save.
        multiFormContainer = GenericMultiFormContainer.createFormContainer(componentFactory, forms, true, null, "form_reset", "form_save");


        // The container is aligned to the top of the cell and stretched to fill it.
        add(multiFormContainer).top().fill();
    }

    public SettingsTab(ComponentFactory componentFactory) {
        // Delegates with the style "solid".
        this(componentFactory, "solid");
    }

    @Override
    public List<Button> getControlButtons() {
        // The surrounding menu shows the container's form tabs as its own buttons.
        return multiFormContainer.getTabButtons();
    }

    public GenericMultiFormContainer getMultiFormContainer() {
        return multiFormContainer;
    }

    public void applyStarterValues(ApplicationSettings applicationSettings) {
        // Each form loads its matching part of the settings; the skin form is filled here even
        // though getObject never reads it back.
        gameSettingsPanel.load(applicationSettings.generalSettings);
        inputControlsForm.load(applicationSettings.keyMappingSettings);
        skinSettingsForm.load(applicationSettings.skinSettings);
    }



    /*
        only game settings and keymappings are in the game form
     */
    public ApplicationSettings getObject() {
        // A new object is filled from the forms, so the caller never gets the one passed to
        // applyStarterValues.
        ApplicationSettings applicationSettings = new ApplicationSettings();
        KeyMappingSettings keyMappingSettings = new KeyMappingSettings();

        gameSettingsPanel.applyValuesTo(applicationSettings.generalSettings);
        // Key mappings are written into their own new object and then assigned, replacing what the
        // new ApplicationSettings held there.
        inputControlsForm.applyValuesTo(keyMappingSettings);
        applicationSettings.keyMappingSettings = keyMappingSettings;

        return applicationSettings;
    }

    public InputControlsForm getInputControlsForm() {
        return inputControlsForm;
    }

    public void setInputControlsForm(InputControlsForm inputControlsForm) {
        // Only this field changes; the container keeps the form added in the constructor, while
        // applyStarterValues, getObject and getInputControlsForm use the one set here.
        this.inputControlsForm = inputControlsForm;
    }
}
