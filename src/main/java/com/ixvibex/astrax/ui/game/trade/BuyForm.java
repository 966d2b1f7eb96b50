/*
 * Lets the player pick goods from a merchant into a middle buying list and validates the purchase.
 * Clicking an item in the merchant panel moves a clamped amount, at the merchant's marked-up
 * price, into itemsToBuy. Clicking it in the middle panel moves it back at the resource's plain
 * value. setPlayer and setMerchant must be called before update or validateForm, since both read
 * the trader fields and the cargo bays those setters build. The multiplier buttons set how many
 * units each click moves.
 */
package com.ixvibex.astrax.ui.game.trade;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ixvibex.astrax.app.datapack.game.Trader;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.NPCTrader;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.CargoSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Cargobay;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Item;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.forms.AbstractForm;
import com.ixvibex.astrax.ui.commons.forms.Form;
import com.ixvibex.astrax.ui.commons.forms.ValidationResult;

import java.util.List;

public class BuyForm extends AbstractForm {

    protected MultiplierButtons multiplierButtons;

    /**
     * These are the units requested per click; the click handlers clamp the value to between 1 and
     * the clicked item's amount.
     */
    private float amountMultiplier = 1;

    // Player trading stuff
    protected Trader player;
    protected MerchantPanel playerPanel;
    protected MerchantInfoPanel playerInfo;
    protected Cargobay<Resource> playerItems;

    // Merchant trading stuff
    protected Trader merchant;
    /**
     * This is the multiplier on the merchant's prices. setMerchant changes it only for NPCTrader
     * merchants, so other traders keep whatever value it last held, starting at 1.
     */
    protected float merchantSellPriceMarkup = 1;
    protected MerchantPanel merchantPanel;
    protected MerchantInfoPanel merchantInfo;
    protected Cargobay<Resource> merchantItems;

    // Limbo
    protected MerchantPanel limboPanel;
    protected LimboInfoPanel limboInfo;
    protected Cargobay<Resource> itemsToBuy;

