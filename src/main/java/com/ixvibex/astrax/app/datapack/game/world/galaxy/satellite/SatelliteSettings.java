package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite;

import com.ixvibex.astrax.app.CreationSettings;
import com.ixvibex.astrax.app.generator.ProducedBy;
import com.ixvibex.astrax.app.repository.RepositoryEntity;
import com.ixvibex.astrax.app.repository.Tagged;
import com.ixvibex.astrax.io.AstraXFiles;
import com.ixvibex.astrax.io.FileHandler;
import com.ixvibex.astrax.util.collections.ProbabilitySet;

import java.util.ArrayList;
import java.util.List;

/**
 * A satellite as defined in a datapack: the blueprint to build it from, how it is named and which
 * merchants may run its markets.
 */
@ProducedBy(SatelliteFactory.class)
public class SatelliteSettings extends RepositoryEntity implements CreationSettings, Tagged {

    /**
     * A fixed name; when null a name is generated from the namePattern.
     */
    public String name;

    /**
     * Name set patterns to generate the name from, one is picked at random.
     */
    public List<String> namePattern;

    /**
     * IDs of the merchant generation settings a market of this satellite may get.
     */
    public ProbabilitySet<String> possibleMerchants;

    /**
     * Location of the blueprint (a spacecraft file as the editor saves it).
     */
    public AstraXFiles.AstraXFile fileLocation = new AstraXFiles.AstraXFile(null, "", FileHandler.FileLocation.LOCAL);

    /**
     * Tags are plain strings, and duplicates are kept.
     */
    public List<String> tags = new ArrayList<>();

    @Override
    public List<String> getTags() {
        return tags;
    }

    @Override
    public boolean hasTag(String tag) {
        // Exact, case-sensitive match, as List.contains gives.
        return tags.contains(tag);
    }
}
