/*
 * Settings form for the UI language and the three base UI colours. load fills the widgets from a
 * SkinSettings and keeps it for resetForm. applyValuesTo writes the chosen language and colours
 * back, deriving dark, bright and alpha shades from each base colour. Only the hint, the language
 * select and the three RGB sliders are placed in the layout.
 */
package com.ixvibex.astrax.ui.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.ixvibex.astrax.app.SkinSettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.IconLabel;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.forms.AbstractForm;
import com.ixvibex.astrax.ui.commons.forms.ValidationResult;
import com.ixvibex.astrax.ui.commons.widgets.ColorPaletteEditor;
import com.ixvibex.astrax.ui.commons.widgets.ColorSwatches;
import com.ixvibex.astrax.ui.commons.widgets.RGBSlider;
import com.ixvibex.astrax.ui.commons.widgets.SelectBoxWrapper;
import com.ixvibex.astrax.util.AstraXUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SkinSettingsForm extends AbstractForm {

    /**
     * The order must match the items set in load, because the selected index is looked up in this
     * list.
     */
    private static List<Locale> locales = new ArrayList<>();

    static {
        locales.add(Locale.ENGLISH);
        locales.add(Locale.GERMAN);
    }

    private IconLabel saveHint;

    private SelectBox<SelectBoxWrapper<Locale>> languageSelect;
    private AstraXButton editButton;
    private ColorSwatches colorSwatches;
    private ColorPaletteEditor paletteEditor;
    private RGBSlider primaryRGBSlider;
    private RGBSlider secondaryRGBSlider;
    private RGBSlider tertiaryRGBSlider;

    private SkinSettings originalSettings;

    public SkinSettingsForm(ComponentFactory componentFactory, String tableStyle, String backgroundStyle) {
        super(componentFactory, tableStyle, backgroundStyle);

        languageSelect = new SelectBox<>(componentFactory.getSkin());

        saveHint = new IconLabel(componentFactory, "info-compact", "info-label");
        saveHint.setText(getTranslation("settings_hint_restart"));
        saveHint.construct();

        editButton = new AstraXButton(componentFactory, "icon_inline_edit", "primary");
        editButton.setCanCheck(false);
        colorSwatches = new ColorSwatches(componentFactory);
        colorSwatches.setIconsPerRow(6);
        paletteEditor = new ColorPaletteEditor(componentFactory);
        primaryRGBSlider = new RGBSlider(componentFactory);
        secondaryRGBSlider = new RGBSlider(componentFactory);
        tertiaryRGBSlider = new RGBSlider(componentFactory);

        // construct() runs before any row is added. The rows are then laid out as the hint
        // spanning two columns, the language, a colours header and one slider per base colour.
        construct();

        addValue(saveHint, 2);
        row();
        addRow(getTranslation("settings_gui_language"), languageSelect);
        row();
        addHeader2(getTranslation("settings_gui_colors"), 2);
        row();
        addRow(getTranslation("settings_gui_primaryColor"), primaryRGBSlider);
        row();
        addRow(getTranslation("settings_gui_secondaryColor"), secondaryRGBSlider);
        row();
        addRow(getTranslation("settings_gui_tertiaryColor"), tertiaryRGBSlider);
        pack();
    }

    public void load(SkinSettings settings) {
        // Each language is labelled in the currently chosen language; with German settings, for
        // example, the entries read "Englisch" and "Deutsch".
        languageSelect.setItems(new SelectBoxWrapper<>(Locale.ENGLISH.getDisplayName(settings.language), Locale.ENGLISH),
                new SelectBoxWrapper<>(Locale.GERMAN.getDisplayName(settings.language), Locale.GERMAN));
        // Kept for resetForm, which passes it back to load, so load must run before resetForm.
        originalSettings = settings.copy();
        paletteEditor.setColorPalette(settings.uiColors);
        // indexOf gives the position in locales, which lines up with the two items just set,
        // English first.
        languageSelect.setSelectedIndex(locales.indexOf(settings.language));
        colorSwatches.setColorPalette(settings.uiColors);
        primaryRGBSlider.setPickedColor(settings.uiColors.get("primary"));
        secondaryRGBSlider.setPickedColor(settings.uiColors.get("secondary"));
        tertiaryRGBSlider.setPickedColor(settings.uiColors.get("tertiary"));
    }

    public void applyValuesTo(SkinSettings settings) {
        Color primary = primaryRGBSlider.getPickedColor();
        Color secondary = secondaryRGBSlider.getPickedColor();
        Color tertiary = tertiaryRGBSlider.getPickedColor();
        // The payload of the selected wrapper is the Locale itself.
        settings.language = languageSelect.getSelected().getPayload();
        settings.uiColors.put("primary", primary.cpy());
        // Derived shades use a factor of 0.7 for dark and 1.3 for bright; primary is copied before
        // each multiplication.
        settings.uiColors.put("primary-dark", AstraXUtil.mult(primary.cpy(), 0.7f));
        settings.uiColors.put("primary-bright", AstraXUtil.mult(primary.cpy(), 1.3f));
        settings.uiColors.put("secondary", secondary.cpy());
        settings.uiColors.put("secondary-dark", AstraXUtil.mult(secondary, 0.7f));
        settings.uiColors.put("secondary-bright", AstraXUtil.mult(secondary, 1.3f));
        // secondary-alpha is the bright secondary variant with its alpha forced to 0.8.
        Color alpha = AstraXUtil.mult(secondary, 1.3f);
        alpha.a = 0.8f;
        settings.uiColors.put("secondary-alpha", alpha);
        settings.uiColors.put("tertiary", tertiary.cpy());
        settings.uiColors.put("tertiary-dark", AstraXUtil.mult(tertiary, 0.7f));
        settings.uiColors.put("tertiary-bright", AstraXUtil.mult(tertiary, 1.3f));
    }

    @Override
    public ValidationResult validateForm(ValidationResult validationResult) {
        return null;
    }

    @Override
    public void resetForm() {
        // Restores the widgets from the settings captured by the last load call.
        load(originalSettings);
    }

    @Override
    public void resetValues() {

    }
}
