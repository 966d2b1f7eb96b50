/*
 * Tagged repository of PlanetGenerationSettings, annotated to name
 * JSONToPlanetGenerationSettingsRepository as the class behind its JSON data source.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.planet;

import com.ixvibex.astrax.app.repository.TaggedRepository;
import com.ixvibex.astrax.io.json.game.JSONDataSource;
import com.ixvibex.astrax.io.json.game.repository.JSONToPlanetGenerationSettingsRepository;

@JSONDataSource(JSONToPlanetGenerationSettingsRepository.class)
public class PlanetGenerationSettingsRepository extends TaggedRepository<PlanetGenerationSettings> {
}
