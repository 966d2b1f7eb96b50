/*
 * Mutable holder of generation settings for one target, identified by id and matched by tags
 * through the Tagged interface. Fields are public and assigned directly; the second constructor
 * presets only probability, leaving every other field at null.
 */
package com.ixvibex.astrax.util;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.OrbitSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.OrbitalBeltSettings;
import com.ixvibex.astrax.app.repository.Tagged;
import com.ixvibex.astrax.util.collections.ProbabilitySet;

import java.util.List;

public class TargetSettings implements Tagged{

    public float probability; // Overrides the set probability
    public OrbitalBeltSettings orbitalBeltSettings;
    public ProbabilitySet<String> set; // Limits what can be generated
    /**
     * Boxed so it can stay null, unlike the primitive probability, which defaults to 0.
     */
    public Integer maxSpecimens = null;
    public String id;
    public OrbitSettings orbitSettings;
    public List<String> tags;
    public List<String> exclude; // Exclusive strings that we don't want exist in the selectedTargets

    public TargetSettings(){
    }

    public TargetSettings(float probability){
        this.probability = probability;
    }

    @Override
    public List<String> getTags() {
        return tags;
    }

    @Override
    public boolean hasTag(String tag) {
        // tags must be assigned first, as the constructors leave it null and contains would then
        // throw NullPointerException; matching is exact and case-sensitive.
        return tags.contains(tag);
    }
}
