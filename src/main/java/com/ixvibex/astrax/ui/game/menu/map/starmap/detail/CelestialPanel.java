/*
 * Stacks a planet detail table under a "Planet" header and a trait browser under a "Traits"
 * header, and sends one planet selection to both. The constructor builds the whole layout once.
 * The setPlanet overloads then only push new data into the two child panels, and the two-argument
 * form delegates to the three-argument one.
 */
package com.ixvibex.astrax.ui.game.menu.map.starmap.detail;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.mechanics.discovery.DiscoveredStatus;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetTrait;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.Planet;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;

import java.util.List;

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
		// The detail panel lays out its rows only in construct, so construct is called before the
		// panel is added to this table.
		celestialBodyDetailPanel.construct();
		add(celestialBodyDetailPanel).fill();

		// Pads the row that holds the Traits header by 10 above and below, which separates it from
		// the detail table.
		row().padBottom(10f).padTop(10f);
		addHeader("Traits", 2);
		row();
		traitsPanel = new TraitsPanel(componentFactory);
		add(traitsPanel).fill();

		pack();
	}

	/**
	 * Shows the planet as discovered, for views that know everything about it.
	 */
	public void setPlanet(Planet planet, float discoveredPercent) {
		setPlanet(planet, discoveredPercent, DiscoveredStatus.DISCOVERED);
	}

	/**
	 * For a null planet, the detail panel is reset with a zero share and UNKNOWN status, and the
	 * trait list is cleared. Otherwise the detail panel gets the given values, and the traits are
	 * looked up from the IDs in the planet's custom settings.
	 */
	public void setPlanet(Planet planet, float discoveredPercent, DiscoveredStatus discoveredStatus) {

		if(planet != null) {
			celestialBodyDetailPanel.setCelestialBody(planet, discoveredPercent, discoveredStatus);
			// The planet keeps only the trait IDs of its creation settings; the traits come from the
			// loaded data.
			List<PlanetTrait> traits = AstraXApp.astraX.getRepositoryFactory().findResourcesByIDs(planet.getCustomPlanetSettings().getTraits());
			traitsPanel.setTraits(traits);
		} else {
			celestialBodyDetailPanel.setCelestialBody(planet, 0f, DiscoveredStatus.UNKNOWN);
			traitsPanel.setTraits(null);
		}
	}

}
