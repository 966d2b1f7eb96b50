/*
 * Settings screen with four forms (general, GUI, video, controls) in a tabbed multi-form container
 * whose tab buttons sit in a column, plus a modal factory-reset panel. The class listens to both.
 * Submitting a form writes its values into the live settings on AstraXApp.astraX, applies some of
 * them and saves. A reset replaces the chosen sections with defaults, applies them, saves and
 * reloads every form. The forms start without values until applyStarterValues is called with the
 * current settings.
 */
package com.ixvibex.astrax.ui.main;

import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.ApplicationSettings;
import com.ixvibex.astrax.app.GeneralSettings;
import com.ixvibex.astrax.app.KeyMappingSettings;
import com.ixvibex.astrax.app.SkinSettings;
import com.ixvibex.astrax.app.VideoSettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.forms.AbstractForm;
import com.ixvibex.astrax.ui.commons.forms.FormListener;
import com.ixvibex.astrax.ui.commons.forms.GenericMultiFormContainer;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.widgets.Modal;
import com.ixvibex.astrax.ui.game.GameSettingsPanel;
import com.ixvibex.astrax.ui.game.InputControlsForm;
import com.ixvibex.astrax.ui.game.SkinSettingsForm;
import com.ixvibex.astrax.ui.game.VideoSettingsForm;

import java.util.ArrayList;
import java.util.List;

public class MainSettingsTab extends SimplePanel implements SettingsResetPanel.ResetPanelListener, FormListener {
    private GenericMultiFormContainer multiFormContainer;

    private GameSettingsPanel gameSettingsPanel;
    private InputControlsForm inputControlsForm;
    private VideoSettingsForm videoSettingsForm;
    private SkinSettingsForm skinSettingsForm;
    private SettingsResetPanel settingsResetPanel;
    private Modal<SettingsResetPanel> settingsResetPanelModal;

    public MainSettingsTab(ComponentFactory componentFactory) {
        this(componentFactory, "default");
    }

    public MainSettingsTab(ComponentFactory componentFactory, String styleName) {
        super(componentFactory, styleName, "outset");
        
        // Game settings
        gameSettingsPanel = new GameSettingsPanel(componentFactory, "detailpanel", "tab-inner");
        gameSettingsPanel.construct();
        gameSettingsPanel.setName(this.componentFactory.translate("settings_general"));
        gameSettingsPanel.top();

        // Video settings
        videoSettingsForm = new VideoSettingsForm(componentFactory, "detailpanel", "tab-inner");
        videoSettingsForm.construct();
        videoSettingsForm.setName(this.componentFactory.translate("settings_video"));
        videoSettingsForm.top();

        // Control settings
        inputControlsForm = new InputControlsForm(componentFactory, "detailpanel", "tab-inner");
        inputControlsForm.setName(this.componentFactory.translate("settings_controls"));
        inputControlsForm.top();

        // Interface settings
        skinSettingsForm = new SkinSettingsForm(componentFactory, "default", "outset");
        skinSettingsForm.setName(this.componentFactory.translate("settings_gui"));
        skinSettingsForm.construct();

        // Factory reset
        settingsResetPanel = new SettingsResetPanel(componentFactory);
        // The reset panel is wrapped in a modal that stays hidden until showResetModal is called.
        // onReset and onBack both hide it again.
        settingsResetPanelModal = new Modal<>(componentFactory, settingsResetPanel);
        settingsResetPanelModal.setHeaderIcon("icon_inline_cog");
        settingsResetPanelModal.setHeaderText("Factory Reset");
        // With this registered, the reset panel's Back and Apply buttons arrive here as onBack and
        // onReset.
        settingsResetPanel.setListener(this);
        
        // Tabs
        List<AbstractForm> forms = new ArrayList<>();
        forms.add(gameSettingsPanel);
        forms.add(skinSettingsForm);
        forms.add(videoSettingsForm);
        forms.add(inputControlsForm);
        
        // Passing true stacks the tab buttons in a column to the left of the content. Every form
        // must already have its translated name, because the name becomes the tab label.
        multiFormContainer = createFormContainer(componentFactory, forms, true);
        // Submit, reset, cancel and action events from the form controller come back to this
        // class's FormListener methods.
        multiFormContainer.getFormController().addListener(this);
        // Shows the first tab so the content area is not empty when the screen opens.
        multiFormContainer.tabController.getStackController().show(0);

        // Layout
        this.add(multiFormContainer).top().fill();
        construct();
    }

