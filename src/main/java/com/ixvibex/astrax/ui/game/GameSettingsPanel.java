/*
 * A settings form with three volume sliders shown in percent mode and two checkboxes for showing
 * FPS and version. load() fills the widgets from a GeneralSettings and keeps settings.copy() as
 * the state to return to, applyValuesTo() writes the current widget values into a caller's object,
 * and resetForm() and resetValues() both reload the kept copy, dropping edits that were not
 * applied. construct() places the widgets in rows and clears the table first, so calling it again
 * does not add duplicate rows.
 */
package com.ixvibex.astrax.ui.game;

import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.app.GeneralSettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.Checkbox;
import com.ixvibex.astrax.ui.commons.forms.AbstractForm;
import com.ixvibex.astrax.ui.commons.forms.ValidationResult;
import com.ixvibex.astrax.ui.commons.text.TextSlider;
import com.ixvibex.astrax.util.StandardFormats;

public class GameSettingsPanel extends AbstractForm {

    private GeneralSettings oldSettings;

    public GameSettingsPanel(ComponentFactory factory, String style, String backgroundStyle) {
        super(factory, style, backgroundStyle);
        // The slider and checkbox fields are declared below without initialisers, so assigning
        // them here is not undone by field initialisation.
        musicVolumeSlider = new TextSlider(factory);
        musicVolumeSlider.setUsePercent(true);
        musicVolumeSlider.setFormat(StandardFormats.FLOAT_COUNT);
        musicVolumeSlider.align(Align.left);

        sfxVolumeSlider = new TextSlider(factory);
        sfxVolumeSlider.setUsePercent(true);
        sfxVolumeSlider.setFormat(StandardFormats.FLOAT_COUNT);
        sfxVolumeSlider.align(Align.left);

        uiVolumeSlider = new TextSlider(factory);
        uiVolumeSlider.setUsePercent(true);
        uiVolumeSlider.setFormat(StandardFormats.FLOAT_COUNT);
        uiVolumeSlider.align(Align.left);

        showFPSButton = new Checkbox(factory, "checkbox");
        showVersionButton = new Checkbox(factory, "checkbox");
    }

    private TextSlider musicVolumeSlider;
    private TextSlider sfxVolumeSlider;
    private TextSlider uiVolumeSlider;
    private Checkbox showFPSButton;
    private Checkbox showVersionButton;

    @Override
    public void construct() {
        // Clearing before super.construct() removes rows from an earlier call.
        clear();
        super.construct();

        addRow(getTranslation("settings_general_music_volume"), musicVolumeSlider, 1);
        row();
        addRow(getTranslation("settings_general_sfx_volume"), sfxVolumeSlider, 1);
        row();
        addRow(getTranslation("settings_general_ui_volume"), uiVolumeSlider, 1);
        row();
        addLabel(getTranslation("settings_general_show_fps"));
        addValueCentered(showFPSButton);
        row();
        addLabel(getTranslation("settings_general_show_version"));
        addValueCentered(showVersionButton);
        row();
    }


    @Override
    public ValidationResult validateForm(ValidationResult validationResult) {
        // No checks are made: an incoming result is returned unchanged and null is replaced by a
        // new, empty result.
        if(validationResult == null) validationResult = new ValidationResult();
        return validationResult;
    }

    @Override
    public void resetForm() {
        load(oldSettings);
    }

    public void load(GeneralSettings settings) {
        // The kept copy is what both reset methods reload; when settings is null nothing is kept,
        // so a later reset falls back to the defaults below.
        oldSettings = settings != null ? settings.copy() : null;

        if(settings != null) {
            musicVolumeSlider.setValue(settings.musicVolume);
            sfxVolumeSlider.setValue(settings.sfxVolume);
            uiVolumeSlider.setValue(settings.uiVolume);
            showFPSButton.setChecked(settings.showFPS, false);
            showVersionButton.setChecked(settings.showVersion, false);
        } else {
            // Defaults used when no settings are given: each volume is set to 0.5 and both
            // checkboxes are checked.
            musicVolumeSlider.setValue(0.5f);
            sfxVolumeSlider.setValue(0.5f);
            uiVolumeSlider.setValue(0.5f);
            showFPSButton.setChecked(true, false);
            showVersionButton.setChecked(true, false);
        }
    }


    public void applyValuesTo(GeneralSettings settings) {
        // A null target is ignored and nothing is written.
        if(settings == null) {
            return;
        }

        settings.musicVolume = musicVolumeSlider.getValue();
        settings.sfxVolume = sfxVolumeSlider.getValue();
        settings.uiVolume = uiVolumeSlider.getValue();
        settings.showVersion = showVersionButton.isChecked();
        settings.showFPS = showFPSButton.isChecked();
    }


    @Override
    public void resetValues() {
        load(oldSettings);
    }
}
