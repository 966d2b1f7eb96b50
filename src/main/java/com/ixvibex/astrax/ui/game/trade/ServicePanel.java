/*
 * Builds a service panel that shows the ship's hull, fuel and oxygen as fill bars, each with a
 * price and a button, plus a money readout and a message line. The constructor creates every
 * widget and hooks each button to a sound listener and to one callback of the registered
 * ServicePanelListener; construct() then arranges them in a four-column table. Callers push state
 * in through update() and updateDisplayedPrices(), and report outcomes through
 * showSuccessMessage() or showWarningMessage(), which animate the shared message label.
 */
package com.ixvibex.astrax.ui.game.trade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.app.datapack.game.world.Player;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.AstraXComponent;
import com.ixvibex.astrax.ui.commons.IconLabel;
import com.ixvibex.astrax.util.StandardFormats;

public class ServicePanel extends AstraXComponent
{
    private Label hitpointsLabel;
    /**
     * The hp, fuel and oxygen bars all run from 0 to 1 in steps of 0.1, so update() feeds them
     * fractions of capacity rather than absolute amounts.
     */
    private ProgressBar hp;
    private TextButton repair;
    private IconLabel repairPrice;
    private Label fuelLabel;
    private ProgressBar fuel;
    private TextButton refillFuel;
    private IconLabel fuelPrice;
    private Label oxygenLabel;
    private ProgressBar oxygen;
    private TextButton refillOxygen;
    private IconLabel oxygenPrice;
    private IconLabel researchDisplay;
    private Label researchLabel;
    private Label messageLabel;
    /**
     * Must be set before any service button is clicked, since each click handler calls a method on
     * it directly and a null listener would throw a NullPointerException.
     */
    private ServicePanelListener servicePanelListener;



    public ServicePanel(ComponentFactory componentFactory)
    {
        super(componentFactory);

        setBackground("panel_1");

        // Starts with empty text; only the show*Message methods give it a style and content.
        messageLabel = new Label("", componentFactory.getSkin(), "label-transparent");
        researchLabel = new Label("Money: ", componentFactory.getSkin(), "default-no-bg");
        researchDisplay = new IconLabel(componentFactory.getSkin(), "trade");
        researchDisplay.set("icon_research", StandardFormats.MONEY_HUD.format(0));
        hitpointsLabel = new Label("Hullpoints: ", componentFactory.getSkin(), "default-no-bg");
        hp = new ProgressBar(0.0f, 1.0f, 0.1f, false, componentFactory.getSkin(), "red");
        repair = new TextButton("Repair", componentFactory.getSkin(), "primary-compact-no-checked");
        repair.addListener(componentFactory.getButtonSoundListener("mainMenu"));
        repair.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);