    public GenericMultiFormContainer getMultiFormContainer() {
        return multiFormContainer;
    }

    /**
     * Each form loads its own section of the given settings, so settings and all four sections
     * must be non-null. The call has to be repeated whenever the settings object changes outside
     * the forms, which onReset does.
     */
    public void applyStarterValues(ApplicationSettings settings) {
        gameSettingsPanel.load(settings.generalSettings);
        inputControlsForm.load(settings.keyMappingSettings);
        videoSettingsForm.load(settings.videoSettings);
        skinSettingsForm.load(settings.skinSettings);
    }
    
    public void showResetModal() {
        this.settingsResetPanelModal.show();
    }

    public InputControlsForm getInputControlsForm() {
        return inputControlsForm;
    }

    /**
     * Only the field changes. The form registered in the container at construction stays there,
     * while applyStarterValues afterwards loads into the new one.
     */
    public void setInputControlsForm(InputControlsForm inputControlsForm) {
        this.inputControlsForm = inputControlsForm;
    }

    public Modal<SettingsResetPanel> getSettingsResetPanelModal() {
        return settingsResetPanelModal;
    }

    @Override
    public void onReset(Boolean gameSettings, Boolean inputSettings, Boolean video, Boolean skin) {
        if(gameSettings) AstraXApp.astraX.getApplicationSettings().generalSettings = new GeneralSettings();
        if(inputSettings) AstraXApp.astraX.getApplicationSettings().keyMappingSettings = KeyMappingSettings.getDefaultKeyMappingSettings();
        if(video) AstraXApp.astraX.getApplicationSettings().videoSettings = new VideoSettings();
        if(skin) AstraXApp.astraX.getApplicationSettings().skinSettings = SkinSettings.getDefaultSkinSettings();
        
        AstraXApp.astraX.applyGameSettings(AstraXApp.astraX.getApplicationSettings());
        AstraXApp.astraX.saveApplicationData(AstraXApp.astraX.getApplicationSettings());
        applyStarterValues(AstraXApp.astraX.getApplicationSettings());
        this.settingsResetPanelModal.hide();
    }

    @Override
    public void onBack() {
        this.settingsResetPanelModal.hide();
    }
    
    @Override
    public void onFormSubmit(AbstractForm abstractForm) {
        if (abstractForm instanceof GameSettingsPanel) {
            GameSettingsPanel gameSettingsForm = (GameSettingsPanel) abstractForm;
            gameSettingsForm.applyValuesTo(AstraXApp.astraX.getApplicationSettings().generalSettings);
            AstraXApp.astraX.applyGameSettings(AstraXApp.astraX.getApplicationSettings());
        } else if (abstractForm instanceof InputControlsForm) {
            KeyMappingSettings keyMappings = new KeyMappingSettings();
            InputControlsForm controlsForm = (InputControlsForm) abstractForm;
            controlsForm.applyValuesTo(keyMappings);
            AstraXApp.astraX.getApplicationSettings().keyMappingSettings.merge(keyMappings);
            AstraXApp.astraX.applyGameSettings(AstraXApp.astraX.getApplicationSettings());
        } else if (abstractForm instanceof VideoSettingsForm) {
            VideoSettingsForm videoSettingsForm = (VideoSettingsForm) abstractForm;
            videoSettingsForm.applyValuesTo(AstraXApp.astraX.getApplicationSettings().videoSettings);
        } else if (abstractForm instanceof SkinSettingsForm) {
            SkinSettingsForm skinSettingsForm = (SkinSettingsForm) abstractForm;
            skinSettingsForm.applyValuesTo(AstraXApp.astraX.getApplicationSettings().skinSettings);
        }
        AstraXApp.astraX.saveApplicationData(AstraXApp.astraX.getApplicationSettings());
    }

