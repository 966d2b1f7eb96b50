/*
 * Shows a trade form in three columns: the player's goods, a middle "limbo" area of staged goods,
 * and the vendor's goods. Clicking an item in a side panel takes it out of that party's inventory
 * and stages it in the sell or buy inventory. Clicking a staged item in limbo hands it back to its
 * owner. Every click refreshes limbo first and then both side panels. setTradingParties must run
 * before any click or update, because the two side inventories come from the traders it receives.
 * validateForm checks the staged total against both parties' money and cargo room, and resetForm
 * returns all staged goods.
 */
package com.ixvibex.astrax.ui.game.trade;

import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.Trader;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.NPCTrader;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.CargoSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Inventory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Item;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.forms.AbstractForm;
import com.ixvibex.astrax.ui.commons.forms.Form;
import com.ixvibex.astrax.ui.commons.forms.ValidationResult;

import java.util.List;
import java.util.Objects;

@SuppressWarnings("deprecation")
public class TradingPanel extends AbstractForm {
    Trader self;
    TraderPanel selfTradePanel;
    Trader vendor;
    TraderPanel vendorTradePanel;
    LimboPanel limboPanel;

    /**
     * Goods the player has staged for sale; they stay out of selfInventory while staged.
     */
    Inventory<Resource> itemsToSell;
    /**
     * Stays at -1 until a setter or setTradingParties assigns it, and is passed to the player's
     * panel and to limbo for pricing.
     */
    float sellPriceModifier = -1;
    Inventory<Resource> itemsToBuy;
    float buyPriceModifier = -1;

    Inventory<Resource> selfInventory;
    Inventory<Resource> vendorInventory;

    public TradingPanel(final ComponentFactory factory) {
        super(factory);

        // Both staging inventories get Float.MAX_VALUE capacity so staging never fails on weight;
        // the real capacity checks happen in validateForm.
        CargoSettings infiniteCargo = new CargoSettings(Float.MAX_VALUE);
        itemsToBuy = new Inventory<>(new EntityID("limbo"), infiniteCargo);
        itemsToSell = new Inventory<>(new EntityID("limbo"), infiniteCargo);

        limboPanel = new LimboPanel(factory);
        limboPanel.setListener(new TraderPanel.VendorPanelListener() {
            @Override
            public void onItemClicked(Item<Resource> item, TradeItemButton button) {
                // The clicked button's trade state decides the owner: a staged BUY item goes back
                // to the vendor and a staged SELL item back to the player.
                if (Objects.equals(button.getTradeState(), TradeItemButton.TradeState.BUY)) {
                    item.withAmount(Math.min(item.getAmount(), vendorTradePanel.getItemMultiplier()));
                    itemsToBuy.remove(item);
                    getVendorInventory().add(item);
                }
                if (Objects.equals(button.getTradeState(), TradeItemButton.TradeState.SELL)) {
                    item.withAmount(Math.min(item.getAmount(), selfTradePanel.getItemMultiplier()));
                    itemsToSell.remove(item);
                    getSelfInventory().add(item);
                }
                // Limbo is refreshed before update, which redraws the side panels and packs the
                // layout.
                updateLimbo();
                update();
            }
        });
        selfTradePanel = new TraderPanel(factory);
        selfTradePanel.setListener(new TraderPanel.VendorPanelListener() {
            @Override
            public void onItemClicked(Item<Resource> item, TradeItemButton button) {
                // The clicked item's whole amount leaves the player's inventory and is staged for
                // sale.
                getSelfInventory().remove(item.getObject(), item.getAmount());
                itemsToSell.add(item);
                updateLimbo();
                update();
            }
        });
        selfTradePanel.setDisplayedPrices(TradeItemButton.TradeState.SELL);

        vendorTradePanel = new TraderPanel(factory);
        vendorTradePanel.setListener(new TraderPanel.VendorPanelListener() {
            @Override
            public void onItemClicked(Item<Resource> item, TradeItemButton button) {
                // The vendor's item is removed by resource and amount, then staged as a purchase.
                getVendorInventory().remove(item.getObject(), item.getAmount());
                itemsToBuy.add(item);
                updateLimbo();
                update();
            }
        });
        vendorTradePanel.setDisplayedPrices(TradeItemButton.TradeState.BUY);

        add(selfTradePanel);
        add(limboPanel).padLeft(50).padRight(50);
        add(vendorTradePanel);
    }

    public void setSellPriceModifier(float sellPriceModifier) {
        this.sellPriceModifier = sellPriceModifier;
    }

    public void setBuyPriceModifier(float buyPriceModifier) {
        this.buyPriceModifier = buyPriceModifier;
    }

