/*
 * Shows a star-system sector as caption and value rows: name, coordinates, system type, region,
 * main star and discovered share. The constructor builds the value widgets and the parallel
 * caption and widget arrays, and construct lays them out. The four update overloads refill the
 * widgets from different sources: plain values, a loaded sector, a loaded sector with coordinates
 * supplied by the caller, or only a system's settings. The first three take the discovered share
 * as a percentage, and the last resets it to zero.
 */
package com.ixvibex.astrax.ui.game.menu.map.starmap.detail;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.Sector;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystemSettings;
import com.ixvibex.astrax.gfx.entities.GraphicsContainer;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;
import com.ixvibex.astrax.ui.commons.text.TextProgressbar;
import com.ixvibex.astrax.util.StandardFormats;
import com.ixvibex.astrax.util.Vector2i;

/**
 * @brief Panel to display information of a sector
 **/
public class SectorDetailPanel extends SimplePanel {

	public GraphicsContainer starImage;
	public AstraXLabel nameValue, systemTypeValue, centralStarValue, regionValue, coordinatesValue;
	public TextProgressbar discoveredValue;

	private String[] labels;
	/**
	 * Parallel to labels: the widget at index i is placed next to the caption at index i.
	 */
	private Actor[] values;


	public SectorDetailPanel(ComponentFactory componentFactory) {
		super(componentFactory, "detailpanel", null);
		nameValue = getLabel("n.A.");
		systemTypeValue = getLabel("n.A.");
		centralStarValue = getLabel("n.A.");
		regionValue = getLabel("n.A.");
		coordinatesValue = getLabel("n.A.");
		discoveredValue = new TextProgressbar(componentFactory);
		// The bar uses a base value of 1 with percent display and the PERCENT format, so the 0 to
		// 1 values that the update overloads pass are shown as percentages.
		discoveredValue.setUsePercent(true);
		discoveredValue.setBaseValue(1);
		discoveredValue.setFormat(StandardFormats.PERCENT);

		labels = new String[]{"Name", "Coordinates", "Type", "Region", "Main Star", "Discovered"};
		values = new Actor[]{nameValue, coordinatesValue, systemTypeValue, regionValue, centralStarValue, discoveredValue};
	}

	@Override
	public void construct() {
		// Clearing first lets construct run again without duplicating rows.
		clear();
		for(int i = 0; i < values.length; i++) {
			addLabel(labels[i]);
			addValue(values[i]);
			row();
		}
	}

	/**
	 * Fills the rows from plain values. The type is left blank, and a null region name is shown as
	 * None. localPos must be non-null.
	 */
	public void update(String starSystemName, Vector2i localPos, String centralStarName, String regionName, float discoveredPercent) {
		nameValue.setText(starSystemName);
		coordinatesValue.setText(localPos.x + " | " + localPos.y);
		centralStarValue.setText(centralStarName);
		systemTypeValue.setText("");
		// Divides the percentage by 100 to match the bar's base value of 1, so 30 becomes 0.3.
		discoveredValue.setValue(discoveredPercent/100f);
		regionValue.setText(regionName != null ? regionName : "None");
	}


	/**
	 * Reads the name, main star, system type and region from the sector's chunk, and the
	 * coordinates from the sector itself. The chunk, its sun and its settings must be non-null,
	 * but a missing region is shown as None.
	 */
	public void update(Sector<StarSystem> starSystemSector, float discoveredPercent) {
		nameValue.setText(starSystemSector.getChunk().getName());
		coordinatesValue.setText(starSystemSector.getXCoordinates() + " | " + starSystemSector.getYCoordinates());
		centralStarValue.setText(starSystemSector.getChunk().getSun().getName());
		systemTypeValue.setText(starSystemSector.getChunk().getSettings().getName());
		discoveredValue.setValue(discoveredPercent/100f);
		if(starSystemSector.getChunk().getRegion() != null) {
			regionValue.setText(starSystemSector.getChunk().getRegion().getRegionName());
		} else {
			regionValue.setText("None");
		}

	}

	/**
	 * Works like the two-argument overload, except that the displayed coordinates are the caller's
	 * xSector and ySector.
	 */
	public void update(Sector<StarSystem> starSystemSector, int xSector, int ySector, float discoveredPercent) {
		nameValue.setText(starSystemSector.getChunk().getName());
		coordinatesValue.setText(starSystemSector.getXCoordinates() + " | " + starSystemSector.getYCoordinates());
		centralStarValue.setText(starSystemSector.getChunk().getSun().getName());
		systemTypeValue.setText(starSystemSector.getChunk().getSettings().getName());
		discoveredValue.setValue(discoveredPercent/100f);
		// Overwrites the coordinates set a few lines above, so the passed sector indices are what
		// appears on screen.
		coordinatesValue.setText(xSector + " | " + ySector);
		if(starSystemSector.getChunk().getRegion() != null) {
			regionValue.setText(starSystemSector.getChunk().getRegion().getRegionName());
		} else {
			regionValue.setText("None");
		}
	}

	/**
	 * Used when only a system's settings are available. The name and type both come from the
	 * settings, or become ? when the settings are null. The star and region are reset to ?, and
	 * the discovered share is reset to zero.
	 */
	public void update(StarSystemSettings starSystemSettings, int xSector, int ySector) {
		if(starSystemSettings == null) {
			nameValue.setText("?");
			systemTypeValue.setText("?");
		} else {
			nameValue.setText(starSystemSettings.getName());
			systemTypeValue.setText(starSystemSettings.getName());
		}

		discoveredValue.setValue(0f);
		centralStarValue.setText("?");
		regionValue.setText("?");
		coordinatesValue.setText(xSector + " | " + ySector);
	}
}
