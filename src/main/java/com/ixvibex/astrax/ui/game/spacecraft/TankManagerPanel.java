/*
 * Builds a tabbed view of a TankManager with one tab per resource compartment, chosen from a
 * column of text buttons. Each tab lists a compartment total, followed by rows for its tanks,
 * producers and consumers. init must run before update, since it fills the compartments map that
 * update reads by compartment key. update walks the same tank, producer and consumer lists in the
 * same order as init and matches each item to its row by a running index. The rows stay correct
 * only while those lists keep the sizes and order they had at init.
 */
package com.ixvibex.astrax.ui.game.spacecraft;

import com.badlogic.gdx.scenes.scene2d.ui.Tooltip;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.tanks.TankManager;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.tab.FlexTab;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class TankManagerPanel extends SimplePanel {

    private Logger logger = Logger.getLogger(getClass().getSimpleName());

    /**
     * Each tooltip is a single instance, added as a listener to every row of its kind.
     */
    private Tooltip<AstraXLabel> tankToolTip;
    private Tooltip<AstraXLabel> consumerToolTip;
    private Tooltip<AstraXLabel> producerToolTip;

    private FlexTab tankCompartmentsTab;
    private VerticalGroup compartmentButtons;

    private TankManager tankManager;
    private Map<String, CompartmentPanel> compartmentPanels = new HashMap<>();
    /**
     * This map is keyed by the TankManager's compartment key, so update finds a compartment's
     * widgets whatever order the map iterates in.
     */
    private Map<String, Compartment> compartments = new HashMap<>();

    public TankManagerPanel(ComponentFactory componentFactory) {
        super(componentFactory);
        tankCompartmentsTab = new FlexTab(componentFactory);
        compartmentButtons = new VerticalGroup();
        compartmentButtons.pad(10);
        tankToolTip = componentFactory.getToolTip("A tank holding resources in this circular flow");
        consumerToolTip = componentFactory.getToolTip("A consumer that uses up resources");
        producerToolTip = componentFactory.getToolTip("A producer that creates resources");
        AstraXLabel hint = getLabel(componentFactory.translate("game_menu_spacecraft_tankManager_hint"));
        // The hint spans both columns that init later fills with the button column and the content
        // stack.
        addValue(hint).colspan(2);
        row();
    }

    public void init(TankManager tankManager) {
        this.tankManager = tankManager;
        for (Map.Entry<String, TankManager.TankCompartment> entry : this.tankManager.getCompartments().entrySet()) {
            // The Resource supplies the total row's icon and name and the tab button's label.
            Resource resource = AstraXApp.astraX.getRepositoryFactory().findResourceByID(entry.getValue().getResourceID());
            SimplePanel compartmentPanel = new SimplePanel(componentFactory);
            compartmentPanel.align(Align.top);
            Compartment compartment = new Compartment();
            compartment.total = new CompartmentPanel(componentFactory);
            compartment.total.updateDisplayTexts(resource);
            compartmentPanel.addValue(compartment.total);
            compartmentPanel.row();
            // Rows are appended to compartment.compartments in the order tanks, producers,
            // consumers, and update indexes them in that same order.
            for (TankManager.Tank tank : entry.getValue().getTanks()) {
                TankManagerEntry tankPanel = new TankManagerEntry(componentFactory);
                tankPanel.updateDisplayTexts(tank.getName(), "icon_inline_fuel");
                tankPanel.prioritySetDisabled(true);
                tankPanel.addListener(this.tankToolTip);
                compartment.compartments.add(tankPanel);
                compartmentPanel.addValue(tankPanel);
                compartmentPanel.row();
            }
            for (TankManager.Producer producer : entry.getValue().getProducers()) {
                TankManagerEntry producerPanel = new TankManagerEntry(componentFactory);
                producerPanel.updateDisplayTexts(producer.getName(), "icon_inline_plus");
                producerPanel.prioritySetDisabled(true);
                producerPanel.addListener(this.producerToolTip);
                compartment.compartments.add(producerPanel);
                compartmentPanel.addValue(producerPanel);
                compartmentPanel.row();
            }
            for (TankManager.Consumer consumer : entry.getValue().getConsumers()) {
                TankManagerEntry consumerPanel = new TankManagerEntry(componentFactory);
                consumerPanel.updateDisplayTexts(consumer.getName(), "icon_inline_minus");
                consumerPanel.updatePriority(consumer.getPriority());
                consumerPanel.addListener(this.consumerToolTip);
                compartment.compartments.add(consumerPanel);
                compartmentPanel.addValue(consumerPanel);
                compartmentPanel.row();
            }
            compartmentPanel.pack();
            // Each compartment becomes a tab labelled with the resource name, and the returned
            // button is stacked in the left column.
            AstraXTextButton textButton = this.tankCompartmentsTab.addTabWithTextButton(resource.getName(), "secondary", compartmentPanel);
            compartmentButtons.addActor(textButton);
            compartments.put(entry.getKey(), compartment);
        }
        this.compartmentButtons.pack();
        this.tankCompartmentsTab.pack();
        this.addValue(compartmentButtons).align(Align.top);
        // The content stack is kept at least SECONDARY_TAB_WIDTH minus 200 wide and expands into
        // the remaining space.
        this.addValue(this.tankCompartmentsTab.getContentStack()).align(Align.top).expand().minWidth(ComponentFactory.SECONDARY_TAB_WIDTH - 200);
        pack();
        this.tankCompartmentsTab.getStackController().show(0);
    }

    public void update() {
        for (Map.Entry<String, TankManager.TankCompartment> entry : this.tankManager.getCompartments().entrySet()) {
            // The key must have been present when init ran; otherwise this lookup yields null.
            Compartment compartment = this.compartments.get(entry.getKey());
            compartment.total.updateValues(entry.getValue());
            // One index runs across all three loops, so the first producer's row sits right after
            // the last tank's; for example, with 2 tanks the first producer is row 2.
            int i = 0;
            for (TankManager.Tank tank : entry.getValue().getTanks()) {
                TankManagerEntry tankPanel = compartment.compartments.get(i);
                // Tanks have no rate of their own here, so they show a net rate of 0 and an
                // efficiency of 1, along with their fill bar.
                tankPanel.updateValues(0, tank.getStored(), tank.getMax(), 1);
                i++;
            }
            for (TankManager.Producer producer : entry.getValue().getProducers()) {
                TankManagerEntry producerPanel = compartment.compartments.get(i);
                // The two-value overload hides the progress bar for producer rows.
                producerPanel.updateValues(producer.getProduction(), producer.getResourceEfficiency());
                i++;
            }
            for (TankManager.Consumer consumer : entry.getValue().getConsumers()) {
                TankManagerEntry consumerPanel = compartment.compartments.get(i);
                // Demand is negated so consumers show a negative rate beside the producers'
                // positive ones.
                consumerPanel.updateValues(-consumer.getDemand(), consumer.getResourceEfficiency());
                i++;
            }
        }

    }

    /**
     * Groups the widgets of one compartment tab: the total row and its entry rows, in tank,
     * producer, consumer order.
     */
    private class Compartment {
        CompartmentPanel total;
        List<TankManagerEntry> compartments = new ArrayList<>();
    }

}
