package com.ixvibex.astrax.ui.game.menu.starmap.detail;

import com.ixvibex.astrax.app.datapack.game.mechanics.discovery.DiscoveredStatus;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.Planet;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;

/**
 * @brief Compartmentalization of tab layout
 **/
public class CelestialPanel extends SimplePanel {

	private TraitsPanel traitsPanel;
	private CelestialBodyDetailPanel celestialBodyDetailPanel;

	public CelestialPanel(ComponentFactory componentFactory) {
		super(componentFactory, "detailpanel", null);

		addHeader("Planet", 2);
		row();
		celestialBodyDetailPanel = new CelestialBodyDetailPanel(componentFactory);
		// The detail panel is constructed here once, because this panel never calls construct on
		// it again.
		celestialBodyDetailPanel.construct();
		add(celestialBodyDetailPanel).fill();

		row().padBottom(10f).padTop(10f);
		addHeader("Traits", 2);
		row();
		traitsPanel = new TraitsPanel(componentFactory);
		add(traitsPanel).fill();

		pack();
	}

	public void setPlanet(Planet planet, float discoveredPercent, DiscoveredStatus discoveredStatus) {

		if(planet != null) {
			celestialBodyDetailPanel.setCelestialBody(planet, discoveredPercent, discoveredStatus);
			traitsPanel.setTraits(planet.getTraits().getTraits());
		} else {
			// With no planet, the discovered value and status given by the caller are ignored and
			// replaced with 0 and UNKNOWN.
			celestialBodyDetailPanel.setCelestialBody(planet, 0f, DiscoveredStatus.UNKNOWN);
			traitsPanel.setTraits(null);
		}
	}

}
