/*
 * Tabbed view of one module's details, with an "Overview" tab showing the ModulePanel and a
 * "Module I/O" tab showing a hint label above a FlowSystemInfoPanel. update pushes a
 * ModuleSettings into both tabs at once. Both child panels are constructed in the constructor
 * before they are added as tabs.
 */
package com.ixvibex.astrax.ui.editor.tools;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.TankSettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.tab.Tab;
import com.ixvibex.astrax.ui.editor.spacecraft.statistics.FlowSystemInfoPanel;

import java.util.ArrayList;
import java.util.List;

public class ModuleDetailPanel extends Tab {
  private ModulePanel modulePanel;
  private FlowSystemInfoPanel flowSystemInfoPanel;

  public ModuleDetailPanel(ComponentFactory factory) {
    super(factory, "default", null);

    modulePanel = new ModulePanel(factory);
    modulePanel.construct();
    modulePanel.align(Align.top);

    VerticalGroup flowGroup = new VerticalGroup();
    flowGroup.space(15f);


    Label flowHint = new Label("Module Production/Consumption.\nCan be empty.", componentFactory.getSkin(), "small-no-bg");
    flowSystemInfoPanel = new FlowSystemInfoPanel(factory);
    flowSystemInfoPanel.construct();

    flowGroup.addActor(flowHint);
    flowGroup.addActor(flowSystemInfoPanel);

    flowGroup.align(Align.top);

    addTab("Overview", modulePanel);
    addTab("Module I/O", flowGroup);
  }

  /**
   * A null module resets both tabs. Otherwise the flow panel gets a list holding the tank
   * settings, then the energy settings, leaving out whichever is null. A module with neither gets
   * an empty list, which the hint label describes as allowed.
   */
  public void update(ModuleSettings moduleSettings) {
    List<TankSettings> tanks = new ArrayList<TankSettings>();

    modulePanel.update(moduleSettings);

    if (moduleSettings != null) {
      if (moduleSettings.tankSettings != null) {
        tanks.add(moduleSettings.tankSettings);
      }
      if (moduleSettings.energySettings != null) {
        tanks.add(moduleSettings.energySettings);
      }

      flowSystemInfoPanel.update(tanks);
    }
    else {
      flowSystemInfoPanel.resetValues();
    }
  }
}