    @Override
    public void onFormCancel(AbstractForm abstractForm) {
    }

    @Override
    public void onFormReset(AbstractForm abstractForm) {
        // Only shows a translated info alert. No settings are changed or saved here.
        AstraXApp.astraX.showInfoAlert(getTranslation("settings_message_reset"));
    }

    @Override
    public void onFormAction(AbstractForm abstractForm, String s) {
        
    }
    
    /**
     * Builds the tabbed container that MainSettingsTab uses. colspan 4 matches the four bottom
     * buttons (back, restore, reset, save), each placed in its own cell. The content stack and, in
     * the horizontal layout, the tab bar span all four columns.
     */
    public static GenericMultiFormContainer createFormContainer(ComponentFactory componentFactory, List<AbstractForm> forms, boolean vertical) {
        GenericMultiFormContainer multiFormContainer = new GenericMultiFormContainer(componentFactory);
        int colspan = 4;

        if(vertical) {
            VerticalGroup tabButtons = new VerticalGroup();
            tabButtons.space(10);
            tabButtons.top();

            // Each form is registered with the form controller and gets a "secondary-tab" button
            // labelled with form.getName(), which links the button to that form in the tab
            // controller.
            for (AbstractForm form : forms) {
                multiFormContainer.getFormController().putForm(form);
                AstraXTextButton button = multiFormContainer.tabController.addTabWithTextButton(form.getName(), "secondary-tab", form);
                tabButtons.addActor(button);
            }

            // The tab column takes a cell to the left of the content, with 10 pixels of right
            // padding.
            multiFormContainer.add(tabButtons).padRight(10).top();
        } else {
            HorizontalGroup tabButtons = new HorizontalGroup();
            tabButtons.space(10);
            tabButtons.top();
            
            for (AbstractForm form : forms) {
                multiFormContainer.getFormController().putForm(form);
                AstraXTextButton button = multiFormContainer.tabController.addTabWithTextButton(form.getName(), "secondary-tab", form);
                tabButtons.addActor(button);
            }
            
            // In the horizontal layout the tab bar spans the four columns, and row() pushes the
            // content stack onto the next row.
            multiFormContainer.add(tabButtons).padBottom(10).colspan(colspan).top();
            multiFormContainer.row();
        }

        // Layout
        multiFormContainer.addValue(multiFormContainer.tabController.getContentStack()).colspan(colspan).top();
        multiFormContainer.row();
        // The back, reset and save buttons come from the controller's built-in kinds. Restore is a
        // custom button identified by the action name "restoreDefault".
        AstraXTextButton back = multiFormContainer.multiFormController.addBackButton(componentFactory.translate("form_back"));
        back.setSquishable(false);
        multiFormContainer.addValueCentered(back).minWidth(120);
        AstraXTextButton restore = multiFormContainer.multiFormController.addCustomButton(componentFactory.translate("form_restore_default"), "secondary", "restoreDefault");
        restore.setSquishable(false);
        multiFormContainer.addValueCentered(restore).minWidth(120);
        AstraXTextButton reset = multiFormContainer.multiFormController.addResetButton(componentFactory.translate("form_reset"));
        reset.setSquishable(false);
        multiFormContainer.addValueCentered(reset).minWidth(120);
        AstraXTextButton save = multiFormContainer.multiFormController.addSubmitButton(componentFactory.translate("form_save"));
        save.setSquishable(false);
        multiFormContainer.addValueCentered(save).minWidth(120);
        // pack sizes the container to its preferred size before it is returned.
        multiFormContainer.pack();
        
        return multiFormContainer;
    }
}
