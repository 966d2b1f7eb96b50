/*
 * Shows a crew quarters module as two rows: the bed count as an integer, and a comfort rating
 * drawn by a rating widget with five steps. The constructor builds both widgets, construct() lays
 * them out, update() fills them from the quarter settings, and resetValues() returns them to "-"
 * and zero.
 */
package com.ixvibex.astrax.ui.editor.spacecraft.statistics.modules;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.quarters.QuarterSettings;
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
        super(componentFactory, "editor", "tab-inner");
        bedsLabel = new Label("-", panelStyle.labelStyle);
        comfortRatingValue = new RatingComponent(componentFactory.getSkin(), "beds", 5);
    }

    @Override
    public void resetValues() {
        super.resetValues();
        bedsLabel.setText("-");
        comfortRatingValue.setRating(0);
    }

    /**
     * The clamp keeps the rating within 0..5, and the int cast then truncates, so a scaled value
     * of 4.9 shows four steps.
     */
    public void update(QuarterSettings quarterSettings) {
        bedsLabel.setText(StandardFormats.INTEGER.format(quarterSettings.beds));
        // comfort per bed, scaled to a rating of 0..5
        comfortRatingValue.setRating((int) MathUtils.clamp((quarterSettings.comfort / quarterSettings.beds) * 5.0f, 0, 5));
    }

    @Override
    public void construct() {
        // Removes earlier cells first, so calling construct() again rebuilds the table instead of
        // appending a second copy.
        clearChildren();

        super.construct();
        addRow(BEDS, bedsLabel);
        row();
        addRow(COMFORT, comfortRatingValue);
    }
}
