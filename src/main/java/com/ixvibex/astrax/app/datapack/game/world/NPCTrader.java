/*
 * Trader implementation for NPC merchants. Money, last restock time and the price modifiers live
 * in a backing Merchant record, so replacing it with setMerchant swaps all of them at once. The
 * name comes from the creation settings, and a cargo bay holds the goods offered for sale. The
 * restock interval is kept on the trader itself, not in the Merchant.
 */
package com.ixvibex.astrax.app.datapack.game.world;

import com.ixvibex.astrax.app.datapack.game.Trader;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.MerchantCreationSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.CargoSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Cargobay;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.MultiStackInventory;

import java.util.Date;

/**
 * NPC trader whose money and price modifiers are kept in a {@link Merchant}
 */
public class NPCTrader implements Trader {

    private MerchantCreationSettings merchantCreationSettings;
    /**
     * Default bay capacity is 2.0. The float constructor replaces it with a bay sized to the given
     * capacity.
     */
    private Cargobay<Resource> sells = new Cargobay<>(new CargoSettings(2.0f));
    private int restockInterval;
    /**
     * Backing store for money, restock time and price modifiers. It starts as an empty record, so
     * the setters work before setMerchant is ever called.
     */
    private Merchant merchant = new Merchant();

    public NPCTrader() {
    }

    public NPCTrader(float totalCargoSystemCapacity) {
        sells = new Cargobay<>(new CargoSettings(totalCargoSystemCapacity));
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    public MerchantCreationSettings getMerchantCreationSettings() {
        return merchantCreationSettings;
    }

    public void setMerchantCreationSettings(MerchantCreationSettings merchantCreationSettings) {
        this.merchantCreationSettings = merchantCreationSettings;
    }

    public float getCurrentMoney() {
        return merchant.currentMoney;
    }

    public void setCurrentMoney(float currentMoney) {
        this.merchant.currentMoney = currentMoney;
    }

    public Date getLastRestock() {
        return merchant.lastRestock;
    }

    public void setLastRestock(Date lastRestock) {
        this.merchant.lastRestock = lastRestock;
    }

    public int getRestockInterval() {
        return restockInterval;
    }

    public void setRestockInterval(int restockInterval) {
        this.restockInterval = restockInterval;
    }

    public float getSellPriceModifier() {
        return merchant.sellPriceModifier;
    }

    public void setSellPriceModifier(float sellPriceModifier) {
        this.merchant.sellPriceModifier = sellPriceModifier;
    }

    public float getBuyPriceModifier() {
        return merchant.buyPriceModifier;
    }

    public void setBuyPriceModifier(float buyPriceModifier) {
        this.merchant.buyPriceModifier = buyPriceModifier;
    }

    /**
     * Called by NPCFactory.restockMerchant after refilling. It records the current time as the
     * start of the next interval.
     */
    public void onRestock() {
        merchant.lastRestock = new Date();
    }

    /**
     * Items to sell for the NPC
     */
    public Cargobay<Resource> getSells() {
        return sells;
    }

    @Override
    public float getMoney() {
        return merchant.currentMoney;
    }

    /**
     * Adds the signed amount to the merchant's money: positive values add and negative values
     * subtract.
     */
    @Override
    public void changeMoney(float money) {
        merchant.currentMoney += money;
    }

    @Override
    public String getName() {
        // Reads the name from the creation settings, not from the Merchant record's own name
        // field.
        return merchantCreationSettings.name;
    }

    @Override
    public float getMaxWeight() {
        return getSells().getMaxWeight();
    }

    @Override
    public MultiStackInventory<Resource> getInventory() {
        // Returns the result of copy() on the bay's inventory rather than the inventory object
        // itself. getSells gives direct access to the bay.
        return sells.getInventory().copy();
    }
}
