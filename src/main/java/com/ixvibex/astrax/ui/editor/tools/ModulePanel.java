/*
 * Overview tab for a single module, showing its name, a row of function icons, a read-only
 * description, and its weight and value. construct lays out the fields, update fills them from a
 * ModuleSettings, and resetValues shows "-" in every text field. Icons are rebuilt on each update,
 * one for every non-null settings block on the module.
 */
package com.ixvibex.astrax.ui.editor.tools;

import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.TankSettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.IconLabel;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.util.StandardFormats;

public class ModulePanel extends SimplePanel {
  private Label nameValue;
  private TextArea descriptionValue;
  private HorizontalGroup iconGroup;
  private IconLabel weightValue;
  private IconLabel valueValue;

  /**
   * Fields are created here but only placed in the table by construct, so construct must be called
   * before the panel is shown.
   */
  public ModulePanel (ComponentFactory componentFactory) {
    super(componentFactory, "editor", "tab-inner");

    nameValue = new Label("-", componentFactory.getSkin(), "default-no-bg");

    iconGroup = new HorizontalGroup();
    iconGroup.center();
    iconGroup.pad(6, 3, 6, 3);

    descriptionValue = new TextArea("", componentFactory.getSkin(), "editor");
    // Disabled so the description can be shown but not edited.
    descriptionValue.setDisabled(true);
    descriptionValue.setPrefRows(3);

    weightValue = new IconLabel(componentFactory, "editor");
    weightValue.set("icon_inline_weight", "0.0");

    valueValue = new IconLabel(componentFactory, "editor");
    valueValue.set("icon_inline_coins", "0.0");
  }

  /**
   * Weight and value lose their "0.0" placeholders and show "-"; the icon row is not cleared here.
   */
  @Override
  public void resetValues() {
    super.resetValues();
    nameValue.setText("-");
    descriptionValue.setText("-");
    weightValue.setText("-");
    valueValue.setText("-");
  }

  @Override
  public void construct() {
    super.construct();

    addValue(nameValue, 1);

    addValue(iconGroup, 1);

    // The minimum height keeps the row from collapsing when a module has no function icons.
    getCell(iconGroup).minHeight(32f);

    row();

    // The description spans both columns, below the name and icon cells.
    addValue(descriptionValue, 2);

    row();

    addValue(weightValue, 1);
    addValue(valueValue, 1);

    row();
  }

  /**
   * A null module only resets the text, so the icons from the last module stay until a non-null
   * update clears them.
   */
  public void update(ModuleSettings module) {
    if (module == null) {
      resetValues();
      return;
    }

    // Clearing first keeps icons from building up across repeated updates.
    iconGroup.clearChildren();

    if (module.marketSettings != null) {
      iconGroup.addActor(new Image(componentFactory.getSkin(), "icon_function_trade"));
    }
    if (module.cockpitSettings != null) {
      iconGroup.addActor(new Image(componentFactory.getSkin(), "icon_function_cockpit"));
    }
    if (module.cargoSettings != null) {
      iconGroup.addActor(new Image(componentFactory.getSkin(), "icon_function_cargo"));
    }
    if (module.dockerSettings != null) {
      iconGroup.addActor(new Image(componentFactory.getSkin(), "icon_function_docking"));
    }
    if (module.drillSettings != null) {
      iconGroup.addActor(new Image(componentFactory.getSkin(), "icon_function_mining"));
    }
    if (module.thrusterSettings != null) {
      iconGroup.addActor(new Image(componentFactory.getSkin(), "icon_function_thruster"));
    }
    if (module.quarterSettings != null) {
      iconGroup.addActor(new Image(componentFactory.getSkin(), "icon_function_quarters"));
    }
    // The tank and energy icons come from the resource each tank holds rather than a fixed skin
    // name.
    if (module.tankSettings != null) {
      iconGroup.addActor(getTankIcon(module.tankSettings));
    }
    if (module.energySettings != null) {
      iconGroup.addActor(getTankIcon(module.energySettings));
    }

    nameValue.setText(module.name);
    descriptionValue.setText(module.description);
    // The unit suffix is appended after the number has been formatted.
    weightValue.setText(StandardFormats.WEIGHT.format(module.weight) + " t");
    // module.value is boxed into a Float before it is passed to the money format.
    valueValue.setText(StandardFormats.MONEY_ITEM.format(Float.valueOf(module.value)));
  }

  /**
   * Looks up the fuel-type resource and uses its icon name in the skin. The cast assumes
   * findResource returns a Resource for every fuel type used by a tank.
   */
  private Image getTankIcon(TankSettings tankSettings) {
    Resource resource = (Resource) AstraXApp.astraX.findResource(tankSettings.fuelType);
    return new Image(componentFactory.getSkin(), resource.getIcon());
  }
}
