/*
 * Settings form for window resolution and fullscreen. The constructor lists the current window
 * size first, followed by the desktop display modes larger than the default window size. load
 * resets the selection and keeps the settings for resetForm, and applyValuesTo writes width,
 * height and fullscreen back.
 */
package com.ixvibex.astrax.ui.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.utils.Array;
import com.ixvibex.astrax.app.VideoSettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.IconLabel;
import com.ixvibex.astrax.ui.commons.buttons.Checkbox;
import com.ixvibex.astrax.ui.commons.forms.AbstractForm;
import com.ixvibex.astrax.ui.commons.forms.ValidationResult;
import com.ixvibex.astrax.ui.commons.widgets.SelectBoxWrapper;

public class VideoSettingsForm extends AbstractForm {

    private IconLabel videoHint;

    private SelectBox<SelectBoxWrapper> resolutionSelector;
    private Checkbox fullscreenButton;

    private VideoSettings oldSettings;

    public VideoSettingsForm(ComponentFactory componentFactory, String tableStyle, String backgroundStyle) {
        super(componentFactory, tableStyle, backgroundStyle);

        videoHint = new IconLabel(componentFactory, "info-compact", "info-label");
        videoHint.setText(getTranslation("settings_hint_restart"));
        videoHint.construct();

        resolutionSelector = new SelectBox<SelectBoxWrapper>(componentFactory.getSkin());
        Array<SelectBoxWrapper> wrappedResos = new Array<>();
        // Display modes are read once here, so the list reflects the displays present when the
        // form is built.
        Graphics.DisplayMode[] displayModes = LwjglApplicationConfiguration.getDisplayModes();
        // first entry keeps the current window size
        wrappedResos.add(new SelectBoxWrapper(Gdx.graphics.getWidth() + " x " + Gdx.graphics.getHeight(), null));
        for (Graphics.DisplayMode displayMode : displayModes) {
            // Only modes larger than the default window size on both axes are offered.
            if (displayMode.width > VideoSettings.DEFAULT_WIDTH && displayMode.height > VideoSettings.DEFAULT_HEIGHT) {
                wrappedResos.add(new SelectBoxWrapper(displayMode.width + " x " + displayMode.height, displayMode));
            }
        }
        resolutionSelector.setItems(wrappedResos);

        fullscreenButton = new Checkbox(componentFactory, "checkbox");

        super.construct();

        addValue(videoHint, 2);
        row();
        addRow(getTranslation("settings_video_resolution"), resolutionSelector);
        row();
        addLabel(getTranslation("settings_video_fullscreen"));
        addValueCentered(fullscreenButton);
        pack();
    }

    public void load(VideoSettings videoSettings) {
        // Kept for resetForm, which passes it back to load, so load must run before resetForm.
        oldSettings = videoSettings.copy();
        // The selection always returns to the current-size entry, not to the stored width and
        // height.
        resolutionSelector.setSelectedIndex(0);
        fullscreenButton.setChecked(videoSettings.fullscreen, false);
    }

    public void applyValuesTo(VideoSettings videoSettings) {
        // A null payload marks the current-size entry.
        Graphics.DisplayMode displayMode = (Graphics.DisplayMode) resolutionSelector.getSelected().getPayload();
        if (displayMode != null) {
            videoSettings.width = displayMode.width;
            videoSettings.height = displayMode.height;
        } else {
            // Keeps the current window size shown on the entry.
            videoSettings.width = Gdx.graphics.getWidth();
            videoSettings.height = Gdx.graphics.getHeight();
        }
        videoSettings.fullscreen = fullscreenButton.isChecked();
    }

    @Override
    public ValidationResult validateForm(ValidationResult validationResult) {
        // Adds no checks; the given result is returned unchanged.
        return validationResult;
    }

    @Override
    public void resetForm() {
        // Reloads the stored settings, which restores the fullscreen box and puts the resolution
        // back on the first entry.
        load(oldSettings);
    }

    @Override
    public void resetValues() {

    }
}
