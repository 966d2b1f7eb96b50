/*
 * Shows a satellite design's summary as label/value rows: name, hull points as a progress bar,
 * vessel size, own weight, maximum cargo weight and value. The constructor creates the value
 * widgets with "-" placeholders, and construct lays them out in rows with translated captions.
 * update overwrites the values from a grid or a satellite, and resetValues puts most of the
 * placeholders back.
 */
package com.ixvibex.astrax.ui.editor.spacecraft.statistics;

import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.IconLabel;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;
import com.ixvibex.astrax.ui.commons.text.TextProgressbar;
import com.ixvibex.astrax.util.StandardFormats;

public class SatelliteInfoPanel extends SimplePanel {
    public static final String NAME = "satellite_name";
    public static final String HITPOINTS = "satellite_hullpoints";
    public static final String VESSEL_TYPE = "satellite_vesselSize";
    public static final String WEIGHT = "satellite_weight";
    public static final String CARGO_WEIGHT = "satellite_carriedCargo";
    public static final String VALUE = "satellite_value";

    private AstraXLabel nameValue;
    private TextProgressbar hitpointsValue;
    private IconLabel vesselValue;
    private IconLabel cargoWeightValue;
    private IconLabel weightValue;
    private IconLabel valueValue;

    public SatelliteInfoPanel(ComponentFactory componentFactory) {
        super(componentFactory);

        this.pad(20);

        nameValue = getLabel("-");
        nameValue.setAlignment(Align.right);

        hitpointsValue = new TextProgressbar(componentFactory);
        // Hull points are shown as whole numbers and start at zero out of zero until a grid is
        // loaded.
        hitpointsValue.setFormat(StandardFormats.FLOAT_AS_INTEGER);
        hitpointsValue.setBaseValue(0);
        hitpointsValue.setValue(0);

        // Each icon label is right-aligned so the values line up along the right edge of the value
        // column.
        weightValue = new IconLabel(componentFactory, "editor");
        weightValue.set("icon_inline_weight", "-");
        weightValue.right();
        weightValue.setLabelAlign(Align.right);

        cargoWeightValue = new IconLabel(componentFactory, "editor");
        cargoWeightValue.set("icon_inline_weight", "-");
        cargoWeightValue.right();
        cargoWeightValue.setLabelAlign(Align.right);

        valueValue = new IconLabel(componentFactory, "editor");
        valueValue.set("icon_inline_coins", "-");
        valueValue.right();
        valueValue.setLabelAlign(Align.right);

        vesselValue = new IconLabel(componentFactory, "editor");
        vesselValue.set("icon_vessel_medium", "-");
        vesselValue.right();
        vesselValue.setLabelAlign(Align.right);
    }

    public String getSpaceCraftName() {
        // Reads back what the name label displays, so it returns "-" after resetValues rather than
        // a grid name.
        return nameValue.getText().toString();
    }

    public void update(Satellite satellite) {
        // The grid update sets the bar to 1, so it must run first; the satellite's current hit
        // points then replace that value.
        update(satellite.getSatelliteGrid());
        hitpointsValue.setValue(satellite.getHpCurrent());
    }

    public void update(SatelliteGrid satelliteGrid) {
        nameValue.setText(satelliteGrid.name);
        // For a bare design, the base is the grid's hull points and the value is fixed at 1.
        hitpointsValue.setBaseValue(satelliteGrid.hullpoints);
        hitpointsValue.setValue(1);
        // The vessel row takes both its icon and its text, the enum constant's name, from the
        // vessel size.
        vesselValue.set(satelliteGrid.vesselSize.getIcon(), satelliteGrid.vesselSize.name());
        // Weights use the WEIGHT format with a " t" suffix. This row shows the cargo settings'
        // maximum weight, not the weight actually carried.
        cargoWeightValue.setText(StandardFormats.WEIGHT.format(satelliteGrid.cargoSettings.maxWeight) + " t");
        weightValue.setText(StandardFormats.WEIGHT.format(satelliteGrid.weight) + " t");
        valueValue.setText(StandardFormats.MONEY_ITEM.format(satelliteGrid.value) + " ");
    }

    @Override
    public void resetValues() {
        super.resetValues();

        // The vessel row is not touched, so its icon and size text stay at the last loaded values.
        nameValue.setText("-");
        hitpointsValue.setBaseValue(0);
        hitpointsValue.setValue(0);
        weightValue.setText("-");
        cargoWeightValue.setText("-");
        valueValue.setText("-");
    }

    @Override
    public void construct() {
        super.construct();

        // Each addRow places a translated caption beside its value widget. The hit point and
        // vessel cells fill their space, while the others keep their preferred size.
        addRow(componentFactory.translate("spacecraft_editor_satellite_name"), nameValue, 1);
        row();
        addRow(componentFactory.translate("spacecraft_editor_satellite_hullpoints"), hitpointsValue, 1);
        getCell(hitpointsValue).fill();
        row();
        addRow(componentFactory.translate("spacecraft_editor_satellite_vesselSize"), vesselValue, 1);
        getCell(vesselValue).fill();
        row();
        addRow(componentFactory.translate("spacecraft_editor_satellite_weight"), weightValue, 1);
        row();
        addRow(componentFactory.translate("spacecraft_editor_satellite_carriedCargo"), cargoWeightValue, 1);
        row();
        addRow(componentFactory.translate("spacecraft_editor_satellite_value"), valueValue, 1);

        pack();
    }
}
