/*
 * Shows one tank, producer or consumer row inside a compartment: a configure button, an icon, a
 * name, an optional progress bar, a net rate and an efficiency. The two updateValues overloads
 * decide whether the bar is shown. The two-value form hides it for rows with no storage, and the
 * four-value form fills it and shows it. Efficiency arrives as a fraction and is scaled by 100
 * before formatting.
 */
package com.ixvibex.astrax.ui.game.spacecraft;

import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.buttons.StaticIcon;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;
import com.ixvibex.astrax.ui.commons.text.TextProgressbar;
import com.ixvibex.astrax.util.StandardFormats;

public class TankManagerEntry extends SimplePanel {

    private StaticIcon icon;
    private AstraXLabel compartmentName;
    private AstraXLabel netValue;
    private AstraXLabel efficiencyValue;
    private TextProgressbar progressBar;
    private AstraXButton configureButton;

    public TankManagerEntry(ComponentFactory componentFactory) {
        super(componentFactory);
        this.icon = new StaticIcon(componentFactory.getSkin(), "secondary-clear");
        this.compartmentName = new AstraXLabel(componentFactory, null);
        this.compartmentName.setEllipsis(true);
        this.netValue = new AstraXLabel(componentFactory, null);
        this.efficiencyValue = new AstraXLabel(componentFactory, null);
        this.progressBar = new TextProgressbar(componentFactory);
        this.progressBar.setUsePercent(false);
        this.progressBar.setFormat(StandardFormats.FLOAT_COUNT);
        this.configureButton = new AstraXButton(componentFactory, "icon_inline_cog", "primary");
        add(this.configureButton).padBottom(this.panelStyle.rowPadding).padRight(this.panelStyle.columnPadding);
        add(this.icon).padBottom(this.panelStyle.rowPadding).padRight(this.panelStyle.columnPadding);
        addValue(this.compartmentName).maxWidth(150);
        // The bar is added with fill() so it stretches across its cell, and it gets the panel
        // style's row and column padding.
        add(this.progressBar).fill().padBottom(this.panelStyle.rowPadding).padRight(this.panelStyle.columnPadding);
        addValue(this.netValue).minWidth(30).maxWidth(50);
        addValue(this.efficiencyValue).minWidth(50).maxWidth(70);
        pack();
    }

    public void prioritySetDisabled(boolean priorityDisabled) {
    }

    public void updatePriority(int priority) {
    }

    public void updateDisplayTexts(String name, String icon) {
        this.icon.setInlineIcon(icon);
        this.compartmentName.setText(name);
    }

    public void updateValues(float netRate, float efficiency) {
        this.netValue.setText(StandardFormats.PERCENT.format(netRate));
        // Efficiency is a fraction, so 0.85 becomes 85 before formatting and gets a trailing " %".
        this.efficiencyValue.setText(StandardFormats.PERCENT.format(efficiency * 100) + " %");
        // Visibility is changed only when it differs, so repeated updates leave the bar untouched.
        if (this.progressBar.isVisible())
            this.progressBar.setVisible(false);
    }

    public void updateValues(float netRate, float stored, float max, float efficiency) {
        this.netValue.setText(StandardFormats.PERCENT.format(netRate));
        this.efficiencyValue.setText(StandardFormats.PERCENT.format(efficiency * 100) + " %");
        this.progressBar.setBaseValue(max);
        // The bar takes max as its base value and stored/max as its fill; for example, 30 of 120
        // gives 0.25.
        this.progressBar.setValue(stored / max);
        // A row that was switched to the two-value overload earlier becomes visible again here.
        if (!this.progressBar.isVisible())
            this.progressBar.setVisible(true);
    }

}
