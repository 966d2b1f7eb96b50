package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite;

import com.ixvibex.astrax.app.repository.TaggedRepository;
import com.ixvibex.astrax.io.json.game.JSONDataSource;
import com.ixvibex.astrax.io.json.game.repository.JSONToSatelliteSettingsRepository;

/**
 * Holds all settings for the satellites from all mods.
 */
@JSONDataSource(JSONToSatelliteSettingsRepository.class)
public class SatelliteSettingsRepository extends TaggedRepository<SatelliteSettings> {
}
