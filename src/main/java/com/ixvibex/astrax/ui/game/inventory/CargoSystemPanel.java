/*
 * Shows the inventories of a cargo system in a list and, beside it, the contents of whichever one
 * is selected. update rebuilds the list from a CargoSystem, wrapping each inventory with a
 * numbered label. The list's change listener passes the selected wrapper's payload to
 * updateDisplayedInventory, which hands it to the embedded InventoryPanel. As a game-menu tab it
 * offers no control buttons.
 */
package com.ixvibex.astrax.ui.game.inventory;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.CargoSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.MultiStackInventory;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.Button;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.widgets.SelectBoxWrapper;
import com.ixvibex.astrax.ui.game.menu.TabbedGameMenu;

import java.util.ArrayList;

public class  CargoSystemPanel extends SimplePanel implements TabbedGameMenu.GameMenuTab {

    public final static String INVENTORY_AVAILABLE = "Available Inventories:";
    public final static String INVENTORY_HINT = "Click on an Inventory to see its contents.";

    /**
     * Each entry pairs a display label with the MultiStackInventory it stands for; the label is
     * what the list shows.
     */
    protected List<SelectBoxWrapper<MultiStackInventory>> inventoryList;
    protected InventoryPanel inventoryPanel;

    public CargoSystemPanel(ComponentFactory componentFactory){
        super(componentFactory, "gameMenu", "default");

        inventoryList = new List<>(componentFactory.getSkin());

        inventoryPanel = new InventoryPanel(componentFactory);

        inventoryList.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Fires on every selection change, including when setItems replaces the list; with
                // an empty list getSelected() is null and nothing is displayed.
                if (inventoryList.getSelected() != null) {
                    updateDisplayedInventory(inventoryList.getSelected().getPayload());
                }
            }
        });

        // Three rows: the heading, then the inventory list and the inventory panel side by side,
        // then the hint.
        addLabel(INVENTORY_AVAILABLE, Align.center);
        row();
        addValue(inventoryList, Align.center);
        addValue(inventoryPanel, Align.center);
        row();
        addLabel(INVENTORY_HINT, Align.center);
        pack();

    }

    public void update(CargoSystem cargo) {

        // A fresh array is built on each call and replaces the list's items, so inventories
        // removed from the cargo system disappear from the list.
        Array<SelectBoxWrapper<MultiStackInventory>> items = new Array<>();

        // Labels are numbered from one; for index 0 with an inventory named "Hold", the entry
        // reads "[1] Hold".
        for ( int i = 0; i < cargo.getInventoryCount(); i++ ){
            // The list holds wrappers with a MultiStackInventory payload, as the field and the
            // listener expect.
            items.add(new SelectBoxWrapper<MultiStackInventory>("["+(i+1)+"] " + cargo.getInventory(i).getName(), cargo.getInventory(i).getInventory()));
        }

        inventoryList.setItems(items);




    }

    /**
     * Can also be called directly; the inventory goes straight to InventoryPanel.updateWith, which
     * empties the grid when given null.
     */
    public void updateDisplayedInventory(MultiStackInventory inventory){

        inventoryPanel.updateWith(inventory);

    }

    /**
     * A new empty list on every call, so this tab adds no control buttons to the menu.
     */
    @Override
    public java.util.List<Button> getControlButtons() {
        return new ArrayList<Button>();
    }
}
