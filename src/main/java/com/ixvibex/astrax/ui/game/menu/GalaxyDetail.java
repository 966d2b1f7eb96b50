/*
 * Shows a galaxy's name, type, approximate system count and sector coordinates as labelled rows in
 * a panel. construct lays out the rows once, update and updateCoordinates overwrite the value
 * labels in place, and resetValues puts the placeholders back.
 */
package com.ixvibex.astrax.ui.game.menu;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.panels.AbstractPanel;
import com.ixvibex.astrax.util.StandardFormats;

public class GalaxyDetail extends AbstractPanel
{

    private Label galaxyNameValue = new Label("-", panelStyle.labelStyle);
    private Label galaxyTypeValue = new Label("-", panelStyle.labelStyle);
    private Label systemCountValue = new Label("-", panelStyle.labelStyle);
    private Label yCoordinateValue = new Label("-", panelStyle.labelStyle);
    private Label xCoordinateValue = new Label("-", panelStyle.labelStyle);

    public GalaxyDetail(ComponentFactory componentFactory)
    {
        super(componentFactory);
    }

    @Override
    public void resetValues()
    {
        galaxyNameValue.setText("-");
        galaxyTypeValue.setText("-");
        systemCountValue.setText("-");
        // The two coordinates go blank instead of showing the dash placeholder used by the other
        // three values.
        xCoordinateValue.setText("");
        yCoordinateValue.setText("");
    }

    @Override
    public void construct()
    {
        super.construct();

        // Removing existing cells first means a second construct call rebuilds the rows instead of
        // adding a duplicate set.
        clear();
        addRow("Name", galaxyNameValue, 1);
        row();
        addRow("Type", galaxyTypeValue, 1);
        row();
        addRow("System Count", systemCountValue, 1);
        row();
        // A nested table puts X and Y side by side in one value cell, each at least half the
        // normal value width, with Y padded from X by the column padding.
        Table coordinateTable = new Table();
        coordinateTable.add(xCoordinateValue).minWidth(panelStyle.minValueWidth / 2f).fill();
        coordinateTable.add(yCoordinateValue).minWidth(panelStyle.minValueWidth / 2f).padLeft(panelStyle.columnPadding).fill();
        addRow("Coordinates", coordinateTable, 1);
        row();
        pack();
    }

    // xxx hook into actual model to show details!
    public void update(String name, String galaxyType, int systemCount)
    {
        galaxyNameValue.setText(name);
        galaxyTypeValue.setText(galaxyType);
        // The count goes through the HUD number format and gets a "ca. " prefix, so it reads as an
        // estimate.
        systemCountValue.setText("ca. " + StandardFormats.MONEY_HUD.format(systemCount));
        // Packing again lets the panel grow to fit a longer name or type.
        pack();
    }

    public void updateCoordinates(int xSector, int ySector)
    {
        // Unlike update, no pack follows, so the panel keeps its current size when coordinates
        // change.
        xCoordinateValue.setText(xSector + "");
        yCoordinateValue.setText(ySector + "");
    }

}
