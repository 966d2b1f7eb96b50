/*
 * Presents one slider per world tag for choosing a density multiplier and turns the slider
 * positions into GalaxyDistributionSettings. The constructor creates the sliders once, in the
 * order of tags. construct() lays out one row per tag with a translated label, the matching slider
 * and an info icon with a tooltip. getGalaxyGenerationSettings() pairs slider i with tags[i], so
 * the two sequences must stay the same length and order.
 */
package com.ixvibex.astrax.ui.main.newgame;

import com.badlogic.gdx.scenes.scene2d.ui.Tooltip;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyDistributionSettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.IconLabel;
import com.ixvibex.astrax.ui.commons.buttons.StaticIcon;
import com.ixvibex.astrax.ui.commons.forms.AbstractForm;
import com.ixvibex.astrax.ui.commons.forms.ValidationResult;
import com.ixvibex.astrax.ui.commons.text.TextSlider;
import com.ixvibex.astrax.ui.commons.widgets.TooltipContent;
import com.ixvibex.astrax.util.StandardFormats;

import java.util.ArrayList;
import java.util.List;

/**
 * World generation parameters panel for new starting the campaign.
 */

public class WorldGenerationPanel extends AbstractForm {

    /**
     * The index of each tag is also the index of its slider in sliders.
     */
    private static String[] tags = new String[]{
            "starsystem",
            "nebula",
            "planet",
            "gaseous",
            "asteroid",
            "habitable",
            "station",
            "trader"
    };

    /**
     * Format patterns for translation keys, for example "planet" gives "game_tag_planet_label" and
     * "game_tag_planet_description".
     */
    private static String labelIdentifier = "game_tag_%s_label";
    private static String descriptionIdentifier = "game_tag_%s_description";

    private IconLabel infoLabel;

    private List<TextSlider> sliders = new ArrayList<>();

    public WorldGenerationPanel(ComponentFactory componentFactory) {
        super(componentFactory, "newgame", "outset");
        infoLabel = new IconLabel(componentFactory, "warning");
        infoLabel.setText("Density of 1 means no change.\nChoose >1 for increased and <1 for decreased density\nThese settings may affect general difficulty.");
        for (String tag : tags) {
            TextSlider slider = new TextSlider(componentFactory);
            // With base 3 and a value of 0.3333333, the multiplier starts at about 0.3333333 × 3 ≈
            // 1.0, which the info text describes as no change.
            slider.setBaseValue(3f);
            slider.setFormat(StandardFormats.FLOAT_COUNT);
            slider.setValue(0.3333333f);
            slider.align(Align.left);
            sliders.add(slider);
        }
    }

    @Override
    public void construct() {
        clear();
        super.construct();
        addHeader("World Gen Settings", 400, Align.center | Align.top);
        row();
        addValue(infoLabel, Align.top);
        row();
        // i walks sliders in step with tags so that each row shows the slider for its own tag.
        int i = 0;
        for (String tag : tags) {
            String displayName = componentFactory.translate(String.format(labelIdentifier, tag));
            String description = componentFactory.translate(String.format(descriptionIdentifier, tag));
            // A new icon and tooltip are created on every construct(), and the description is
            // translated from the tag's key.
            StaticIcon icon = new StaticIcon(componentFactory.getSkin(), "primary-round-28x28");
            icon.setInlineIcon("icon_inline_info");
            TooltipContent tooltipContent = new TooltipContent(description, componentFactory.getSkin());
            icon.addListener(new Tooltip<>(tooltipContent));
            addRow(displayName, sliders.get(i), Align.center);
            add(icon);
            row();
            i++;
        }
        pack();
    }

    @Override
    public ValidationResult validateForm(ValidationResult validationResult) {
        // No checks are made here. A null argument becomes a new result, which is marked and
        // returned unchanged.
        if (validationResult == null) {
            validationResult = new ValidationResult();
        }

        markLabels(validationResult);
        return validationResult;
    }

    public GalaxyDistributionSettings getGalaxyGenerationSettings() {
        GalaxyDistributionSettings settings = new GalaxyDistributionSettings();
        int i = 0;
        for (TextSlider slider : sliders) {
            // The stored multiplier is the slider value times its base, for example 0.5 × 3 = 1.5
            // for that tag.
            settings.addDistributionParameter(tags[i], slider.getValue() * slider.getBaseValue());
            i++;
        }
        return settings;
    }

    @Override
    public void resetValues() {

    }

    @Override
    public void resetForm() {
        for (TextSlider slider : sliders) {
            // Resets every slider to about a third, giving a multiplier of 0.3333 × 3 = 0.9999.
            slider.setValue(0.3333f);
        }
    }

    @Override
    public void resetStyles() {

    }
}
