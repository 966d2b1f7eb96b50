/*
 * Settings for one planet group, filled from data, marked as produced by PlanetFactory and open to
 * tag lookups through Tagged.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.planet;

import com.ixvibex.astrax.app.GenerationSettings;
import com.ixvibex.astrax.app.datapack.game.world.Discovery;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.PlanetFactory;
import com.ixvibex.astrax.app.generator.ProducedBy;
import com.ixvibex.astrax.app.repository.RepositoryEntity;
import com.ixvibex.astrax.app.repository.Tagged;
import com.ixvibex.astrax.util.TechTree;

import java.util.List;

@ProducedBy(PlanetFactory.class)
public class PlanetGenerationSettings extends RepositoryEntity implements GenerationSettings, Tagged {
    public String name;                     // Planet group display name, example: "Rocky Planets"
    public String icon;                     // Planet icon, example: "planet_rocky_icon"

    public PlanetClass planetClass;
    public PlanetType planetType;
    public Discovery.Rarity rarity;
    public int discoveryPoints;

    /**
     * Defaults kept unless assigned: axis tilt from 10 to 27 and scale from 0.9 to 1.2.
     */
    public float minAxisTilt = 10;
    public float maxAxisTilt = 27;
    public float minScale = 0.9f;
    public float maxScale = 1.2f;

    public TechTree traits;

    public boolean useShadowMask = false;
    public List<String> tags;

    /**
     * Returns the stored list itself, so changes made by callers alter these settings.
     */
    @Override
    public List<String> getTags() {
        return tags;
    }

    /**
     * tags must be set first, because a null list makes this throw NullPointerException; matching
     * uses String equals.
     */
    @Override
    public boolean hasTag(String tag) {
        return tags.contains(tag);
    }
}
