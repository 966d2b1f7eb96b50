/*
 * Shows engine statistics in a three-column table: a caption, a right-aligned value, and a unit or
 * icon. The constructor creates the value widgets with "-" placeholders, construct() places them
 * into rows, and the two update overloads fill them. One overload reads a thruster's settings and
 * its fuel resource; the other takes a thrust-to-weight ratio that the caller has already
 * computed. resetValues() puts the placeholders back.
 */
package com.ixvibex.astrax.ui.editor.spacecraft.statistics.modules;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.ThrusterSettings;
import com.ixvibex.astrax.app.repository.ResourceRepository;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;
import com.ixvibex.astrax.util.StandardFormats;

import java.util.ArrayList;
import java.util.List;

public class EngineInfoPanel extends SimplePanel {

    /**
     * Shown under the table in a read-only text area, so an empty panel on a station still
     * explains itself.
     */
    public static final String EMPTY_PANEL_HINT = "Hint: Stations do not have engines, so this panel can be empty."; //todo: localization

    public static final String THRUST_WEIGHT_RATIO = "Ratio";
    public static final String MAX_THRUST = "Thrust";
    public static final String FUEL_TYPE = "Fuel Type";
    public static final String FUEL_CONSUMPTION = "Consumption";

    public static final String UNIT_KN = "kN";
    public static final String UNIT_LITERS_PER_SECOND = "l/s";

    private TextArea hintArea;

    /**
     * Collects the unit labels created in construct(), one per numeric row, in row order.
     */
    private List<AstraXLabel> unitLabels = new ArrayList<>();

    private Image resourceIcon;
    private AstraXLabel resourceValue;
    private AstraXLabel fuelConsumptionValue;
    private AstraXLabel maxThrustValue;
    private AstraXLabel thrustToWeightValue;

    public EngineInfoPanel(ComponentFactory componentFactory) {
        super(componentFactory, "editor", "tab-inner");

        hintArea = new TextArea(EMPTY_PANEL_HINT, componentFactory.getSkin());
        // Three preferred rows and disabled input make the hint a fixed-height block that cannot
        // be edited.
        hintArea.setPrefRows(3);
        hintArea.setDisabled(true);

        // The icon starts with no drawable; update(ThrusterSettings) assigns one once the fuel
        // resource is found.
        resourceIcon = new Image();
        resourceIcon.setSize(24, 24);

        resourceValue = getLabel("-");
        resourceValue.setAlignment(Align.right);

        fuelConsumptionValue = getLabel("-");
        fuelConsumptionValue.setAlignment(Align.right);

        maxThrustValue = getLabel("-");
        maxThrustValue.setAlignment(Align.right);

        thrustToWeightValue = getLabel("-");
        thrustToWeightValue.setAlignment(Align.right);
    }

    /**
     * Only the ratio row changes here; the caller supplies the ratio, which is formatted as a
     * factor.
     */
    public void update(float thrustRatio) {
        thrustToWeightValue.setText(StandardFormats.FACTOR.format(thrustRatio));
    }

    public void update(ThrusterSettings engine) {
        // Looks up the fuel type in the resource repository. When it is not found, the name and
        // icon keep whatever they showed before, while consumption and thrust are still refreshed.
        Resource resource = AstraXApp.astraX.getRepository(ResourceRepository.class).find(engine.fuelType);
        if (resource != null) {
            resourceIcon.setDrawable(componentFactory.getSkin().getDrawable(resource.getIcon()));
            resourceValue.setText(resource.getName());
        }
        fuelConsumptionValue.setText(StandardFormats.FLOAT_COUNT.format(engine.fuelConsumption));
        // The unit stands in its own label beside the value.
        maxThrustValue.setText(StandardFormats.FLOAT_COUNT.format(engine.maxThrust));
    }

    /**
     * Appends a left-aligned unit cell, 48 wide, to the current row, padded like the other cells,
     * and returns it so construct() can keep a reference.
     */
    private AstraXLabel addUnitLabel(String labelText) {
        AstraXLabel labelUnit = new AstraXLabel(componentFactory, labelText, "default-no-bg", "label");
        labelUnit.setAlignment(Align.left, Align.left);
        add(labelUnit).left().width(48).padLeft(panelStyle.columnPadding).padBottom(panelStyle.rowPadding).fill();
        return labelUnit;
    }

    @Override
    public void resetValues() {
        super.resetValues();
        // Restores the "-" placeholders the constructor set for the four text values.
        resourceValue.setText("-");
        fuelConsumptionValue.setText("-");
        maxThrustValue.setText("-");
        thrustToWeightValue.setText("-");
    }

    @Override
    public void construct() {
        super.construct();

        // The fuel row uses its third column for the resource icon instead of a unit label.
        addLabel(FUEL_TYPE, 1);
        addValue(resourceValue, 1);
        addValueCentered(resourceIcon, 1);
        row();
        addRow(FUEL_CONSUMPTION, fuelConsumptionValue);
        unitLabels.add(addUnitLabel(UNIT_LITERS_PER_SECOND));
        row();
        addRow(MAX_THRUST, maxThrustValue);
        unitLabels.add(addUnitLabel(UNIT_KN));
        row();
        addRow(THRUST_WEIGHT_RATIO, thrustToWeightValue);
        // The ratio has no unit, but an empty label still fills the third column so this row lines
        // up with the rows above.
        unitLabels.add(addUnitLabel(""));
        row();
        // The hint spans all three columns and is pushed down by 20 to separate it from the
        // values.
        addValue(hintArea, 3);
        getCell(hintArea).padTop(20);
    }
}
