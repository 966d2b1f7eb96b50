/*
 * Combines a satellite overview panel and a system performance tab into one window-styled tab set;
 * the system performance tab stacks a read-only hint above the quarters, storage and thruster
 * tabs. update routes a grid to both parts, or resets them when the grid is null. The constructor
 * calls construct itself, so the widget is ready once created.
 */
package com.ixvibex.astrax.ui.editor;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.game.galaxy.SatelliteGrid;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.tab.Tab;
import com.ixvibex.astrax.ui.editor.statistics.SatelliteInfoPanel;

public class SatelliteStatisticsTabs extends Tab {

    public static final String SPACECRAFT_OVERVIEW = "Overview";
    public static final String SPACECRAFT_SYSTEMS = "System Performance";
    public static final String SPACECRAFT_CHECKLIST = "Checklist";
    public static final String SPACECRAFT_HINT_SYSTEMS = "Place modules in the editor to display values.";

    private SatelliteInfoTabs satelliteInfoTabs;
    private SatelliteInfoPanel satelliteInfoEditorPanel;

    public SatelliteStatisticsTabs(ComponentFactory componentFactory) {
        super(componentFactory, "window");

        satelliteInfoEditorPanel = new SatelliteInfoPanel(componentFactory);
        satelliteInfoEditorPanel.construct();
        satelliteInfoEditorPanel.align(Align.top);

        satelliteInfoTabs = new SatelliteInfoTabs(componentFactory);
        satelliteInfoTabs.construct();

        Table satelliteInfoGroup = new Table();

        // Disabled so the hint cannot be edited, with two preferred rows and a fill cell so it
        // spans the group above the tabs.
        TextArea textArea = new TextArea(SPACECRAFT_HINT_SYSTEMS, componentFactory.getSkin(), "editor");
        textArea.setDisabled(true);
        textArea.setPrefRows(2);
        satelliteInfoGroup.add(textArea).padBottom(10).fill();
        satelliteInfoGroup.row();
        satelliteInfoGroup.add(satelliteInfoTabs);

        addTab(SPACECRAFT_OVERVIEW, satelliteInfoEditorPanel);
        addTab(SPACECRAFT_SYSTEMS, satelliteInfoGroup);

        construct();
    }

    public void update(SatelliteGrid satelliteGrid) {
        // A null grid clears both panels instead of leaving the last satellite's figures on
        // screen.
        if (null == satelliteGrid) {
            satelliteInfoEditorPanel.resetValues();
            satelliteInfoTabs.resetValues();
        } else {
            satelliteInfoTabs.update(satelliteGrid);
            satelliteInfoEditorPanel.update(satelliteGrid);
        }
    }

    public void resetValues() {
        // Clears only the system tabs; the overview panel is reset only through update with a null
        // grid.
        satelliteInfoTabs.resetValues();
    }
}
