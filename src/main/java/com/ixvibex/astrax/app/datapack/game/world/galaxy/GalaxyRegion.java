/*
 * Describes one galaxy region: its id, name, display color and the region settings it came from,
 * along with background settings copied from those settings. It also keeps a list of sector
 * coordinates added through addSector, which contains checks against.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.gfx.bg.StarSystemBackgroundSettings;
import com.ixvibex.astrax.util.Vector2i;

import java.util.ArrayList;
import java.util.List;

public class GalaxyRegion {
    protected int id;
    protected String settingsId;
    protected String regionName;

    protected Color regionColor;

    protected StarSystemBackgroundSettings backgroundSettings;
    protected GalaxyRegionSettings galaxyRegionSettings;

    @Deprecated
    protected List<Vector2i> regions = new ArrayList<>();

    private final Vector2i queryLocation = new Vector2i();

    public GalaxyRegion() {
        // The color comes from unseeded Math.random, so it differs between runs unless
        // setRegionColor replaces it.
        regionColor = new Color((float) Math.random(), (float) Math.random(), (float) Math.random(), 1f);
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Color getRegionColor() {
        return regionColor;
    }

    public void setRegionColor(Color regionColor) {
        this.regionColor = regionColor;
    }

    public String getSettingsId() {
        return settingsId;
    }

    public void setSettingsId(String settingsId) {
        this.settingsId = settingsId;
    }

    public GalaxyRegionSettings getGalaxyRegionSettings() {
        return galaxyRegionSettings;
    }

    public void setGalaxyRegionSettings(GalaxyRegionSettings galaxyRegionSettings) {
        this.galaxyRegionSettings = galaxyRegionSettings;
        // A null argument clears the settings but leaves the previous settingsId and background
        // settings in place.
        if (galaxyRegionSettings != null) {
            this.settingsId = galaxyRegionSettings.id;
            this.backgroundSettings = galaxyRegionSettings.backgroundSettings;
        }
    }

    public StarSystemBackgroundSettings getBackgroundSettings() {
        return backgroundSettings;
    }

    public void setBackgroundSettings(StarSystemBackgroundSettings backgroundSettings) {
        this.backgroundSettings = backgroundSettings;
    }

    public void addSector(int xSectorCoords, int ySectorCoords) {
        // Duplicate coordinates are ignored, found by a linear search through the list.
        if (!contains(xSectorCoords, ySectorCoords)) {
            regions.add(new Vector2i(xSectorCoords, ySectorCoords));
        }
    }

    public boolean contains(int sectorX, int sectorY) {
        // One scratch vector is reused for every query; List.contains then matches it against
        // stored entries by equals.
        queryLocation.set(sectorX, sectorY);
        return regions.contains(queryLocation);
    }
}
