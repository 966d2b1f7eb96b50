/*
 * Sidebar panel for the inspect tool: a "Inspect" header above a tabbed module detail view. The
 * detail panel is built in the constructor so it can be fetched and updated before construct lays
 * it out.
 */
package com.ixvibex.astrax.ui.editor.tools;

import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;

public class InspectionToolPanel extends SimplePanel {
  public static final String INSPECT = "Inspect";
  private ModuleDetailPanel moduleDetailPanel;

  public InspectionToolPanel(ComponentFactory componentFactory) {
    super(componentFactory, "editor-sidebar", "outset");
    moduleDetailPanel = new ModuleDetailPanel(componentFactory);
    moduleDetailPanel.construct();
  }


  public ModuleDetailPanel getModuleDetailPanel() {
    return moduleDetailPanel;
  }

  /**
   * Header and detail panel each span one column and sit on separate rows.
   */
  @Override
  public void construct() {
    super.construct();
    addHeader(INSPECT, 1);
    row();
    addValue(moduleDetailPanel, 1);
    pack();
  }
}
