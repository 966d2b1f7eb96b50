/*
 * Body of the factory-reset dialog: four checkboxes choose which settings sections to reset, above
 * Back and Apply buttons. Clicks go out through ResetPanelListener, with Apply passing the current
 * checkbox states. With no listener set, both buttons do nothing. Nothing in this class clears the
 * checkboxes, so they keep their state between showings.
 */
package com.ixvibex.astrax.ui.main;

import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.action.CustomAction;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.buttons.Checkbox;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;

public class SettingsResetPanel extends SimplePanel {
    /**
     * Starts as an empty array and is replaced in the constructor by the four checkboxes, in the
     * order game, input, video, skin.
     */
    private Checkbox[] checkboxes = new Checkbox[0];
    
    private Checkbox resetGameSettings;
    private Checkbox resetInputSettings;
    private Checkbox resetVideoSettings;
    private Checkbox resetSkinSettings;
    private AstraXTextButton backButton;
    private AstraXTextButton applyButton;
    private ResetPanelListener listener;
    
    public ResetPanelListener getListener() {
        return listener;
    }

    public void setListener(ResetPanelListener listener) {
        this.listener = listener;
    }
    
    public SettingsResetPanel(ComponentFactory componentFactory) {
        super(componentFactory, "default", "window-body");

        this.resetGameSettings = new Checkbox(componentFactory, "checkbox");
        this.resetInputSettings = new Checkbox(componentFactory, "checkbox");
        this.resetVideoSettings = new Checkbox(componentFactory, "checkbox");
        this.resetSkinSettings = new Checkbox(componentFactory, "checkbox");
        this.checkboxes = new Checkbox[] { this.resetGameSettings, this.resetInputSettings, this.resetVideoSettings, this.resetSkinSettings };

        this.backButton = new AstraXTextButton(componentFactory, "secondary-compact");
        this.backButton.setText(this.componentFactory.translate("form_back"));
        // The listener is read at click time through getListener, so one set after construction,
        // as MainSettingsTab does, still receives the events.
        this.backButton.setButtonAction(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                if (getListener() != null) getListener().onBack();
            }
        }));

        this.applyButton = new AstraXTextButton(componentFactory, "primary-compact");
        this.applyButton.setText(this.componentFactory.translate("form_apply"));
        this.applyButton.setButtonAction(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                // The argument order (game, input, video, skin) follows the interface, not the
                // on-screen order (general, GUI, controls, video). Each flag is read from its own
                // checkbox variable, so reordering the rows is safe.
                if (getListener() != null) getListener().onReset(resetGameSettings.isChecked(), resetInputSettings.isChecked(), resetVideoSettings.isChecked(), resetSkinSettings.isChecked());
            }
        }));

        // Layout
        addLabel(this.componentFactory.translate("settings_hint_reset"), 2);
        row();
        addRow(this.componentFactory.translate("settings_general"), this.resetGameSettings);
        row();
        addRow(this.componentFactory.translate("settings_gui"), this.resetSkinSettings);
        row();
        addRow(this.componentFactory.translate("settings_controls"), this.resetInputSettings);
        row();
        addRow(this.componentFactory.translate("settings_video"), this.resetVideoSettings);
        row();
        // Back and Apply fill the two columns of the last row.
        addValue(this.backButton);
        addValue(this.applyButton);

        this.pack();
    }

    /**
     * Package-private callback for the panel's two buttons. onReset gets one flag per settings
     * section, each true if that section should be restored to defaults.
     */
    interface ResetPanelListener {
        void onReset(Boolean gameSettings, Boolean inputSettings, Boolean video, Boolean skin);
        void onBack();
    }
}
