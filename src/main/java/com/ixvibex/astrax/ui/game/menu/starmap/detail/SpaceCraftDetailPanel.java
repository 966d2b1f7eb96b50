/*
 * Shows a satellite's name, grid type, owner and condition in an inner panel under a "Spacecraft"
 * header. The constructor creates the inner panel and the value labels. construct lays them out,
 * and update refreshes their texts from a satellite.
 */
package com.ixvibex.astrax.ui.game.menu.starmap.detail;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;

/**
 * @brief Compartmentalization of tab layout
 **/
public class SpaceCraftDetailPanel extends SimplePanel {

	private SimplePanel innerPanel;
	private AstraXLabel nameValue, typeValue, ownerValue, factionValue, conditionValue;


	public SpaceCraftDetailPanel(ComponentFactory componentFactory) {
		super(componentFactory, "detailpanel", "outset");

		innerPanel = new SimplePanel(componentFactory, "detailpanel", "tab-inner");

		// Aligns the inner panel's content to the top.
		innerPanel.top();

		nameValue = getLabel("-");
		typeValue = getLabel("-");
		ownerValue = getLabel("-");
		factionValue = getLabel("-");
		conditionValue = getLabel("-");
	}

	@Override
	public void construct() {
		// Clearing first lets construct run again without adding a second header and inner-panel
		// cell.
		clear();
		super.construct();

		innerPanel.construct();

		innerPanel.addRow("Ship Name", nameValue);
		innerPanel.row();
		innerPanel.addRow("Type", typeValue);
		innerPanel.row();
		innerPanel.addRow("Owner", ownerValue);
		innerPanel.row();
		innerPanel.addRow("Faction", factionValue);
		innerPanel.row();
		innerPanel.addRow("Condition", conditionValue);

		// The inner panel is packed before it is added, so its size reflects its five rows.
		innerPanel.pack();

		addHeader("Spacecraft", 1);
		row();
		add(innerPanel).minWidth(300f).expand().fill().top();
	}

	public void update(Satellite spaceShip) {
		nameValue.setText(spaceShip.getName());
		typeValue.setText(spaceShip.getSatelliteGrid().name);
		ownerValue.setText("Player");
		conditionValue.setText(getCondition(spaceShip.getHpCurrentFactor()));
	}

	/**
	 * Maps the current HP factor to a word by checking thresholds in rising order, where the last
	 * threshold passed decides. For example, 0.7 passes 0.4 and 0.6 but not 0.8, so the result is
	 * Good. Any factor of 0.4 or less stays Bad.
	 */
	private String getCondition(float factor) {
		String condition = "Bad";
		if(factor > 0.4f) condition = "Mediocre";
		if(factor > 0.6f) condition = "Good";
		if(factor > 0.8f) condition = "Excellent";
		return condition;
	}

}
