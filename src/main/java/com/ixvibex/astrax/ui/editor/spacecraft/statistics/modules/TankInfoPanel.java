/*
 * Shows a tank's balance: capacity, production and consumption, their net difference, and how long
 * the stored amount lasts. update() computes the net rate, colours it red when the tank drains and
 * yellow otherwise, and writes the resource's unit into every unit label collected during
 * construct(). A null settings object falls back to resetValues(). The time-until-empty row keeps
 * its own fixed "d" unit.
 */
package com.ixvibex.astrax.ui.editor.spacecraft.statistics.modules;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.TankSettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;
import com.ixvibex.astrax.util.StandardFormats;
import com.ixvibex.astrax.util.date.Timespan;

import java.util.ArrayList;
import java.util.List;

public class TankInfoPanel extends SimplePanel {

    public static final String STORED = "Capacity";

    public static final String PRODUCED = "Produced";
    public static final String CONSUMED = "Consumed";
    public static final String NET = "Net";
    public static final String TIME_UNTIL_EMPTY = "Time until empty"; //todo disable if net is positive, set color to gray

    /**
     * Default unit text; it is replaced with the resource's unit on every update that has
     * settings.
     */
    private String unit = "kwH";

    /**
     * Holds the four unit labels whose text follows the resource unit; the unit label of the time
     * row is not in it.
     */
    private List<Label> unitLabels = new ArrayList<>();

    private AstraXLabel produceLabel;
    private AstraXLabel consumptionLabel;
    private AstraXLabel netLabel;
    private AstraXLabel capacityLabel;
    private AstraXLabel timeEmptyLabel;


    public TankInfoPanel(ComponentFactory componentFactory) {
        super(componentFactory, "editor", null);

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
        // Blanks the unit labels too, since no resource is known after a reset, and sets the net
        // colour back to white.
        capacityLabel.setText("-");
        consumptionLabel.setText("-");
        produceLabel.setText("-");
        netLabel.setText("-");
        netLabel.setColor(Color.WHITE);
        timeEmptyLabel.setText("-");
        for (Label label : unitLabels) {
            label.setText("");
            label.setAlignment(Align.left, Align.left);
        }
    }

    private Label addUnitLabel(String labelText) {
        Label labelUnit = new Label(labelText, getSkin(), "transparent");
        labelUnit.setAlignment(Align.left, Align.left);
        add(labelUnit).left().width(48).padLeft(panelStyle.columnPadding).padBottom(panelStyle.rowPadding).fill();
        return labelUnit;
    }

    @Override
    public void construct() {

        super.construct();
        addRow(STORED, capacityLabel);
        unitLabels.add(addUnitLabel(""));
        row();

        // Separator rows split the capacity, the two flow rates and the net result into groups.
        addSeparator(8, 200, 3);
        row();

        addRow(PRODUCED, produceLabel);
        unitLabels.add(addUnitLabel(""));
        row();
        addRow(CONSUMED, consumptionLabel);
        unitLabels.add(addUnitLabel(""));
        row();

        addSeparator(8, 200, 3);
        row();

        addRow(NET, netLabel);
        unitLabels.add(addUnitLabel(""));
        row();
        addRow(TIME_UNTIL_EMPTY, timeEmptyLabel);
        // Not stored in unitLabels, so update() and resetValues() never overwrite this "d".
        addUnitLabel("d");
        row();
    }

    public void update(Resource resource, TankSettings tankSettings) {
        // A null settings object clears the panel; otherwise resource must be non-null, because
        // its unit is read below.
        if (tankSettings == null) {
            resetValues();
        } else {
            // Positive means the tank fills and negative means it drains; production 2 and
            // consumption 5 give -3, which is shown in red with a "-" sign.
            float net = tankSettings.production - tankSettings.consumption;

            capacityLabel.setText(StandardFormats.FLOAT_COUNT.format(tankSettings.capacity));
            consumptionLabel.setText(StandardFormats.FLOAT_COUNT.format(tankSettings.consumption));
            produceLabel.setText(StandardFormats.FLOAT_COUNT.format(tankSettings.production));

            String sign = "+";
            // A net of zero takes the else branch, so the division below only runs with a nonzero
            // divisor.
            if (net < 0.0f) {
                sign = "-";
                netLabel.setColor(Color.RED);
                // Seconds until empty, from the full capacity at the current drain, truncated to
                // whole seconds: capacity 100 and net -4 give 25.
                long s = (long) (tankSettings.capacity / Math.abs(net));
                timeEmptyLabel.setText(Timespan.convertSecondsTo_ddhhmmss(s));
            } else {
                netLabel.setColor(Color.YELLOW);
                timeEmptyLabel.setText("n.a.");
            }
            // The sign is prepended by hand to the absolute value, so a net of zero reads as "+"
            // followed by zero.
            netLabel.setText(sign + StandardFormats.FLOAT_COUNT.format(Math.abs(net)));
            unit = resource.getUnit();

            for (Label label : unitLabels) {
                label.setText(unit);
                label.setAlignment(Align.left, Align.left);
            }
        }
    }
}
