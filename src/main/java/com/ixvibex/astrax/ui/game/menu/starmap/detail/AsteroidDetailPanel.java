/*
 * Shows an asteroid's name, its deposit type, icons for the resources in its deposit, and how much
 * of the deposit remains. construct lays out a header and four rows once. update then fills them
 * from the asteroid's settings, looking up each resource ID in the resource repository to get its
 * icon and tooltip text.
 */
package com.ixvibex.astrax.ui.game.menu.starmap.detail;

import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.asteroid.Asteroid;
import com.ixvibex.astrax.app.repository.ResourceRepository;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;
import com.ixvibex.astrax.ui.commons.text.TextProgressbar;
import com.ixvibex.astrax.util.StandardFormats;

/**
 * @brief Simple panel that displays asteroid information like resources and deposits
 **/
public class AsteroidDetailPanel extends SimplePanel {

	//values
	private AstraXLabel nameValue = getLabel("-");
	private AstraXLabel depositTypeValue = getLabel("-");
	private TextProgressbar resourcesLeft;
	private HorizontalGroup resourceIcons = new HorizontalGroup();

	public AsteroidDetailPanel(ComponentFactory componentFactory) {
		super(componentFactory, "detailpanel", null);
		// Puts 10 units of space between neighbouring resource icons.
		resourceIcons.space(10f);

		resourcesLeft = new TextProgressbar(componentFactory);
		// Configured like the sector panel's bar: base value 1, percent display, and the PERCENT
		// format.
		resourcesLeft.setBaseValue(1f);
		resourcesLeft.setUsePercent(true);
		resourcesLeft.setFormat(StandardFormats.PERCENT);
	}

	@Override
	public void construct() {
		clear();
		super.construct();
		addHeader("Asteroid",2);
		row();
		addRow("Name", nameValue);
		row();
		addRow("Deposit", depositTypeValue);
		row();
		addRow("Resources", resourceIcons);
		row();
		addRow("Remaining", resourcesLeft);

	}

	/**
	 * Rebuilds the icon row on every call: old icons are cleared, then one icon is added for each
	 * resource ID, with the resource name as its tooltip. Every ID must resolve in the repository,
	 * because the found resource's icon and name are read directly.
	 */
	public void update(Asteroid asteroid) {
		ResourceRepository resourceRepository = AstraXApp.astraX.getRepository(ResourceRepository.class);
		nameValue.setText(asteroid.getSettings().name);
		depositTypeValue.setText(asteroid.getSettings().resourceSettings.getName());
		resourceIcons.clear();
		Resource resource;
		String resourceID;
		Image icon;
		for(int i = 0; i < asteroid.getSettings().resourceSettings.getResourceSettings().resources.size(); i++) {
			resourceID = asteroid.getSettings().resourceSettings.getResourceSettings().resources.getItemAt(i);
			resource = resourceRepository.find(resourceID);
			icon = new Image(componentFactory.getSkin().getDrawable(resource.icon));
			icon.addListener(componentFactory.getToolTip(resource.name));
			resourceIcons.addActor(icon);
		}
		resourcesLeft.setValue(asteroid.getResources().getRemainingDeposit());
		// Packing resizes the panel to fit the new number of icons.
		pack();
	}

}
