/*
 * Lets the player pick one of a planet's traits from a text selector and shows the chosen trait in
 * a detail panel below it. A change listener on the selector passes each non-null selection on to
 * the detail panel. setTraits replaces the selector's items, wrapping each trait with its name as
 * the display text, and then resets the detail panel to its placeholder state.
 */
package com.ixvibex.astrax.ui.game.menu.map.starmap.detail;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ixvibex.astrax.app.datapack.game.mechanics.discovery.Trait;
import com.ixvibex.astrax.app.datapack.game.mechanics.discovery.TraitType;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetTrait;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.AstraXComponent;
import com.ixvibex.astrax.ui.commons.text.TextSelector;
import com.ixvibex.astrax.ui.commons.widgets.SelectBoxWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief Panel for the display of multiple traits of a planet
 **/
public class TraitsPanel extends AstraXComponent {

	private TextSelector<Trait> selector;
	private TraitDetailPanel traitDetailPanel;

	public TraitsPanel(ComponentFactory componentFactory) {
		super(componentFactory);

		selector = new TextSelector<Trait>(componentFactory);
		// The selector starts with two placeholder entries from getDummyTrait, which stay until
		// setTraits supplies real ones.
		selector.addItem(new SelectBoxWrapper<Trait>("-", getDummyTrait("-", "trait_quake")));
		selector.addItem(new SelectBoxWrapper<Trait>("-", getDummyTrait("-", "trait_meteor")));

		selector.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// A null selection is ignored, and the detail panel keeps whatever it currently
				// shows.
				if(selector.getSelectedObject() != null) traitDetailPanel.setTrait(selector.getSelectedObject());
				}
		});

		selector.setTextSpace(80f);

		add(selector).padRight(10f).fill();
		row();

		traitDetailPanel = new TraitDetailPanel(componentFactory);
		add(traitDetailPanel).fill();

	}

	/**
	 * Builds a hydrospheric placeholder trait with the given name and icon, a fixed description,
	 * and random discovery points from 0 to 99.
	 */
	private static PlanetTrait getDummyTrait(String traitName, String icon) {
		PlanetTrait trait = new PlanetTrait();
		trait.setName(traitName);
		trait.setIcon(icon);
		trait.setDiscoveryPoints((int)(Math.random()*100));
		trait.setDiscoveryDescription("We discovered this trait!");
		trait.setCategory(TraitType.HYDROSPHERIC);
		return trait;
	}

	/**
	 * Pairs each trait with its name as the display text, keeping list order. No trait in the list
	 * may be null, because its name is read.
	 */
	public static List<SelectBoxWrapper<Trait>> wrap(List<Trait> traits) {
		List<SelectBoxWrapper<Trait>> wrapped = new ArrayList<>();
		for(Trait trait: traits) {
			wrapped.add(new SelectBoxWrapper<Trait>(trait.getName(), trait));
		}
		return wrapped;
	}

	/**
	 * A null list and an empty list both leave the selector with no items. In every case the
	 * detail panel is reset, so it shows placeholders until the player makes a selection.
	 */
	public void setTraits(List<? extends Trait> traits) {
		if(traits != null && !traits.isEmpty()) {
			selector.setItems(wrap((List<Trait>) traits));
			traitDetailPanel.setTrait(null);
		} else {
			selector.setItems(new ArrayList<SelectBoxWrapper<Trait>>());
			traitDetailPanel.setTrait(null);
		}
	}

}
