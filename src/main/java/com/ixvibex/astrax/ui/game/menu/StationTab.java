/*
 * Station trading screen with a buy form and a sell form on two inner tabs. Its tab buttons are
 * handed out through getControlButtons, so the outer menu shows them instead of this panel.
 * setTradingParties stores the merchant and player trade systems, which submits and updateHard
 * read later, so it must run before any submit reaches a listener. On a submit, the chosen items
 * go to the StationTabListener together with both trade systems. The form is then cleared and both
 * forms are reloaded from the stored traders.
 */
package com.ixvibex.astrax.ui.game.menu;

import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Cargobay;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.trade.TradeSystem;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.Button;
import com.ixvibex.astrax.ui.commons.forms.AbstractForm;
import com.ixvibex.astrax.ui.commons.forms.DefaultFormListener;
import com.ixvibex.astrax.ui.commons.forms.GenericFormContainer;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.tab.FlexTab;
import com.ixvibex.astrax.ui.game.trade.BuyForm;
import com.ixvibex.astrax.ui.game.trade.SellForm;

import java.util.List;

public class StationTab extends SimplePanel implements TabbedGameMenu.GameMenuTab {

    /**
     * Holds the buy and sell containers as two tabs; this panel shows only its content stack,
     * while getControlButtons exports its tab buttons.
     */
    private FlexTab flexTab;

    /**
     * Trading parties set by setTradingParties; null until then, and read on each submit that
     * reaches a listener and by updateHard.
     */
    private TradeSystem merchant;
    private TradeSystem player;
    private GenericFormContainer<BuyForm> buyFormContainer;
    private GenericFormContainer<SellForm> sellFormContainer;

    /**
     * Callback for submitted forms; each call gets the merchant, the player and the cargo bay of
     * items picked in the form.
     */
    public interface StationTabListener {
        void onBuyTransactionInitiated(TradeSystem merchant, TradeSystem player, Cargobay<Resource> items);
        void onSellTransactionInitiated(TradeSystem merchant, TradeSystem player, Cargobay<Resource> items);
    }

    private StationTabListener listener;


    public StationTab(ComponentFactory factory) {
        super(factory, "default", "panel-tech-deco2");

        BuyForm buyForm = new BuyForm(componentFactory);
        SellForm sellForm = new SellForm(componentFactory);

        buyFormContainer = GenericFormContainer.createFormContainer(componentFactory, buyForm, null, "form_reset", "form_submit");
        buyFormContainer.getFormController().addListener(new DefaultFormListener() {
            // The default handling always runs first, whether or not a listener is set.
            @Override
            public void onFormSubmit(AbstractForm form) {
                super.onFormSubmit(form);
                // With no listener set, a submit does nothing beyond the default handling, so the
                // form keeps its entries.
                if (listener != null) {
                    listener.onBuyTransactionInitiated(merchant, player, buyFormContainer.getForm().getItemsToBuy());
                    // The items are read before the form is cleared, and updateHard then refreshes
                    // the sell form as well as this one.
                    buyFormContainer.getForm().resetForm();
                    updateHard();
                }
            }

            @Override
            public void onFormReset(AbstractForm form) {
                super.onFormReset(form);
                buyFormContainer.getForm().resetForm();
            }
        });

        sellFormContainer = GenericFormContainer.createFormContainer(componentFactory, sellForm, null, "form_reset", "form_submit");
        sellFormContainer.getFormController().addListener(new DefaultFormListener() {
            @Override
            public void onFormSubmit(AbstractForm form) {
                super.onFormSubmit(form);
                if (listener != null) {
                    // Mirrors the buy handler: hand over the items to sell, clear the form, then
                    // refresh both forms.
                    listener.onSellTransactionInitiated(merchant, player, sellFormContainer.getForm().getItemsToSell());
                    sellFormContainer.getForm().resetForm();
                    updateHard();
                }
            }

            @Override
            public void onFormReset(AbstractForm form) {
                super.onFormReset(form);
                sellFormContainer.getForm().resetForm();
            }
        });

        flexTab = new FlexTab(componentFactory);
        flexTab.addTabWithTextButton("Buy Items","secondary-tab", buyFormContainer);
        flexTab.addTabWithTextButton("Sell Items","secondary-tab", sellFormContainer);
        // Opens on the Buy Items tab.
        flexTab.getStackController().show(0);

        add(flexTab.getContentStack());
    }

    private StationTabListener getListener() {
        return listener;
    }

    public void setListener(StationTabListener listener) {
        this.listener = listener;
    }

    /**
     * The outer TabbedGameMenu casts these buttons to scene2d actors and places them in its
     * secondary row.
     */
    @Override
    public List<Button> getControlButtons() {
        return flexTab.getTabButtons();
    }

    /**
     * Neither argument may be null, as each is dereferenced for its trader; both systems are kept
     * for later submits and updateHard.
     */
    public void setTradingParties(TradeSystem vendor, TradeSystem player) {
        this.merchant = vendor;
        this.player = player;

        buyFormContainer.getForm().setMerchant(vendor.getTrader());
        buyFormContainer.getForm().setPlayer(player.getTrader());
        buyFormContainer.getForm().update();

        sellFormContainer.getForm().setMerchant(vendor.getTrader());
        sellFormContainer.getForm().setPlayer(player.getTrader());
        sellFormContainer.getForm().update();
    }

    /**
     * Refreshes both forms with the traders they already hold, without reading the stored trade
     * systems.
     */
    public void update() {
        buyFormContainer.getForm().update();
        sellFormContainer.getForm().update();
    }

    /**
     * Re-applies the stored traders to both forms and refreshes them.
     */
    public void updateHard() {
        // Dereferences the stored systems, so setTradingParties must have been called first.
        buyFormContainer.getForm().setMerchant(merchant.getTrader());
        buyFormContainer.getForm().setPlayer(player.getTrader());

        sellFormContainer.getForm().setMerchant(merchant.getTrader());
        sellFormContainer.getForm().setPlayer(player.getTrader());
        update();
    }

}