    /**
     * Both arguments null clears the panel and resets both modifiers to 1. Otherwise getInventory
     * is called on each argument, so both must be non-null. Only an NPCTrader vendor supplies new
     * modifiers; any other vendor keeps the current values.
     */
    public void setTradingParties(Trader vendor, Trader player) {
        if (vendor == null && player == null) {
            this.vendor = null;
            self = null;
            selfInventory.clear();
            vendorInventory.clear();
            selfTradePanel.setTrader(null);
            vendorTradePanel.setTrader(null);
            sellPriceModifier = 1f;
            buyPriceModifier = 1f;
            return;
        }

        this.vendor = vendor;
        this.self = player;
        this.selfInventory = player.getInventory();
        this.vendorInventory = vendor.getInventory();
        if (vendor instanceof NPCTrader) {
            NPCTrader npc = (NPCTrader) vendor;
            sellPriceModifier = npc.getSellPriceModifier();
            buyPriceModifier = npc.getBuyPriceModifier();
        }

        selfTradePanel.setTrader(player);
        vendorTradePanel.setTrader(vendor);
    }

    /**
     * Each side panel shows its inventory priced with its own modifier: the player at the sell
     * modifier, the vendor at the buy modifier.
     */
    public void update() {
        selfTradePanel.update(selfInventory, sellPriceModifier);
        vendorTradePanel.update(vendorInventory, buyPriceModifier);
        pack();
    }

    public Inventory<Resource> getSelfInventory() {
        return selfInventory;
    }

    public Inventory<Resource> getVendorInventory() {
        return vendorInventory;
    }

    /**
     * The player gains the limbo total and the vendor loses the same amount, so a total of 50
     * moves 50 from vendor to player. No items move here, and null is returned.
     */
    @Deprecated
    public List<Item<Resource>> performTransaction() {
        self.changeMoney(limboPanel.getTotalTradeValue());
        selfTradePanel.update(selfInventory, sellPriceModifier);
        vendor.changeMoney(-limboPanel.getTotalTradeValue());
        vendorTradePanel.update(vendorInventory, buyPriceModifier);

        updateLimbo();
        selfTradePanel.update(selfInventory, sellPriceModifier);
        vendorTradePanel.update(vendorInventory, buyPriceModifier);
        return null;
    }

    private void updateLimbo() {
        limboPanel.update(itemsToSell, sellPriceModifier, itemsToBuy, buyPriceModifier);
    }

    public LimboPanel getLimboPanel() {
        return limboPanel;
    }

    @Override
    public ValidationResult validateForm(ValidationResult result) {
        float totalTradeValue = limboPanel.getTotalTradeValue();
        // A negative total means the player pays. For example, a total of -50 against 40 money is
        // invalid.
        if (totalTradeValue < 0 && Math.abs(totalTradeValue) > self.getMoney()) {
            result.status(Form.ValidationStatus.INVALID);
            result.addMessage("Not enough money!");
        }
        // A positive total means the vendor pays, so it is checked against the vendor's money.
        if (totalTradeValue > 0 && Math.abs(totalTradeValue) > vendor.getMoney()) {
            result.status(Form.ValidationStatus.INVALID);
            result.addMessage("Trader has not enough money!");
        }
        // A zero total is rejected only when limbo holds nothing; a balanced swap of goods passes.
        if (Math.abs(totalTradeValue) == 0 && limboPanel.isTradeEmpty()) {
            result.status(Form.ValidationStatus.INVALID);
            result.addMessage("Nothing to trade!");
        }
        // The staged weights are checked against the real receiving inventories: bought goods
        // against the player's cargo, sold goods against the vendor's.
        float buyWeight = itemsToBuy.getWeight();
        if (!selfInventory.canAdd(buyWeight)) {
            result.status(Form.ValidationStatus.INVALID);
            result.addMessage("No room for goods!");
        }
        float sellWeight = itemsToSell.getWeight();
        if (!vendorInventory.canAdd(sellWeight)) {
            result.status(Form.ValidationStatus.INVALID);
            result.addMessage("Trader has no room for goods!");
        }
        // The checks do not stop at the first failure: each failing one sets INVALID and adds its
        // own message.
        return result;
    }

    @Override
    public void resetValues() {
    }

    @Override
    public void resetStyles() {
    }

    /**
     * Drops the staged goods without returning them to their owners; resetForm returns them before
     * calling this.
     */
    public void clearTrade() {
        itemsToBuy.clear();
        itemsToSell.clear();
        updateLimbo();
    }

    @Override
    public void resetForm() {
        // "cancel" all ops
        for (Item<Resource> item : itemsToBuy.getAllItems()) {
            // Copies of each staged item go back to the side they came from, before clearTrade
            // empties the staging inventories.
            vendorInventory.add(item.copy());
        }
        for (Item<Resource> item : itemsToSell.getAllItems()) {
            selfInventory.add(item.copy());
        }

        clearTrade();

        selfTradePanel.update(selfInventory, sellPriceModifier);
        vendorTradePanel.update(vendorInventory, buyPriceModifier);
    }
}
