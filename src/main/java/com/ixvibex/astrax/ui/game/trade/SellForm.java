/*
 * A sell dialog that moves items between a working copy of the player's cargo and a holding bay of
 * items to sell, with the merchant's accepted items shown alongside. setPlayer and setMerchant
 * rebuild the player and merchant copies from the traders' inventories. Both must run before
 * update, which reads both traders. Clicking a player item moves up to the multiplier's amount
 * into the holding bay at the merchant's buy markup, and clicking a held item moves it back at the
 * resource's own value. validateForm checks the held bay against the merchant's money and carrying
 * limit.
 */
package com.ixvibex.astrax.ui.game.trade;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ixvibex.astrax.AstraXApp;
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
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;
import com.ixvibex.astrax.ui.game.TraitIconArray;

import java.util.ArrayList;
import java.util.List;

public class SellForm extends AbstractForm {
    protected MultiplierButtons multiplierButtons;
    protected Trader player;
    protected MerchantPanel playerPanel;
    protected MerchantInfoPanel playerInfo;
    protected Cargobay<Resource> playerItems;
    protected Trader merchant;
    protected MerchantInfoPanel merchantInfo;
    protected Cargobay<Resource> merchantItems;
    protected TraitIconArray acceptedItemIcons;
    protected MerchantPanel limboPanel;
    protected LimboInfoPanel limboInfo;
    protected Cargobay<Resource> itemsToSell;
    /**
     * Set from the MultiplierButtons choice; it caps how much of a stack one click moves.
     */
    private float amountMultiplier = 1;
    /**
     * Factor applied to prices when items enter the holding bay; it stays 1 until an NPCTrader
     * merchant sets it.
     */
    protected float merchantBuyPriceMarkup = 1;
    /**
     * Resource ids the merchant buys; a player item whose id is absent is refused with an error
     * alert.
     */
    private List<String> acceptedItems = new ArrayList<String>();

