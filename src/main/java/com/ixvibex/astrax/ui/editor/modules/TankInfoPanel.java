/*
 * Shows a storage tank's capacity, production, consumption, net rate and hours until empty, each
 * with a unit column. construct builds the rows and records the unit labels of the first four.
 * update writes the numbers from TankSettings and switches those labels to the resource's unit,
 * and resetValues restores placeholders. The hours row keeps its own "h" label because it is never
 * added to unitLabels, so unit changes do not touch it.
 */
package com.ixvibex.astrax.ui.editor.modules;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.game.resources.Resource;
import com.ixvibex.astrax.game.settings.satellite.TankSettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.util.StandardFormats;

import java.util.ArrayList;
import java.util.List;

public class TankInfoPanel extends SimplePanel {
    public static final String STORED = "Capacity";
    public static final String PRODUCED = "Produced";
    public static final String CONSUMED = "Consumed";
    public static final String NET = "Net";
    public static final String TIME_UNTIL_EMPTY = "Time until empty";

    /**
     * Unit text shown until update supplies a resource; resetValues reapplies whatever unit was
     * last set.
     */
    private String unit = "kwH";
    /**
     * Unit labels of the capacity, produced, consumed and net rows, in that order; only construct
     * fills this list.
     */
    private List<Label> unitLabels;

    private Label capacityLabel;
    private Label produceLabel;
    private Label consumptionLabel;
    private Label netLabel;
    private Label timeEmptyLabel;

    public TankInfoPanel(ComponentFactory componentFactory) {
        super(componentFactory, "editor");
        unitLabels = new ArrayList<Label>();

        produceLabel = getLabel("-");
        produceLabel.setAlignment(Align.right);
        consumptionLabel = getLabel("-");
        consumptionLabel.setAlignment(Align.right);
        netLabel = getLabel("-");
        netLabel.setAlignment(Align.right);
        capacityLabel = getLabel("-");
        capacityLabel.setAlignment(Align.right);
        timeEmptyLabel = getLabel("-");
        timeEmptyLabel.setAlignment(Align.right);
    }

    @Override
    public void resetValues() {
        capacityLabel.setText("-");
        consumptionLabel.setText("-");
        produceLabel.setText("-");
        netLabel.setText("-");
        // Clears the red or yellow tint that update sets.
        netLabel.setColor(Color.WHITE);
        timeEmptyLabel.setText("-");
        for (Label label : unitLabels) {
            label.setText(unit);
            label.setAlignment(Align.left, Align.center);
        }
    }

    private Label addUnitLabel(String text) {
        Label unitLabel = new Label(text, getSkin(), "darkblue_no-border");
        unitLabel.setAlignment(Align.left, Align.left);
        this.add(unitLabel).left().width(48).padLeft(panelStyle.columnPadding).padBottom(panelStyle.rowPadding).fill();
        return unitLabel;
    }

    @Override
    public void construct() {
        super.construct();
        addRow(STORED, capacityLabel);
        unitLabels.add(addUnitLabel(unit));
        row();
        addSeparator(8, 200, 3);
        row();
        addRow(PRODUCED, produceLabel);
        unitLabels.add(addUnitLabel(unit));
        row();
        addRow(CONSUMED, consumptionLabel);
        unitLabels.add(addUnitLabel(unit));
        row();
        addSeparator(8, 200, 3);
        row();
        addRow(NET, netLabel);
        unitLabels.add(addUnitLabel(unit));
        row();
        addRow(TIME_UNTIL_EMPTY, timeEmptyLabel);
        addUnitLabel("h");
        row();
    }

    public void update(Resource resource, TankSettings tankSettings) {
        // With null settings the values fall back to placeholders through resetValues, but the
        // unit labels below are still switched to the resource's unit.
        if (tankSettings != null) {
            // Net is production minus consumption; production 2 and consumption 5 give -3.
            float net = tankSettings.production - tankSettings.consumption;
            capacityLabel.setText(StandardFormats.FLOAT_COUNT.format(tankSettings.capacity));
            consumptionLabel.setText(StandardFormats.FLOAT_COUNT.format(tankSettings.consumption));
            produceLabel.setText(StandardFormats.FLOAT_COUNT.format(tankSettings.production));
            String operator = "+";
            // Only a negative net drains the tank, so only then is a time computed. A net of zero
            // goes to the else branch and is never used as a divisor.
            if (net < 0) {
                operator = "-";
                netLabel.setColor(Color.RED);
                // The quotient is the number of hours until the tank is empty. For example,
                // capacity 6000 and net -3 give 6000/3 = 2000 h.
                float hours = tankSettings.capacity / Math.abs(net);
                timeEmptyLabel.setText(StandardFormats.FLOAT_COUNT.format(hours));
            } else {
                // A zero or positive net turns yellow and has no time until empty.
                netLabel.setColor(Color.YELLOW);
                timeEmptyLabel.setText("n.a.");
            }
            netLabel.setText(operator + StandardFormats.FLOAT_COUNT.format(net));
        } else {
            resetValues();
        }
        // The unit is stored so that a later resetValues shows the same unit.
        unit = resource.getUnit();
        for (Label label : unitLabels) {
            label.setText(unit);
            label.setAlignment(Align.left, Align.left);
        }
    }
}
