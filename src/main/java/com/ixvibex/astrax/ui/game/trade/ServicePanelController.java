/*
 * Connects a ServicePanel to a ServiceBay and a Player: each button callback runs the matching bay
 * service on the player's target model, refreshes the panel bars, recomputes all three prices from
 * the changed model, and shows a success or warning message. The bay, panel and player are set
 * through the chaining with* methods and must all be present before any callback runs.
 */
package com.ixvibex.astrax.ui.game.trade;

import com.ixvibex.astrax.game.Player;
import com.ixvibex.astrax.game.structures.ServiceBay;

public class ServicePanelController implements ServicePanel.ServicePanelListener
{
    protected ServiceBay serviceBay;
    protected ServicePanel tradePanel;
    protected Player player;

    public ServicePanelController()
    {

    }

    public ServiceBay getServiceBay()
    {
        return serviceBay;
    }

    public ServicePanel getTradePanel()
    {
        return tradePanel;
    }

    public Player getPlayer()
    {
        return player;
    }

    /**
     * Returns this so the bay, panel and player can be set in one chain, for example new
     * ServicePanelController().withServiceBay(bay).withTradePanel(panel).withPlayer(player).
     */
    public ServicePanelController withServiceBay(ServiceBay serviceBay)
    {
        this.serviceBay = serviceBay;

        return this;
    }

    public ServicePanelController withTradePanel(ServicePanel tradePanel)
    {
        this.tradePanel = tradePanel;

        return this;
    }

    public ServicePanelController withPlayer(Player player)
    {
        this.player = player;

        return this;
    }

    @Override
    public void onOxygenButtonPressed()
    {
        // The bay service returns a float amount; the panel is refreshed only after it runs, so
        // the bars show the post-service state.
        float refuelled = serviceBay.refillOxygen(player, player.getPlayerTarget().getModel());
        tradePanel.update(player);
        // All three prices are recomputed, not only the one for this service, because each price
        // is derived from the model, which the service just changed.
        tradePanel.updateDisplayedPrices(
                serviceBay.calculateRepairPrice(player.getPlayerTarget().getModel()),
                serviceBay.calculateFuelPrice(player.getPlayerTarget().getModel()),
                serviceBay.calculateOxygenPrice(player.getPlayerTarget().getModel())
        );

        // Any result of zero or below, for example 0.0 when nothing was bought, shows the warning;
        // any positive amount shows the success message.
        if(refuelled <= 0.0f)
        {
            tradePanel.showWarningMessage("Nothing refueled!");
        }
        else
        {
            tradePanel.showSuccessMessage("Refueled successfully!");
        }
    }

    @Override
    public void onRefuelButtonPressed()
    {
        float refuelled = serviceBay.refuel(player, player.getPlayerTarget().getModel());
        tradePanel.update(player);
        tradePanel.updateDisplayedPrices(
                serviceBay.calculateRepairPrice(player.getPlayerTarget().getModel()),
                serviceBay.calculateFuelPrice(player.getPlayerTarget().getModel()),
                serviceBay.calculateOxygenPrice(player.getPlayerTarget().getModel())
        );

        if(refuelled <= 0.0f)
        {
            tradePanel.showWarningMessage("Nothing refueled!");
        }
        else
        {
            tradePanel.showSuccessMessage("Refueled successfully!");
        }
    }

    @Override
    public void onRepairButtonPressed()
    {
        // Follows the same order as the other handlers: service, bar refresh, price refresh, then
        // a message chosen by whether the returned amount is above zero.
        float refuelled = serviceBay.repair(player, player.getPlayerTarget().getModel());
        tradePanel.update(player);
        tradePanel.updateDisplayedPrices(
                serviceBay.calculateRepairPrice(player.getPlayerTarget().getModel()),
                serviceBay.calculateFuelPrice(player.getPlayerTarget().getModel()),
                serviceBay.calculateOxygenPrice(player.getPlayerTarget().getModel())
        );

        if(refuelled <= 0.0f)
        {
            tradePanel.showWarningMessage("Nothing refueled!");
        }
        else
        {
            tradePanel.showSuccessMessage("Refueled successfully!");
        }
    }
}
