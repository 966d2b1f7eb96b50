/*
 * Shows a thruster's fuel resource, fuel consumption, maximum thrust and thrust-to-weight ratio in
 * a labelled grid for the editor, with a unit column beside the numbers and a fixed hint text
 * below. The constructor creates the value widgets with "-" placeholders and construct lays them
 * out. The two update overloads fill different cells: one reads ThrusterSettings, the other takes
 * a ratio the caller computes. resetValues puts every value label back to "-".
 */
package com.ixvibex.astrax.ui.editor.modules;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.game.repository.ResourceRepository;
import com.ixvibex.astrax.game.resources.Resource;
import com.ixvibex.astrax.game.settings.satellite.ThrusterSettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.util.StandardFormats;

import java.util.ArrayList;
import java.util.List;

public class EngineInfoPanel extends SimplePanel {

    public static final String FUEL_TYPE = "Fuel Type";
    public static final String FUEL_CONSUMPTION = "Consumption";
    public static final String MAX_THRUST = "Thrust";
    public static final String THRUST_WEIGHT_RATIO = "Ratio";
    public static final String UNIT_KN = "kN";
    public static final String UNIT_LITERS_PER_SECOND = "l/s";
    public static final String EMPTY_PANEL_HINT =
            "Hint: Stations do not have engines, so this panel can be empty.";
    /**
     * Read-only text area placed under the value rows; it is disabled so the user cannot edit it.
     */
    private TextArea hintArea;
    /**
     * Collects the unit labels made in construct, in row order: l/s, kN, then an empty one for the
     * ratio row.
     */
    private List<Label> unitLabels = new ArrayList<Label>();

    private Image resourceIcon;
    private Label resourceValue;

    private Label fuelConsumptionValue;
    private Label maxThrustValue;
    private Label thrustToWeightValue;

    public EngineInfoPanel(ComponentFactory componentFactory) {
        super(componentFactory, "editor");
        this.hintArea = new TextArea(EMPTY_PANEL_HINT, componentFactory.getSkin());
        hintArea.setPrefRows(3);
        hintArea.setDisabled(true);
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
     * Sets only the ratio cell, so it can be refreshed without a ThrusterSettings; the other
     * values stay as they were.
     */
    public void update(float thrustToWeightRatio) {
        thrustToWeightValue.setText(StandardFormats.FACTOR.format(thrustToWeightRatio));
    }

    public void update(ThrusterSettings thrusterSettings) {
        // The fuel type is looked up in the core data pack's resource repository. When no resource
        // matches, the icon and name keep their previous content, while consumption and thrust are
        // still written.
        Resource resource = AstraXGame.astraX.getCoreDataPack().getRepository(ResourceRepository.class).find(thrusterSettings.fuelType);
        if (resource != null) {
            resourceIcon.setDrawable(componentFactory.getSkin().getDrawable(resource.getIcon()));
            resourceValue.setText(resource.getName());
        }
        fuelConsumptionValue.setText(StandardFormats.FLOAT_COUNT.format(thrusterSettings.consumption));
        // The thrust value is shown as a plain number; the unit column after it shows kN.
        maxThrustValue.setText(StandardFormats.FLOAT_COUNT.format(thrusterSettings.maxThrust));
    }

    /**
     * Appends a left-aligned unit label of fixed width 48 to the current table row, padded like
     * the other cells, and returns it so the caller can keep a reference.
     */
    private Label addUnitLabel(String text) {
        Label unitLabel = new Label(text, getSkin(), "darkblue_no-border");
        unitLabel.setAlignment(Align.left, Align.left);
        this.add(unitLabel).left().width(48).padLeft(panelStyle.columnPadding).padBottom(panelStyle.rowPadding).fill();
        return unitLabel;
    }

    @Override
    public void resetValues() {
        super.resetValues();
        this.resourceValue.setText("-");
        this.fuelConsumptionValue.setText("-");
        this.maxThrustValue.setText("-");
        this.thrustToWeightValue.setText("-");
    }

    @Override
    public void construct() {
        super.construct();
        addLabel(FUEL_TYPE, 1);
        addValue(resourceValue, 1);
        // The fuel row has three cells: caption, resource name and the resource icon.
        addValueCentered(resourceIcon, 1);
        row();

        // Consumption
        addRow(FUEL_CONSUMPTION, fuelConsumptionValue);
        unitLabels.add(addUnitLabel(UNIT_LITERS_PER_SECOND));
        row();

        // Thrust
        addRow(MAX_THRUST, maxThrustValue);
        unitLabels.add(addUnitLabel(UNIT_KN));
        row();

        // T/W ratio
        addRow(THRUST_WEIGHT_RATIO, thrustToWeightValue);
        // An empty unit label gives the ratio row the same cells as the consumption and thrust
        // rows above it.
        unitLabels.add(addUnitLabel(""));
        row();

        // Hint
        addValue(hintArea, 3);
        // The hint spans three columns and gets 20 of extra top padding to set it apart from the
        // values.
        getCell(hintArea).padTop(20);
    }
}
