/*
 * Shows one trait as an icon, a read-only description, and rows for its category and discovery
 * points. The constructor lays everything out once, and setTrait only swaps the drawable and
 * texts. Given null, setTrait falls back to a question-mark icon and dashes.
 */
package com.ixvibex.astrax.ui.game.menu.map.starmap.detail;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.ixvibex.astrax.app.datapack.game.mechanics.discovery.Trait;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;

/**
 * @brief Panel for trait information
 **/
public class TraitDetailPanel extends SimplePanel {

	private Image traitIcon;
	private AstraXLabel typeValue;
	private AstraXLabel pointsValue;
	private TextArea descriptionValue;

	public TraitDetailPanel(ComponentFactory componentFactory) {
		super(componentFactory, "detailpanel", "tab-inner");
		// This starting icon stays on screen until setTrait is first called.
		traitIcon = new Image(componentFactory.getSkin(),"trait_quake");
		add(traitIcon).size(64f, 64f).center();
		descriptionValue = new TextArea("-", componentFactory.getSkin());
		descriptionValue.setPrefRows(6f);
		// Disabling the text area keeps the description from being edited.
		descriptionValue.setDisabled(true);
		super.construct();
		add(descriptionValue).minWidth(300f).padTop(10f).fill();
		row();
		typeValue = getLabel("-");
		addRow("Type", typeValue);
		row();
		pointsValue = getLabel("-");
		addRow("Points", pointsValue);
		row();

		pack();
	}

	/**
	 * The icon names must exist in the component factory's skin. For a non-null trait, the
	 * category must also be non-null, because its name is shown.
	 */
	public void setTrait(Trait trait) {
		if(trait != null) {
			traitIcon.setDrawable(componentFactory.getSkin(), trait.getIcon());
			pointsValue.setText(trait.getDiscoveryPoints());
			typeValue.setText(trait.getCategory().name());
			descriptionValue.setText(trait.getDiscoveryDescription());
		} else {
			traitIcon.setDrawable(componentFactory.getSkin(), "icon_inline_questionmark");
			pointsValue.setText("-");
			typeValue.setText("-");
			descriptionValue.setText("-");
		}


	}

}
