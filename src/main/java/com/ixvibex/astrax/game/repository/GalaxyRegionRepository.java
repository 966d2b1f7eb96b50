package com.ixvibex.astrax.game.repository;

import com.ixvibex.astrax.game.settings.generator.GalaxyRegionSettings;
import com.ixvibex.astrax.io.json.game.JSONDataSource;
import com.ixvibex.astrax.io.json.game.repository.JSONToGalaxyRegionRepository;

/**
 * Contains the settings of all galaxy regions.
 */
@JSONDataSource(JSONToGalaxyRegionRepository.class)
public class GalaxyRegionRepository extends GenericRepository<GalaxyRegionSettings> {
}
