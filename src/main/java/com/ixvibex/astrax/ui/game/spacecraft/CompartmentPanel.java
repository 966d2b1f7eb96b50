/*
 * Shows one resource compartment as a single row: an icon, a name cut off with an ellipsis past a
 * width of 150, a stored-amount progress bar and the net rate. Labels are set through either
 * updateDisplayTexts overload and numbers through either updateValues overload. The overloads
 * differ only in whether the data comes from a Resource and TankCompartment or from plain
 * arguments.
 */
package com.ixvibex.astrax.ui.game.spacecraft;

import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.tanks.TankManager;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.StaticIcon;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;
import com.ixvibex.astrax.ui.commons.text.TextProgressbar;
import com.ixvibex.astrax.util.StandardFormats;

public class CompartmentPanel extends SimplePanel {

    private StaticIcon resourceIcon;
    private AstraXLabel compartmentName;
    private AstraXLabel netValue;
    private TextProgressbar progressBar;

    public CompartmentPanel(ComponentFactory componentFactory) {
        super(componentFactory, "buttons", null);
        this.resourceIcon = new StaticIcon(componentFactory.getSkin(), "secondary-clear");
        this.compartmentName = new AstraXLabel(componentFactory, null);
        this.compartmentName.setEllipsis(true);
        this.netValue = new AstraXLabel(componentFactory, null);
        this.progressBar = new TextProgressbar(componentFactory);
        // The bar shows counts in FLOAT_COUNT format rather than a built-in percentage.
        this.progressBar.setUsePercent(false);
        this.progressBar.setFormat(StandardFormats.FLOAT_COUNT);
        add(resourceIcon).padBottom(this.panelStyle.rowPadding).padRight(this.panelStyle.columnPadding);
        addValue(this.compartmentName).maxWidth(150);
        addValue(this.progressBar).minWidth(100);
        addValue(this.netValue);
        pack();
    }

    public void updateDisplayTexts(Resource resource) {
        this.resourceIcon.setInlineIcon(resource.icon);
        this.compartmentName.setText(resource.name);
    }

    public void updateDisplayTexts(String name, String icon) {
        this.resourceIcon.setInlineIcon(icon);
        this.compartmentName.setText(name);
    }

    public void updateValues(TankManager.TankCompartment compartment) {
        // The net rate is production minus consumption; for example, 5 produced and 8 consumed
        // shows -3 through the PERCENT format.
        this.netValue.setText(StandardFormats.PERCENT.format(compartment.getProduction() - compartment.getConsumption()));
        this.progressBar.setBaseValue(compartment.getMax());
        // The bar takes the capacity as its base value and the fill as a fraction of it; for
        // example, 40 stored of 160 gives 0.25.
        this.progressBar.setValue(compartment.getStored() / compartment.getMax());
    }

    public void updateValues(float netRate, float stored, float max) {
        this.netValue.setText(StandardFormats.PERCENT.format(netRate));
        this.progressBar.setBaseValue(max);
        // This follows the same split as the compartment overload: netRate is shown as given, and
        // stored/max is the fill fraction.
        this.progressBar.setValue(stored / max);
    }

    interface CompartmentPanelListener {
        void onConfigureButtonClicked();
    }

}
