/*
 * Shows the bed count and a comfort rating of up to five for a quarters module; construct lays out
 * the two rows and update fills them from QuarterSettings.
 */
package com.ixvibex.astrax.ui.editor.modules;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ixvibex.astrax.game.settings.satellite.QuarterSettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.widgets.RatingComponent;
import com.ixvibex.astrax.util.StandardFormats;

public class QuartersInfoPanel extends SimplePanel {

    public static final String BEDS = "Beds";
    public static final String COMFORT = "Comfort";

    private Label bedsLabel;
    RatingComponent comfortRatingValue;

    public QuartersInfoPanel(ComponentFactory componentFactory) {
        super(componentFactory);
        this.bedsLabel = new Label("-", panelStyle.labelStyle);
        this.comfortRatingValue = new RatingComponent(componentFactory.getSkin(), "beds", 5);
    }

    @Override
    public void resetValues() {
        super.resetValues();
        this.bedsLabel.setText("-");
        this.comfortRatingValue.setRating(0);
    }

    public void update(QuarterSettings quarterSettings) {
        bedsLabel.setText(StandardFormats.INTEGER.format(quarterSettings.beds));
        // Comfort per bed is scaled to the five-step rating, clamped to 0..5 and truncated by the
        // int cast; for example 3.75 gives 3, and anything above 5 gives 5.
        comfortRatingValue.setRating((int) MathUtils.clamp(quarterSettings.comfort / quarterSettings.beds * 5.0F, 0.0F, 5.0F));
    }

    @Override
    public void construct() {
        // Removes earlier cells so that calling construct again does not add the rows twice.
        clearChildren();
        super.construct();
        addRow(BEDS, bedsLabel);
        row();
        addRow(COMFORT, comfortRatingValue);
    }
}
