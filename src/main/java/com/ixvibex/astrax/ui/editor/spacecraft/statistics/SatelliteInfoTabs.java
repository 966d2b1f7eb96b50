/*
 * Groups quarters, tanks and thrusters statistics into three sub-tabs. update hands each panel its
 * part of a grid: the quarter settings, the whole grid for the tank entries, and the rocket-fuel
 * thruster settings plus a thrust-to-weight figure.
 */
package com.ixvibex.astrax.ui.editor.spacecraft.statistics;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.ThrusterSettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.tab.Tab;
import com.ixvibex.astrax.ui.editor.spacecraft.statistics.modules.EngineInfoPanel;
import com.ixvibex.astrax.ui.editor.spacecraft.statistics.modules.QuartersInfoPanel;

public class SatelliteInfoTabs extends Tab {
    private QuartersInfoPanel quartersInfoPanel;
    private FlowSystemInfoPanel tankInfoPanel;
    private EngineInfoPanel engineInfoPanel;

    public SatelliteInfoTabs(ComponentFactory componentFactory) {
        super(componentFactory, "tertiary-no-bg", null);

        // Each panel is constructed and packed before its tab is added.
        this.quartersInfoPanel = new QuartersInfoPanel(componentFactory);
        this.quartersInfoPanel.construct();
        this.quartersInfoPanel.pack();

        this.tankInfoPanel = new FlowSystemInfoPanel(componentFactory);
        this.tankInfoPanel.construct();
        this.tankInfoPanel.pack();

        this.engineInfoPanel = new EngineInfoPanel(componentFactory);
        this.engineInfoPanel.construct();
        this.engineInfoPanel.pack();

        addTab(componentFactory.translate("spacecraft_editor_satellite_quarters"), quartersInfoPanel);
        addTab(componentFactory.translate("spacecraft_editor_satellite_tanks"), tankInfoPanel);
        addTab(componentFactory.translate("spacecraft_editor_satellite_thrusters"), engineInfoPanel);
    }

    public void update(SatelliteGrid satelliteGrid) {
        this.quartersInfoPanel.update(satelliteGrid.quarterSettings);
        this.tankInfoPanel.update(satelliteGrid);

        // Only the thruster entry keyed by rocket fuel is shown; without one, the engine panel
        // keeps its previous values.
        ThrusterSettings thrusterSettings = satelliteGrid.thrusterSettings.get("resource_rocketFuel");
        if(thrusterSettings != null) {
            this.engineInfoPanel.update(thrusterSettings);
            // The grid weight, which SatelliteInfoPanel shows with a " t" suffix, is scaled by
            // 1000 before dividing. Example: maxThrust 50000 and weight 10 give 50000 / 10000 = 5.
            // Float division makes a weight of 0 give Infinity, or NaN when the thrust is 0 as
            // well.
            this.engineInfoPanel.update(thrusterSettings.maxThrust / (satelliteGrid.weight * 1000f));
        }
    }

    public void resetValues() {
        this.quartersInfoPanel.resetValues();
        this.engineInfoPanel.resetValues();
        this.tankInfoPanel.resetValues();
    }
}
