/*
 * Two-tab window for a satellite design. The overview tab holds the satellite summary panel, and
 * the performance tab stacks a read-only hint above the quarters, tanks and thrusters sub-tabs.
 * update pushes one grid into both parts, or clears both when given null.
 */
package com.ixvibex.astrax.ui.editor.spacecraft;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.tab.Tab;
import com.ixvibex.astrax.ui.editor.spacecraft.statistics.SatelliteInfoPanel;
import com.ixvibex.astrax.ui.editor.spacecraft.statistics.SatelliteInfoTabs;

public class SatelliteStatisticsTabs extends Tab {
    private SatelliteInfoPanel satelliteInfoEditorPanel;
    private SatelliteInfoTabs satelliteInfoTabs;

    public SatelliteStatisticsTabs(ComponentFactory componentFactory) {
        super(componentFactory, "window", "window-body");

        satelliteInfoEditorPanel = new SatelliteInfoPanel(componentFactory);
        // Each child panel is constructed before it is placed in a tab, and this tab's own
        // construct runs last, after both tabs are added.
        satelliteInfoEditorPanel.construct();
        satelliteInfoEditorPanel.align(Align.top);

        satelliteInfoTabs = new SatelliteInfoTabs(componentFactory);
        satelliteInfoTabs.construct();

        Table overviewTabs = new Table();

        TextArea performanceHint = new TextArea(componentFactory.translate("spacecraft_editor_satellite_performance_hint"), componentFactory.getSkin(), "editor");
        // Disabled so the hint text cannot be edited; two preferred rows size it above the
        // sub-tabs.
        performanceHint.setDisabled(true);
        performanceHint.setPrefRows(2);
        overviewTabs.add(performanceHint).padBottom(10).fill();
        overviewTabs.row();
        overviewTabs.add(satelliteInfoTabs);

        addTab(componentFactory.translate("spacecraft_editor_satellite_overview"),  satelliteInfoEditorPanel);
        addTab(componentFactory.translate("spacecraft_editor_satellite_performance"), overviewTabs);

        construct();
    }

    public void update(SatelliteGrid satelliteGrid) {
        if(satelliteGrid == null) {
            satelliteInfoEditorPanel.resetValues();
            satelliteInfoTabs.resetValues();
        } else {
            satelliteInfoTabs.update(satelliteGrid);
            satelliteInfoEditorPanel.update(satelliteGrid);
        }
    }

    /**
     * Clears only the performance sub-tabs and leaves the overview panel's values in place, unlike
     * update(null), which clears both.
     */
    public void resetValues() {
        satelliteInfoTabs.resetValues();
    }
}
