/*
 * Wraps a TradingPanel in a FormController that adds Confirm and Reset buttons and a message
 * label, and lays them out in a two-column table. On submit it settles money between the two
 * parties from the limbo panel's net trade value. It then reports the bought and the sold items to
 * the TradingFormListener, and clears and redraws the panel. Reset calls the panel's resetForm,
 * and the remaining public methods forward price modifiers, parties and updates to the panel.
 */
package com.ixvibex.astrax.ui.game.trade;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixvibex.astrax.app.datapack.game.Trader;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Item;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.forms.FormController;
import com.ixvibex.astrax.ui.commons.forms.FormListener;

import java.util.List;

public class TradingForm extends Table {


    FormController<TradingPanel> formController;
    TradingPanel tradingPanel;

    AstraXTextButton confirmButton;
    AstraXTextButton resetButton;


    /**
     * Receives both transfers on submit; when it is null, money is still settled but the items are
     * not reported.
     */
    TradingFormListener listener;


    public TradingForm(ComponentFactory componentFactory){
        super();

        tradingPanel = new TradingPanel(componentFactory);

        formController = new FormController<>(componentFactory);
        formController.setForm(tradingPanel);

        confirmButton = formController.addSubmitButton("Confirm", "start");
        resetButton = formController.addResetButton("Reset");

        formController.addListener(new FormListener() {
            @Override
            public void onFormSubmit () {
                super.onFormSubmit();

                // self gains the net value and vendor loses it. For example, selling 100 at 0.5
                // and buying 40 at 1.5 gives -10, so self pays 10 to the vendor. The value is 0
                // when either limbo inventory is unset.
                tradingPanel.self.changeMoney(tradingPanel.limboPanel.getTotalTradeValue());
                tradingPanel.vendor.changeMoney(-tradingPanel.limboPanel.getTotalTradeValue());

                if (getListener() != null){
                    // The first report is the buy items going from vendor to self at the buy
                    // modifier, and the second is the sell items going from self to vendor at the
                    // sell modifier.
                    getListener().onItemsSold(
                            tradingPanel.vendor,
                            tradingPanel.self,
                            tradingPanel.getLimboPanel().buyItems.getAllItems(),
                            tradingPanel.getLimboPanel().buyPriceModifier);
                    getListener().onItemsSold(
                            tradingPanel.self,
                            tradingPanel.vendor,
                            tradingPanel.getLimboPanel().sellItems.getAllItems(),
                            tradingPanel.getLimboPanel().sellPriceModifier);
                }

                // Runs after the listener calls, which read the items of the limbo inventories.
                tradingPanel.clearTrade();
                tradingPanel.update();
            }


            @Override
            public void onFormReset() {
                super.onFormReset();
                tradingPanel.resetForm();
            }
        });

        // The panel and the message label span both columns, and the reset and confirm buttons
        // share the last row.
        add(tradingPanel).padBottom(10).colspan(2);
        row();
        add(formController.getMessageLabel()).minHeight(48).padBottom(15).colspan(2).fill();
        row();
        add(resetButton);
        add(confirmButton);
        pack();
    }

    public TradingFormListener getListener () {
        return listener;
    }

    public void setListener (TradingFormListener listener) {
        this.listener = listener;
    }

    /**
     * The sell modifier comes first, then the buy modifier.
     */
    public void setPriceModifiers(final float sell, final float buy) {
        tradingPanel.setSellPriceModifier(sell);
        tradingPanel.setBuyPriceModifier(buy);
    }

    /**
     * The vendor comes first, then the player.
     */
    public void setTradingParties (final Trader vendor, final Trader player){
        tradingPanel.setTradingParties(vendor, player);
    }

    public void resetForm () {
        tradingPanel.resetForm();
    }

    public void update () {
        tradingPanel.update();
    }

    public interface TradingFormListener {
        /**
         * Called once per direction on submit, with the sending party, the receiving party, the
         * items and the modifier for that direction.
         */
        void onItemsSold(final Trader fromAgent, final Trader toAgent, final List<Item<Resource>> itemList, final float priceModifier);
    }
}
