/*
 * Shows a module's name, description, weight and value, plus a row of icons marking which
 * functions the module has. construct places the name and icons on the first row, the description
 * across two columns, and weight and value on the last row. update fills them from a
 * ModuleSettings, or resets them when given null.
 */
package com.ixvibex.astrax.ui.editor.statistics;

import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.game.resources.Resource;
import com.ixvibex.astrax.game.settings.satellite.TankSettings;
import com.ixvibex.astrax.game.structures.systems.ModuleSettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.IconLabel;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.util.StandardFormats;

public class ModuleSettingsPanel extends SimplePanel {
    private Label nameValue;
    private TextArea descriptionValue;
    private IconLabel weightValue;
    private IconLabel valueValue;
    /**
     * Holds one icon for each function the module has; each update rebuilds it.
     */
    private HorizontalGroup iconGroup;

    public ModuleSettingsPanel(ComponentFactory componentFactory) {
        super(componentFactory, "editor");
        this.nameValue = new Label("-", componentFactory.getSkin());
        this.iconGroup = new HorizontalGroup();
        this.iconGroup.center();
        this.iconGroup.pad(6, 3, 6, 3);

        this.descriptionValue = new TextArea("", componentFactory.getSkin());
        this.descriptionValue.setDisabled(true);
        this.descriptionValue.setPrefRows(3);

        // IconLabel pairs an inline icon with text; the "0.0" set here is replaced by update or
        // resetValues.
        this.weightValue = new IconLabel(componentFactory.getSkin(), "editor");
        this.weightValue.set("icon_inline_weight", "0.0");
        this.valueValue = new IconLabel(componentFactory.getSkin(), "editor");
        this.valueValue.set("icon_inline_coins", "0.0");
    }

    @Override
    public void resetValues() {
        super.resetValues();
        this.nameValue.setText("-");
        this.descriptionValue.setText("-");
        this.weightValue.setText("-");
        this.valueValue.setText("-");
    }

    @Override
    public void construct() {
        super.construct();
        addValue(nameValue, 1);
        addValue(iconGroup, 1);
        // A minimum height of 32 keeps the first row from collapsing when the module has no
        // function icons.
        getCell(iconGroup).minHeight(32);
        row();
        // Spans both columns of the rows above and below.
        addValue(descriptionValue, 2);
        row();
        addValue(weightValue, 1);
        addValue(valueValue, 1);
        row();
    }

    public void update(ModuleSettings module) {
        if (module == null) {
            resetValues();
            return;
        }
        // Removes the previous module's icons first; without this they would pile up across
        // updates.
        iconGroup.clearChildren();
        // Icons are added in this fixed order, one for each settings object that is not null, so a
        // module with cargo and thruster settings shows the cargo icon first.
        if (module.cockpitSettings != null) {
            iconGroup.addActor(new Image(componentFactory.getSkin(), "icon_editor_cockpit_up"));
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
            iconGroup.addActor(new Image(componentFactory.getSkin(), "icon_editor_quarters_up"));
        }
        if (module.tankSettings != null) {
            iconGroup.addActor(getTankIcon(module.tankSettings));
        }
        if (module.energySettings != null) {
            // Energy settings are handled as tank settings, so this icon also comes from the fuel
            // type's resource.
            iconGroup.addActor(getTankIcon(module.energySettings));
        }
        nameValue.setText(module.name);
        descriptionValue.setText(module.description);
        // The " t" suffix is appended after formatting, so the formatter gets the number.
        weightValue.setText(StandardFormats.WEIGHT.format(module.weight) + " t");
        valueValue.setText(StandardFormats.MONEY_ITEM.format(module.value));
    }

    /**
     * Finds the resource for the tank's fuel type in the core data pack and builds an image from
     * that resource's icon drawable.
     */
    private Image getTankIcon(TankSettings tankSettings) {
        Resource resource = (Resource) AstraXGame.astraX.getCoreDataPack().findResourceByID(tankSettings.fuelType);
        return new Image(componentFactory.getSkin(), resource.getIcon());
    }
}
