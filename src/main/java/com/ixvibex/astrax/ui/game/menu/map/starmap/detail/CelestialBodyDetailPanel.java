/*
 * Shows a planet's name, discovery status, class, subclass and discovered share as rows of
 * captions beside value widgets. The constructor builds the value widgets once and pairs them with
 * captions in two parallel arrays. construct lays those pairs out as rows. setCelestialBody then
 * only rewrites the content of the widgets, so the layout does not have to be rebuilt for each
 * planet.
 */
package com.ixvibex.astrax.ui.game.menu.map.starmap.detail;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ixvibex.astrax.app.datapack.game.mechanics.discovery.DiscoveredStatus;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.Planet;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.IconLabel;
import com.ixvibex.astrax.ui.commons.ProgressBar;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;

/**
 * @brief Panel to display the information of a celestialbody
 **/
public class CelestialBodyDetailPanel extends SimplePanel {
	//values
	private AstraXLabel nameValue = getLabel("-");
	private AstraXLabel statusValue = getLabel("-");
	private IconLabel typeIconValue;
	private IconLabel subtypeValue;
	private ProgressBar discoveredBar;

	//labels
	private String[] labels;
	/**
	 * Parallel to labels: the widget at index i is shown beside the caption at index i, so both
	 * arrays must keep the same length and order.
	 */
	private Actor[] values;

	public CelestialBodyDetailPanel(ComponentFactory componentFactory) {
		super(componentFactory, "detailpanel", "tab-inner");
		statusValue.setColor(DiscoveredStatus.DISCOVERED.getColor());
		typeIconValue = new IconLabel(componentFactory, "detail-inline", "label");
		typeIconValue.set("icon_inline_target_gaseous", "-");
		subtypeValue = new IconLabel(componentFactory, "detail-inline", "label");
		subtypeValue.set("icon_inline_questionmark", "-");
		discoveredBar = new ProgressBar(componentFactory);
		discoveredBar.setValue(45f);

		labels = new String[]{"Name", "Status", "Class", "Subclass", "Discovered"};
		values = new Actor[]{nameValue, statusValue, typeIconValue, subtypeValue, discoveredBar};
	}

	@Override
	public void construct() {
		// Clearing first lets construct run again without appending a second copy of every row.
		clear();
		super.construct();

		for(int i = 0; i < values.length; i++) {
			addLabel(labels[i]);
			addValue(values[i]);
			row();
		}
	}

	/**
	 * A null planet resets every value to a placeholder and ignores the other arguments. Otherwise
	 * status must be non-null, because both its name and its color are read.
	 */
	public void setCelestialBody(Planet planet, float discoveredPercent, DiscoveredStatus status) {
		if(planet == null) {
			nameValue.setText("-");
			statusValue.setText("-");
			statusValue.setColor(Color.WHITE);
			typeIconValue.set("icon_inline_questionmark", "-");
			subtypeValue.set("icon_inline_questionmark", "-");
			discoveredBar.setValue(0f);
		} else {
			nameValue.setText(planet.getName());
			statusValue.setText(status.name());
			statusValue.setColor(status.getColor());
			typeIconValue.set(planet.getClassIcon(), planet.getClassName());
			subtypeValue.set(planet.getTypeIcon(), planet.getTypeName());
			// The percentage is divided by 100 before it reaches the bar, so 45 percent becomes
			// 0.45.
			discoveredBar.setValue(discoveredPercent/100f);
		}
	}

}