    public SellForm(ComponentFactory factory) {
        super(factory, "default", "panel-tech-deco2");

        multiplierButtons = new MultiplierButtons(factory);
        multiplierButtons.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The event target is the checked multiplier button, whose Integer user object is
                // the factor.
                if(event.getTarget().getUserObject() instanceof Integer) {
                    setAmountMultiplier((Integer) event.getTarget().getUserObject());
                }
            }
        });

        acceptedItemIcons = new TraitIconArray(factory.getSkin());
        acceptedItemIcons.setMaxIconsInRow(5);

        // Float.MAX_VALUE gives the holding bay the largest weight setting a float allows.
        CargoSettings infiniteCargo = new CargoSettings(Float.MAX_VALUE);
        itemsToSell = new Cargobay<Resource>(infiniteCargo);

        limboPanel = new MerchantPanel(factory, 1, 5);
        limboPanel.setListener(new MerchantPanel.MerchantPanelListener() {
            @Override
            public void onItemClicked(Item<Resource> item) {
                // Moves at least 1 and at most the multiplier's amount, but never more than the
                // stack: multiplier 10 on a stack of 3 moves 3, and multiplier 1 on a stack of 0.5
                // moves 0.5 because the upper bound is checked last.
                float itemAmount = MathUtils.clamp(1f * amountMultiplier, 1, item.getAmount());
                // Resetting the base price to the resource's value undoes the markup applied when
                // the item entered the holding bay.
                item.withAmount(itemAmount).withBasePrice(item.getObject().getValue());
                itemsToSell.remove(item);
                playerItems.add(item);
                // Both panels are refreshed, since the item left one bay and entered the other.
                updateLimbo();
                update();
            }
        });

        limboInfo = new LimboInfoPanel(componentFactory);
        limboInfo.update("Items to Sell");

        playerPanel = new MerchantPanel(componentFactory);
        playerPanel.setListener(new MerchantPanel.MerchantPanelListener() {
            @Override
            public void onItemClicked(Item<Resource> item) {
                if(!acceptedItems.contains(item.getObject().id)) {
                    AstraXApp.astraX.showErrorAlert("Merchant does not accept this item!");
                    return;
                }

                float itemAmount = MathUtils.clamp(1f * amountMultiplier, 1, item.getAmount());
                // With a base price of 50 and a markup of 0.8, the item enters the holding bay at
                // 40.
                item.withAmount(itemAmount).withBasePrice(item.basePrice * merchantBuyPriceMarkup);
                itemsToSell.add(item);
                playerItems.remove(item);
                updateLimbo();
                update();
            }
        });

        playerInfo = new MerchantInfoPanel(componentFactory);
        merchantInfo = new MerchantInfoPanel(componentFactory);

        // Fills the holding panel and its totals while the bay is still empty; update() cannot run
        // yet because no player or merchant is set.
        updateLimbo();

        // A local table, separate from the merchantItems cargo field, holding the accepted-items
        // heading and icons.
        Table merchantItems = new Table();
        merchantItems.pad(5);
        merchantItems.add(new AstraXLabel(componentFactory, "Accepted Items:", "default", null)).padBottom(5);
        merchantItems.row();
        merchantItems.add(acceptedItemIcons);

        add(multiplierButtons).padBottom(5).colspan(3).left();
        row();

        add(playerInfo).fill().padBottom(5);
        add(limboInfo).fill().padBottom(5);
        add(merchantInfo).fill().padBottom(5);
        row();

        add(playerPanel).top();
        add(limboPanel).padLeft(50).padRight(50);
        add(merchantItems).top();
        row();
        pack();
    }

    public void setPlayer(Trader player) {
        this.player = player;
        playerInfo.update(player.getName());

        // The copy uses the player's max weight so items moved back are weighed against the real
        // limit; addWithRemainder inserts what fits.
        CargoSettings cargoSettings = new CargoSettings(player.getMaxWeight());
        playerItems = new Cargobay<Resource>(cargoSettings);

        List<Item<Resource>> allItems = player.getInventory().getAllItems();
        for(Item<Resource> item : allItems) {
            playerItems.addWithRemainder(item);
        }
        // The player's own panel always shows a neutral 100% markup.
        playerPanel.setPriceMarkup(1, true);
    }

    public void setMerchant(Trader merchant) {
        // Accepted items, icons and markup are replaced only for NPC merchants; any other trader
        // keeps what the previous NPC merchant left.
        if(merchant instanceof NPCTrader) {
            acceptedItems.clear();
            acceptedItemIcons.clearChildren();

            NPCTrader npcMerchant = (NPCTrader) merchant;
            merchantBuyPriceMarkup = npcMerchant.getMerchantCreationSettings().buyPriceModifier;
            acceptedItems.addAll(npcMerchant.getMerchantCreationSettings().buyItems);

            List<String> acceptedIcons = new ArrayList<String>();
            for(String resource : npcMerchant.getMerchantCreationSettings().buyItems) {
                // Each accepted id is looked up and cast to Resource so its icon can be read.
                Resource itemResource = (Resource) AstraXApp.astraX.findResource(resource);
                acceptedIcons.add(itemResource.icon);
            }
            acceptedItemIcons.updateWith(acceptedIcons);
        }
        this.merchant = merchant;
        merchantInfo.update(merchant.getName());

        CargoSettings cargoSettings = new CargoSettings(merchant.getMaxWeight());
        merchantItems = new Cargobay<Resource>(cargoSettings);

        List<Item<Resource>> allItems = merchant.getInventory().getAllItems();
        for(Item<Resource> item : allItems) {
            // correct the price of the item to the merchant price
            merchantItems.addWithRemainder(item.withBasePrice(item.basePrice * merchantBuyPriceMarkup));
        }
        // The holding panel shows the merchant's markup, coloured as a buy.
        limboPanel.setPriceMarkup(merchantBuyPriceMarkup, true);
    }

    private void updateLimbo() {
        limboPanel.update(itemsToSell);
        limboInfo.update(itemsToSell.getValue(), itemsToSell.getWeight());
    }

    public void update() {
        playerPanel.update(playerItems);
        // Money and max weight come from the live traders, while the weight shown is that of the
        // working copy.
        playerInfo.update(player.getMoney(), playerItems.getWeight(), player.getInventory().getMaxWeight());

        merchantInfo.update(merchant.getMoney(), merchantItems.getWeight(), merchant.getInventory().getMaxWeight());
        // pack() resizes the form, since panel contents may have changed size.
        pack();
    }

    public void setAmountMultiplier(float amountMultiplier) {
    this.amountMultiplier = amountMultiplier;
}

    public Cargobay<Resource> getItemsToSell() {
        return itemsToSell;
    }

    @Override
    public void resetValues() {
        // Clearing the holding bay and rebuilding both copies from the traders discards every move
        // made so far; setPlayer and setMerchant must have run before.
        itemsToSell.clear();
        setPlayer(player);
        setMerchant(merchant);
        updateLimbo();
        update();
    }

    @Override
    public ValidationResult validateForm(ValidationResult validationResult) {
        // Every check runs, so several messages can be added at once, each one marking the result
        // invalid.
        if(itemsToSell.getItemCount() == 0) {
            validationResult.addMessage("No items to trade!");
            validationResult.status(Form.ValidationStatus.INVALID);
        }
        // Compares the total value of the held items with the merchant's money.
        if(itemsToSell.getValue() > merchant.getMoney()) {
            validationResult.addMessage("Merchant can't afford this trade!");
            validationResult.status(Form.ValidationStatus.INVALID);
        }
        if(!merchant.getInventory().canAddWeight(itemsToSell.getWeight())) {
            validationResult.addMessage("Merchant can't carry all of these items!");
            validationResult.status(Form.ValidationStatus.INVALID);
        }
        return validationResult;
    }

    @Override
    public void resetForm() {
        resetValues();
    }
}
