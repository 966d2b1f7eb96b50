/*
 * Shows one party of a trade: a name label, money and weight readouts, 1x/10x/100x amount buttons
 * and a five-row scrollable item list. update takes either one inventory, showing the trader's
 * money and load, or a sell and a buy inventory, showing net value and net weight. Each call
 * stores what it shows, so the scroll listener can redraw the same data at a new offset. Clicking
 * an item passes a copy, limited to the chosen multiplier, to the VendorPanelListener. setTrader
 * must come before the single-inventory update, which reads the trader's money and name.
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
import com.ixvibex.astrax.app.datapack.game.Trader;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Inventory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Item;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.IconLabel;
import com.ixvibex.astrax.ui.commons.Scrollbar;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.buttons.ButtonGroup;
import com.ixvibex.astrax.util.StandardFormats;

public class TraderPanel extends VerticalGroup {

    /**
     * Both updates read it for the name label, and the single-inventory update also reads its
     * money.
     */
    protected Trader trader;

    protected TradeList inventoryList;

    protected Scrollbar scrollbar;
    protected IconLabel money;
    protected IconLabel weight;
    protected Label nameLabel;


    /**
     * Upper limit on the amount passed per click, set from the user object of the multiplier
     * button that changed.
     */
    private int itemMultiplier = 1;
    protected ButtonGroup<AstraXTextButton> multiplierGroup;

    protected AstraXTextButton amountMultiplierButton_x1;
    protected AstraXTextButton amountMultiplierButton_x10;
    protected AstraXTextButton amountMultiplierButton_x100;
    private ChangeListener itemMultiplierListener;

    VendorPanelListener listener = null;

    /**
     * Price state the single-list display uses, set by setDisplayedPrices.
     */
    private TradeItemButton.TradeState displayedPrices = TradeItemButton.TradeState.NEUTRAL;
    /**
     * These fields hold the last arguments given to update so scrolling can redraw them.
     * shownBuyItems is null after the single-inventory update, which selects the single-list
     * redraw.
     */
    private Inventory<Resource> shownItems;
    private float shownPriceModifier = 1;
    private Inventory<Resource> shownBuyItems;
    private float shownBuyPriceModifier = 1;


    public TraderPanel(final ComponentFactory componentFactory){
        super();
        this.space(10);

        final Table inventoryTable = new Table();

        inventoryList = new TradeList(componentFactory, 5);
        inventoryList.align(Align.top);


        inventoryList.setListener(new TradeList.TradeListListener() {

            @Override
            public void onItemClicked (TradeItemButton itemButton) {
                Object object = itemButton.getUserObject();
                if (object instanceof Item){

                    // Caps the amount at the multiplier: with multiplier 10, an item of amount 7
                    // yields 7 and one of amount 25 yields 10.
                    float amount = Math.min(((Item) object).getAmount(), getItemMultiplier());
                    // The listener gets this adjusted copy, not the button's user object.
                    final Item<Resource> copy = ((Item<Resource>) object).copy().withAmount(amount);

                    if (getListener() != null){
                        getListener().onItemClicked(copy, itemButton);
                    }

                }
            }
        });

        scrollbar = new Scrollbar(componentFactory, "default");
        scrollbar.setDirection(0, 1);
        scrollbar.setSize(28, inventoryList.getHeight());

        scrollbar.setOffset(0);
        scrollbar.setMax(0);

        scrollbar.addListener(new ChangeListener() {
            @Override
            public void changed (ChangeEvent event, Actor actor) {

                // Redraws with the arguments of the last update call; nothing is shown before one.
                if (shownItems == null){
                    return;
                }
                // Null buy items mean the last call was the single-inventory update.
                if (shownBuyItems == null){
                    inventoryList.update(scrollbar.getOffset(), shownItems.getAllItems(), shownPriceModifier, displayedPrices);
                } else {
                    inventoryList.update(scrollbar.getOffset(), shownItems.getAllItems(), shownPriceModifier, shownBuyItems.getAllItems(), shownBuyPriceModifier);
                }

            }
        });

        inventoryTable.add(inventoryList).pad(5);
        inventoryTable.add(scrollbar).pad(5).fill();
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

        multiplierGroup = new ButtonGroup<AstraXTextButton>();
        multiplierGroup.setUncheckLast(true);
        multiplierGroup.setMinCheckCount(1);
        multiplierGroup.setMaxCheckCount(1);

        itemMultiplierListener = new ChangeListener() {
            @Override
            public void changed (ChangeEvent event, Actor actor) {
                // Reads the Integer user object of the button that fired, so each button's
                // setUserObject value is the multiplier it selects, and that value must be an
                // Integer for the cast.
                setItemMultiplier((Integer)event.getTarget().getUserObject());
            }
        };

        amountMultiplierButton_x1 = new AstraXTextButton(componentFactory, "inventory-multiplier");
        amountMultiplierButton_x1.setText("1x");
        // The user object, not the text, decides the multiplier this button selects.
        amountMultiplierButton_x1.setUserObject(1);
        amountMultiplierButton_x1.addListener(itemMultiplierListener);

        amountMultiplierButton_x10 = new AstraXTextButton(componentFactory, "inventory-multiplier");
        amountMultiplierButton_x10.setText("10x");
        amountMultiplierButton_x10.setUserObject(10);
        amountMultiplierButton_x10.addListener(itemMultiplierListener);

        amountMultiplierButton_x100 = new AstraXTextButton(componentFactory, "inventory-multiplier");
        amountMultiplierButton_x100.setText("100x");
        amountMultiplierButton_x100.setUserObject(100);
        amountMultiplierButton_x100.addListener(itemMultiplierListener);

        // The group ties the three buttons together, while controlGroup below only places them.
        multiplierGroup.add(amountMultiplierButton_x1, amountMultiplierButton_x10, amountMultiplierButton_x100);



        final HorizontalGroup controlGroup = new HorizontalGroup();
        controlGroup.space(10);

        controlGroup.addActor(amountMultiplierButton_x1);
        controlGroup.addActor(amountMultiplierButton_x10);
        controlGroup.addActor(amountMultiplierButton_x100);

        // Stays empty until an update writes the trader's name or the fallback text.
        nameLabel = new Label("", componentFactory.getSkin(), "small-no-bg");


        addActor(nameLabel);
        addActor(traderGroup);
        addActor(controlGroup);
        addActor(inventoryTable);

    }

    /**
     * Keeps the list's copy and this panel's copy of the price state equal; the change shows at
     * the next update or scroll.
     */
    public void setDisplayedPrices(TradeItemButton.TradeState priceView){
        inventoryList.setPrices(priceView);
        displayedPrices = priceView;
    }

    public void setTrader(final Trader trader){
        this.trader = trader;
    }


    /**
     * Shows a single inventory with one price state, and the trader must already be set.
     */
    public void update (Inventory<Resource> items, float priceModifier) {

        // The scroll range counts the items beyond the five rows, at least 1, e.g. 8 items give 3.
        int maxScrollSize = Math.max(items.size() - inventoryList.buttons.size(), 1);

        shownItems = items;
        shownPriceModifier = priceModifier;
        // Clearing this makes the scroll listener use the single-list update.
        shownBuyItems = null;

        scrollbar.setMax(maxScrollSize);
        scrollbar.applyActionsToScrollbar();

        // In this mode the money readout is the trader's balance, not a trade value.
        money.setText(StandardFormats.MONEY_ITEM.format(trader.getMoney()));

        inventoryList.update(scrollbar.getOffset(), items.getAllItems(), priceModifier, displayedPrices);

        nameLabel.setText(trader.getName());
        // The weight shows the current load over the capacity, each formatted by WEIGHT.
        weight.setText(StandardFormats.WEIGHT.format(items.getWeight()) + "/" + StandardFormats.WEIGHT.format(items.getMaxWeight()));
    }


    /**
     * Shows the staged sell and buy inventories as one combined list, the same way LimboPanel
     * does.
     */
    public void update (Inventory<Resource> sellItems, float sellPriceModifier, Inventory<Resource> buyItems, float buyPriceModifier) {

        // Counts both inventories, e.g. 4 sell and 6 buy items over 5 rows give 5.
        int maxScrollSize = Math.max(sellItems.size() + buyItems.size() - inventoryList.buttons.size(), 1);

        shownItems = sellItems;
        shownPriceModifier = sellPriceModifier;
        shownBuyItems = buyItems;
        shownBuyPriceModifier = buyPriceModifier;

        scrollbar.setMax(maxScrollSize);
        scrollbar.applyActionsToScrollbar();

        money.setText(StandardFormats.MONEY_ITEM.format(
                (sellItems.getValue()  * sellPriceModifier - buyItems.getValue() * buyPriceModifier)));

        inventoryList.update(scrollbar.getOffset(), sellItems.getAllItems(), sellPriceModifier, buyItems.getAllItems(), buyPriceModifier);

        // Without a trader, this mode shows a generic title.
        if (trader == null){
            nameLabel.setText("Items to trade");
        } else {
            nameLabel.setText(trader.getName());
        }

        // Net weight is the sell weight minus the buy weight.
        weight.setText(StandardFormats.WEIGHT.format(sellItems.getWeight() - buyItems.getWeight()));
    }

    public int getItemMultiplier () {
        return itemMultiplier;
    }

    public void setItemMultiplier (int itemMultiplier) {
        this.itemMultiplier = itemMultiplier;
    }

    private Trader getTrader () {
        return trader;
    }

    public VendorPanelListener getListener () {
        return listener;
    }

    public void setListener (VendorPanelListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the item the panel builds on a click and the button that was clicked.
     */
    public interface VendorPanelListener {
        void onItemClicked(Item<Resource> item, TradeItemButton itemButton);
    }

}
