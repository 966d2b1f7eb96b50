/*
 * Shows a satellite's name, hull points as a progress bar, vessel size, weight, cargo capacity and
 * value in six translated rows. The row captions come from the editor translations, looked up with
 * the key constants. update(SatelliteGrid) fills every row from the grid design with the bar full.
 * update(Satellite) reuses it and then sets the bar to the satellite's current hull points.
 * resetValues restores placeholders and an empty 0..0 bar.
 */
package com.ixvibex.astrax.ui.editor.statistics;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.game.galaxy.SatelliteGrid;
import com.ixvibex.astrax.game.galaxy.starsystem.Satellite;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.IconLabel;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.text.TextProgressbar;
import com.ixvibex.astrax.util.StandardFormats;

public class SatelliteInfoPanel extends SimplePanel {
    /**
     * These are translation keys, not display text; construct resolves them through the editor
     * translations.
     */
    public static final String NAME = "satellite_name";
    public static final String HITPOINTS = "satellite_hullpoints";
    public static final String VESSEL_TYPE = "satellite_vesselSize";
    public static final String WEIGHT = "satellite_weight";
    public static final String CARGO_WEIGHT = "satellite_carriedCargo";
    public static final String VALUE = "satellite_value";

    private Label nameValue;
    private TextProgressbar hitpointsValue;
    private IconLabel vesselValue;
    private IconLabel cargoWeightValue;
    private IconLabel weightValue;
    private IconLabel valueValue;

    public SatelliteInfoPanel(ComponentFactory componentFactory) {
        super(componentFactory);
        setBackground("panel_border_blue");
        pad(20);
        nameValue = getLabel("-");
        nameValue.setAlignment(Align.right);
        hitpointsValue = new TextProgressbar(componentFactory.getSkin());
        hitpointsValue.setFormat(StandardFormats.FLOAT_AS_INTEGER);
        // The bar has an empty 0..0 range until a grid is shown.
        hitpointsValue.setValueRange(0, 0);
        hitpointsValue.setValue(0);

        weightValue = new IconLabel(componentFactory.getSkin(), "editor");
        weightValue.set("icon_inline_weight", "-");
        weightValue.right();
        weightValue.setLabelAlign(Align.right);

        cargoWeightValue = new IconLabel(componentFactory.getSkin(), "editor");
        cargoWeightValue.set("icon_inline_weight", "-");
        cargoWeightValue.right();
        cargoWeightValue.setLabelAlign(Align.right);

        valueValue = new IconLabel(componentFactory.getSkin(), "editor");
        valueValue.set("icon_inline_coins", "-");
        valueValue.right();
        valueValue.setLabelAlign(Align.right);

        vesselValue = new IconLabel(componentFactory.getSkin(), "editor");
        vesselValue.set("icon_vessel_medium", "-");
        vesselValue.right();
        vesselValue.setLabelAlign(Align.right);
    }

    /**
     * Returns the text of the name label, which is "-" before the first update and after a reset.
     */
    public String getSpaceCraftName() {
        return nameValue.getText().toString();
    }

    public void update(Satellite satellite) {
        // Order matters here: the grid update sets the bar to full hull points, and the next line
        // must run after it to replace that with the current value.
        update(satellite.getSatelliteGrid());
        hitpointsValue.setValue(satellite.getHpCurrent());
    }

    public void update(SatelliteGrid satelliteGrid) {
        nameValue.setText(satelliteGrid.name);
        // The range runs from 0 to the design's hull points, so a grid with 500 hull points shows
        // a full bar at 500.
        hitpointsValue.setValueRange(0, satelliteGrid.hullpoints);
        hitpointsValue.setValue(satelliteGrid.hullpoints);
        // Both the icon and the text come from the vessel size: its icon and its name().
        vesselValue.set(satelliteGrid.vesselSize.getIcon(), satelliteGrid.vesselSize.name());
        // Cargo weight shows the cargo settings' maximum weight, which is a capacity and not the
        // current load.
        cargoWeightValue.setText(StandardFormats.WEIGHT.format(satelliteGrid.cargoSettings.maxWeight) + " t");
        weightValue.setText(StandardFormats.WEIGHT.format(satelliteGrid.weight) + " t");
        valueValue.setText(StandardFormats.MONEY_ITEM.format(satelliteGrid.value) + " ");
    }

    @Override
    public void resetValues() {
        super.resetValues();
        nameValue.setText("-");
        hitpointsValue.setValueRange(0, 0);
        hitpointsValue.setValue(0);
        weightValue.setText("-");
        cargoWeightValue.setText("-");
        valueValue.setText("-");
    }

    @Override
    public void construct() {
        super.construct();
        addRow(componentFactory.getEditorTranslations().getTranslation(NAME), nameValue, 1);
        row();
        addRow(componentFactory.getEditorTranslations().getTranslation(HITPOINTS), hitpointsValue, 1);
        // fill lets the progress bar, and the vessel label below, take the whole cell.
        getCell(hitpointsValue).fill();
        row();
        addRow(componentFactory.getEditorTranslations().getTranslation(VESSEL_TYPE), vesselValue, 1);
        getCell(vesselValue).fill();
        row();
        addRow(componentFactory.getEditorTranslations().getTranslation(WEIGHT), weightValue, 1);
        row();
        addRow(componentFactory.getEditorTranslations().getTranslation(CARGO_WEIGHT), cargoWeightValue, 1);
        row();
        addRow(componentFactory.getEditorTranslations().getTranslation(VALUE), valueValue, 1);
        // Sizes the panel to its preferred size once all rows are in place.
        this.pack();
    }
}
