/*
 * Repository of planet archetype settings. It is tagged with the "planet" namespace and with a
 * JSON data source class, and it adds nothing to the generic repository.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.planet;

import com.ixvibex.astrax.app.generator.ForNameSpace;
import com.ixvibex.astrax.app.repository.GenericRepository;
import com.ixvibex.astrax.io.json.game.JSONDataSource;
import com.ixvibex.astrax.io.json.game.repository.JSONToPlanetArchetypeSettingsRepository;

@ForNameSpace("planet")
@JSONDataSource(JSONToPlanetArchetypeSettingsRepository.class)
public class PlanetArchetypeSettingsRepository extends GenericRepository<PlanetArchetypeSettings> {
}
