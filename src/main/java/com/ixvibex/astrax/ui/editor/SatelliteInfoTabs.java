/*
 * Shows a satellite grid's quarters, storage and thruster data in three tabs, each backed by a
 * panel that is constructed and packed up front. update feeds the grid's values into those panels,
 * and resetValues clears all three.
 */
package com.ixvibex.astrax.ui.editor;

import com.ixvibex.astrax.game.galaxy.SatelliteGrid;
import com.ixvibex.astrax.game.settings.satellite.ThrusterSettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.tab.Tab;
import com.ixvibex.astrax.ui.editor.modules.EngineInfoPanel;
import com.ixvibex.astrax.ui.editor.modules.QuartersInfoPanel;

public class SatelliteInfoTabs extends Tab {

    public static final String QUARTERS = "Quarters";
    public static final String TANK = "Storage";
    public static final String THRUSTERS = "Thrusters";

    private QuartersInfoPanel quartersInfoPanel;
    private FlowSystemInfoPanel tankInfoPanel;
    private EngineInfoPanel engineInfoPanel;

    public SatelliteInfoTabs(ComponentFactory factory) {
        super(factory);

        quartersInfoPanel = new QuartersInfoPanel(factory);
        quartersInfoPanel.construct();
        quartersInfoPanel.pack();

        tankInfoPanel = new FlowSystemInfoPanel(factory);
        tankInfoPanel.construct();
        tankInfoPanel.pack();

        engineInfoPanel = new EngineInfoPanel(factory);
        engineInfoPanel.construct();
        engineInfoPanel.pack();

        addTab(QUARTERS, quartersInfoPanel);
        addTab(TANK, tankInfoPanel);
        addTab(THRUSTERS, engineInfoPanel);

    }

    public void update(SatelliteGrid satelliteGrid) {
        quartersInfoPanel.update(satelliteGrid.quarterSettings);
        tankInfoPanel.setSatelliteGrid(satelliteGrid);

        // Only thrusters registered under the resource_rocketFuel key are shown; without them the
        // engine panel keeps whatever it last displayed.
        ThrusterSettings thrusterSettings = satelliteGrid.thrusterSettings.get("resource_rocketFuel");

        if (null != thrusterSettings) {
            engineInfoPanel.update(thrusterSettings);
            // Passes max thrust divided by weight times 1000; for example, maxThrust 5000 and
            // weight 2 give 5000 / 2000 = 2.5. With a floating-point divisor, a weight of zero
            // yields Infinity or NaN rather than an exception.
            engineInfoPanel.update(thrusterSettings.maxThrust / (satelliteGrid.weight * 1000.0F));
        }
    }

    public void resetValues() {
        quartersInfoPanel.resetValues();
        engineInfoPanel.resetValues();
        tankInfoPanel.resetValues();
    }
}