    public BuyForm(ComponentFactory componentFactory) {
        super(componentFactory, "default", "panel-tech-deco2");
        multiplierButtons = new MultiplierButtons(componentFactory);
        multiplierButtons.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Only events whose target carries an Integer user object change the multiplier;
                // all other events are ignored.
                if (event.getTarget().getUserObject() instanceof Integer) {
                    setAmountMultiplier((Integer) event.getTarget().getUserObject());
                }
            }
        });

        // Float.MAX_VALUE leaves the buying list without a practical weight cap. Carry weight is
        // checked in validateForm against the player's inventory instead.
        CargoSettings cargoSettings = new CargoSettings(Float.MAX_VALUE);
        itemsToBuy = new Cargobay<>(cargoSettings);
        limboPanel = new MerchantPanel(componentFactory, 1, 5);
        limboPanel.setListener(new MerchantPanel.MerchantPanelListener() {

            @Override
            public void onItemClicked(Item<Resource> item) {
                // For example, a multiplier of 10 on a stack of 4 moves 4, and a multiplier of 1
                // moves 1.
                float itemAmount = MathUtils.clamp(1 * amountMultiplier, 1, item.getAmount());
                // The base price is taken from the resource's value rather than by dividing out
                // the markup, so moving an item back and forth cannot stack the markup.
                item.withAmount(itemAmount).withBasePrice(item.getObject().getValue());

                itemsToBuy.remove(item);
                merchantItems.add(item);

                // updateLimbo refreshes the middle panel and its totals, and update then refreshes
                // both trader sides.
                updateLimbo();
                update();
            }
        });
        limboInfo = new LimboInfoPanel(componentFactory);
        limboInfo.update("Items to Buy");

        // Customer Trade stuff
        playerPanel = new MerchantPanel(componentFactory, 1, 5);
        // In a buy form the player's side is display only.
        playerPanel.setButtonsDisabled(true);
        playerInfo = new MerchantInfoPanel(componentFactory);

        merchantPanel = new MerchantPanel(componentFactory);
        merchantPanel.setListener(new MerchantPanel.MerchantPanelListener() {

            @Override
            public void onItemClicked(Item<Resource> item) {
                float itemAmount = MathUtils.clamp(1 * amountMultiplier, 1, item.getAmount());
                // The marked-up price is applied as the item enters the buying list; for example,
                // a base of 10 at a markup of 1.5 becomes 15.
                item.withAmount(itemAmount).withBasePrice(item.basePrice * merchantSellPriceMarkup);

                itemsToBuy.add(item);
                merchantItems.remove(item);

                updateLimbo();
                update();
            }
        });
        merchantInfo = new MerchantInfoPanel(componentFactory);

        // Add actors
        updateLimbo();
        add(multiplierButtons).padBottom(5).colspan(3).right();
        row();
        add(playerInfo).fill().padBottom(5);
        add(limboInfo).fill().padBottom(5);
        add(merchantInfo).fill().padBottom(5);
        row();
        add(playerPanel).top();
        add(limboPanel).padLeft(50).padRight(50);
        add(merchantPanel).top();
        row();
        pack();
    }

    public void setPlayer(Trader player) {
        this.player = player;
        this.playerInfo.update(player.getName());
        CargoSettings cargoSettings = new CargoSettings(player.getMaxWeight());
        playerItems = new Cargobay<>(cargoSettings);
        List<Item<Resource>> allItems = player.getInventory().getAllItems();
        for (Item<Resource> item : allItems) {
            playerItems.addWithRemainder(item);
        }
        // The player's own goods are shown at a markup of 1.
        this.playerPanel.setPriceMarkup(1, false);
    }

    public void setMerchant(Trader merchant) {
        if (merchant instanceof NPCTrader) {
            NPCTrader npcTrader = (NPCTrader) merchant;
            this.merchantSellPriceMarkup = npcTrader.getMerchantCreationSettings().sellPriceModifier;
        }
        this.merchant = merchant;
        this.merchantInfo.update(merchant.getName());
        CargoSettings cargoSettings = new CargoSettings(merchant.getMaxWeight());
        merchantItems = new Cargobay<>(cargoSettings);
        List<Item<Resource>> allItems = merchant.getInventory().getAllItems();
        for (Item<Resource> item : allItems) {
            // Stock is kept at its plain price; the markup is applied when an item is picked.
            merchantItems.addWithRemainder(item);
        }
        this.merchantPanel.setPriceMarkup(merchantSellPriceMarkup, false);
        // The middle panel uses the same markup as the merchant panel, so picked items are listed
        // at the price they will cost.
        this.limboPanel.setPriceMarkup(merchantSellPriceMarkup, false);
    }

    private void updateLimbo() {
        this.limboPanel.update(itemsToBuy);
        this.limboInfo.update(itemsToBuy.getValue(), itemsToBuy.getWeight());
    }

    public void update() {
        this.playerPanel.update(playerItems);
        this.playerInfo.update(player.getMoney(), playerItems.getWeight(), player.getInventory().getMaxWeight());

        this.merchantPanel.update(merchantItems);
        this.merchantInfo.update(merchant.getMoney(), merchantItems.getWeight(), merchant.getInventory().getMaxWeight());

        // The form is repacked because the item lists may have changed size.
        this.pack();
    }

    public void setAmountMultiplier(float amountMultiplier) {
        this.amountMultiplier = amountMultiplier;
    }

    public Cargobay<Resource> getItemsToBuy() {
        return this.itemsToBuy;
    }

    @Override
    public ValidationResult validateForm(ValidationResult result) {
        // Each check runs even if an earlier one failed, so every problem is reported in the same
        // result.
        if (this.itemsToBuy.getItemCount() == 0) {
            result.addMessage("No items to trade!");
            result.status(Form.ValidationStatus.INVALID);
        }
        if (this.itemsToBuy.getValue() > this.player.getMoney()) {
            result.addMessage("You can't afford this trade!");
            result.status(Form.ValidationStatus.INVALID);
        }
        if (!this.player.getInventory().canAddWeight(this.itemsToBuy.getWeight())) {
            result.addMessage("You can't carry all of these items!");
            result.status(Form.ValidationStatus.INVALID);
        }

        return result;
    }

    @Override
    public void resetForm() {
        resetValues();
    }

    @Override
    public void resetValues() {
        // Clearing the list and then rebuilding both cargo bays from the traders' inventories
        // returns every picked item to the merchant's stock.
        this.itemsToBuy.clear();
        this.setPlayer(this.player);
        this.setMerchant(this.merchant);
        this.updateLimbo();
        this.update();
    }
}
