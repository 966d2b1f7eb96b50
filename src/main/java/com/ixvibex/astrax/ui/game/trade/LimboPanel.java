/*
 * Shows the items staged for a trade, the sell items and the buy items, in one scrollable list of
 * five buttons, with the net value and net weight above it. The owner passes both inventories and
 * their price modifiers to update. update stores them, resizes the scrollbar range, rewrites the
 * labels and refills the list. Scrolling refills the list from the stored inventories through
 * updateList. Clicking a filled button forwards a copy of its item to the VendorPanelListener
 * given to setListener, and the trade totals are read from the inventories stored by the last
 * update.
 */
package com.ixvibex.astrax.ui.game.trade;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Inventory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Item;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.IconLabel;
import com.ixvibex.astrax.ui.commons.Scrollbar;
import com.ixvibex.astrax.util.StandardFormats;

import java.util.ArrayList;

public class LimboPanel extends VerticalGroup {

    /**
     * Set only by update and null until then, which getTotalTradeValue and updateList check for.
     */
    Inventory<Resource> sellItems;
    /**
     * Stays -1 until update is first called, and multiplies sellItems.getValue() in the trade
     * value.
     */
    float sellPriceModifier = -1;
    Inventory<Resource> buyItems;
    /**
     * Stays -1 until update is first called, and multiplies buyItems.getValue() in the trade
     * value.
     */
    float buyPriceModifier = -1;

    TradeList inventoryList;

    Scrollbar scrollbar;
    IconLabel money;
    IconLabel weight;
    Label nameLabel;


    /**
     * Receives clicked items; while it is null, clicks are ignored.
     */
    TraderPanel.VendorPanelListener listener = null;


    public LimboPanel(final ComponentFactory componentFactory){
        super();
        this.space(10);

        final Table inventoryTable = new Table();

        // Five buttons in the "limbo" style, which form the visible window onto the combined sell
        // and buy list.
        inventoryList = new TradeList(componentFactory, "limbo", 5);
        inventoryList.align(Align.top);
        inventoryList.setListener(new TradeList.TradeListListener() {

            @Override
            public void onItemClicked (TradeItemButton itemButton) {
                Object object = itemButton.getUserObject();
                if (object instanceof Item){

                    // The listener gets the item from copy() with its full amount, not the
                    // button's user object, and no multiplier limits the amount as it does in
                    // TraderPanel.
                    final Item<Resource> copy = ((Item<Resource>) object).copy();

                    if (getListener() != null){
                        getListener().onItemClicked(copy, itemButton);
                    }

                }
            }
        });

        scrollbar = new Scrollbar(componentFactory, "default");
        scrollbar.setDirection(0, 1);
        scrollbar.setSize(28, inventoryList.getHeight());

        // The range starts at zero and is later set by update from the inventory sizes.
        scrollbar.setOffset(0);
        scrollbar.setMax(0);

        scrollbar.addListener(new ChangeListener() {
            @Override
            public void changed (ChangeEvent event, Actor actor) {

                // Refills the buttons from the new offset; before the first update this shows
                // empty lists.
                updateList();

            }
        });

        inventoryTable.add(inventoryList).pad(5);
        inventoryTable.add(scrollbar).pad(5).padLeft(50).fill();
        inventoryTable.pack();

        money = new IconLabel(componentFactory, "clear-28x28");
        money.setTouchable(Touchable.disabled);
        money.set("icon_resource_chipcoin", "");

        weight = new IconLabel(componentFactory, "clear-28x28");
        weight.setTouchable(Touchable.disabled);
        weight.set("icon_inline_weight_c", "");

        final HorizontalGroup traderGroup = new HorizontalGroup();
        traderGroup.space(10);
        traderGroup.addActor(money);
        traderGroup.addActor(weight);

        nameLabel = new Label("Items to trade", componentFactory.getSkin(), "small-no-bg");


        addActor(nameLabel);
        addActor(traderGroup);
        addActor(inventoryTable);

    }

    /**
     * Net value of the trade is the sell value times the sell modifier minus the buy value times
     * the buy modifier, e.g. 100*0.5 - 40*1.5 = -10. It returns 0 if either inventory has not been
     * set yet.
     */
    public float getTotalTradeValue () {

        if (sellItems == null){
            return 0;
        }

        if (buyItems == null){
            return 0;
        }

        return sellItems.getValue() * sellPriceModifier
                - buyItems.getValue()  * buyPriceModifier;
    }

    /**
     * Sell weight minus buy weight from the last update; both inventories must have been set
     * first.
     */
    public float getTotalTradeWeight () {
        return sellItems.getWeight() - buyItems.getWeight();
    }

    /**
     * True when neither stored inventory holds an item; it needs a prior update.
     */
    public boolean isTradeEmpty(){
        return sellItems.size() == 0 && buyItems.size() == 0;
    }


    /**
     * Stores the inventories and modifiers first, because updateList and the scroll listener read
     * these fields.
     */
    public void update (Inventory<Resource> sellItems, float sellPriceModifier, Inventory<Resource> buyItems, float buyPriceModifier) {
        this.sellItems = sellItems;
        this.buyItems = buyItems;
        this.sellPriceModifier = sellPriceModifier;
        this.buyPriceModifier = buyPriceModifier;

        // The scroll range is the number of entries beyond the visible buttons, at least 1. With 4
        // sell items, 3 buy items and 5 buttons it is 2, and with 3 entries in all it is 1.
        int maxScrollSize = Math.max(sellItems.size() + buyItems.size() - inventoryList.buttons.size(), 1);

        scrollbar.setMax(maxScrollSize);
        scrollbar.applyActionsToScrollbar();

        // Same net value as getTotalTradeValue, formatted for display.
        money.setText(StandardFormats.MONEY_ITEM.format(
                (sellItems.getValue()  * sellPriceModifier - buyItems.getValue() * buyPriceModifier)));

        // Runs after setMax, so the list is drawn with the scrollbar's offset under the new range.
        updateList();
        weight.setText(StandardFormats.WEIGHT.format(sellItems.getWeight() - buyItems.getWeight()));
    }

    /**
     * Passes empty lists when either inventory is missing, which clears every button, so a scroll
     * event before the first update still works.
     */
    private void updateList () {
        if (sellItems != null && buyItems != null){
            inventoryList.update(scrollbar.getOffset(), sellItems.getAllItems(), sellPriceModifier, buyItems.getAllItems(), buyPriceModifier);
        } else {
            inventoryList.update(scrollbar.getOffset(), new ArrayList<Item<Resource>>(), sellPriceModifier,new ArrayList<Item<Resource>>(), buyPriceModifier);
        }
    }

    public TraderPanel.VendorPanelListener getListener () {
        return listener;
    }

    public void setListener (TraderPanel.VendorPanelListener listener) {
        this.listener = listener;
    }
}