                getServicePanelListener().onRepairButtonPressed();
            }
        });
        repairPrice = new IconLabel(componentFactory.getSkin(), "trade");
        // Prices start out as -1 formatted as money and stay that way until
        // updateDisplayedPrices() is called.
        repairPrice.set("icon_research", StandardFormats.MONEY_ITEM.format(-1f));
        fuelLabel = new Label("Fuel: ", componentFactory.getSkin(), "default-no-bg");
        fuel = new ProgressBar(0.0f, 1.0f, 0.1f, false, componentFactory.getSkin(), "default");
        refillFuel = new TextButton("Refill Fuel", componentFactory.getSkin(), "primary-compact-no-checked");
        refillFuel.addListener(componentFactory.getButtonSoundListener("mainMenu"));
        refillFuel.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);

                getServicePanelListener().onRefuelButtonPressed();
            }
        });
        fuelPrice = new IconLabel(componentFactory.getSkin(), "trade");
        fuelPrice.set("icon_research", StandardFormats.MONEY_ITEM.format(-1f));
        oxygenLabel = new Label("Oxygen: ", componentFactory.getSkin(), "default-no-bg");
        oxygen = new ProgressBar(0.0f, 1.0f, 0.1f, false, componentFactory.getSkin(), "cyan");
        refillOxygen = new TextButton("Refill Oxygen", componentFactory.getSkin(), "primary-compact-no-checked");
        refillOxygen.addListener(componentFactory.getButtonSoundListener("mainMenu"));
        refillOxygen.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);

                getServicePanelListener().onOxygenButtonPressed();
            }
        });
        oxygenPrice = new IconLabel(componentFactory.getSkin(), "trade");
        oxygenPrice.set("icon_research", StandardFormats.MONEY_ITEM.format(-1f));
    }

    public ServicePanelListener getServicePanelListener()
    {
        return servicePanelListener;
    }

    public void setServicePanelListener(ServicePanelListener servicePanelListener)
    {
        this.servicePanelListener = servicePanelListener;
    }



    /**
     * Clears the table first, so calling this again rebuilds the same layout rather than appending
     * duplicate rows. Each row has four columns: name label, fill bar, price, button.
     */
    public void construct()
    {
        super.construct();

        clear();

        // Two empty cells fill the first two columns of the header row, so that "Cost" and
        // "Service" sit above the price and button columns.
        add("").fill();
        add("").fill();

        Label costLabel = new Label("Cost", getSkin());
        costLabel.setAlignment(Align.center, Align.center);
        Label serviceLabel = new Label("Service", getSkin());
        serviceLabel.setAlignment(Align.center, Align.center);

        add(costLabel).fill();
        add(serviceLabel).fill();
        row();

        add(hitpointsLabel);
        add(hp).maxWidth(80).padRight(15);
        add(repairPrice).padRight(15);
        add(repair).minWidth(140);
        row();

        add(fuelLabel);
        add(fuel).maxWidth(80).padRight(15);
        add(fuelPrice).padRight(15);
        add(refillFuel).minWidth(140);
        row();

        add(oxygenLabel);
        add(oxygen).maxWidth(80).padRight(15);
        add(oxygenPrice).padRight(15);
        add(refillOxygen).minWidth(140);
        row();

        // The message spans all four columns so long feedback text is not squeezed into the first
        // column.
        add(messageLabel).colspan(4).fill();
        row();

        add(researchLabel);
        // The money readout spans columns two and three, leaving the fourth column of the last row
        // empty.
        add(researchDisplay).colspan(2);


        // Sizes the panel to the preferred size of the rows just added.
        pack();
    }

    /**
     * Copies the player's discovery points into the money readout and the current hull, fuel and
     * oxygen factors of the player's target model into the three bars; prices are not touched
     * here.
     */
    public void update(Player player)
    {
        researchDisplay.setText(StandardFormats.MONEY_HUD.format(player.getDiscoveryPoints()));
        hp.setValue(player.getPlayerTarget().getModel().getHpCurrentFactor());
        fuel.setValue(player.getPlayerTarget().getModel().getFuelCurrentFactor());
        oxygen.setValue(player.getPlayerTarget().getModel().getOxygenCurrentFactor());
    }

    /**
     * Formats each price with the item money format; the argument order is repair, fuel, oxygen,
     * matching the table rows top to bottom.
     */
    public void updateDisplayedPrices(float repairPrice, float fuelPrice, float oxygenPrice)
    {
        this.repairPrice.setText(StandardFormats.MONEY_ITEM.format(repairPrice));
        this.fuelPrice.setText(StandardFormats.MONEY_ITEM.format(fuelPrice));
        this.oxygenPrice.setText(StandardFormats.MONEY_ITEM.format(oxygenPrice));
    }

    public void showSuccessMessage(String success)
    {
        messageLabel.setStyle(getSkin().get("label-success", Label.LabelStyle.class));
        messageLabel.setText(success);
        // If an animation is still running, only the style and text change and no new sequence is
        // queued, so the running sequence's timing carries on. One full sequence lasts 0.1 fade-in
        // + 5 × 0.1 shake + 4 delay + 0.5 fade-out = 5.1 seconds.
        if(!messageLabel.hasActions())
        {
            // shake the message, keep it shown for a while, then fade it out
            messageLabel.addAction(
                    Actions.sequence(
                        Actions.fadeIn(0.1f),
                        Actions.moveBy(-6f, 0f, 0.1f),
                        Actions.moveBy(6f, 0f, 0.1f),
                        Actions.moveBy(-6f, 0f, 0.1f),
                        Actions.moveBy(6f, 0f, 0.1f),
                        Actions.moveBy(-3f, 0f, 0.1f),
                        Actions.delay(4f),
                        Actions.fadeOut(0.5f)
                    )
            );
        }
    }

    /**
     * Same as showSuccessMessage, with the warning label style and the same 5.1-second animation.
     */
    public void showWarningMessage(String warning)
    {
        messageLabel.setStyle(getSkin().get("label-warning", Label.LabelStyle.class));
        messageLabel.setText(warning);
        if(!messageLabel.hasActions())
        {
            messageLabel.addAction(
                    Actions.sequence(
                        Actions.fadeIn(0.1f),
                        Actions.moveBy(-6f, 0f, 0.1f),
                        Actions.moveBy(6f, 0f, 0.1f),
                        Actions.moveBy(-6f, 0f, 0.1f),
                        Actions.moveBy(6f, 0f, 0.1f),
                        Actions.moveBy(-3f, 0f, 0.1f),
                        Actions.delay(4f),
                        Actions.fadeOut(0.5f)
                    )
            );
        }
    }

    /**
     * Receives one callback per service button; ServicePanelController is an implementation.
     */
    public interface ServicePanelListener
    {
        void onRefuelButtonPressed();
        void onRepairButtonPressed();
        void onOxygenButtonPressed();
    }
}
