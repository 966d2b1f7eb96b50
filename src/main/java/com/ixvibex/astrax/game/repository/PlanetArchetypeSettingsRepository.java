/*
 * GenericRepository of PlanetArchetypeSettings with no members of its own. It carries a
 * ForNameSpace value of "planet" and names JSONToPlanetArchetypeSettingsRepository as its
 * JSONDataSource.
 */
package com.ixvibex.astrax.game.repository;

import com.ixvibex.astrax.game.generator.ForNameSpace;
import com.ixvibex.astrax.game.settings.generator.PlanetArchetypeSettings;
import com.ixvibex.astrax.io.json.game.JSONDataSource;
import com.ixvibex.astrax.io.json.game.repository.JSONToPlanetArchetypeSettingsRepository;

@ForNameSpace("planet")
@JSONDataSource(JSONToPlanetArchetypeSettingsRepository.class)
public class PlanetArchetypeSettingsRepository extends GenericRepository<PlanetArchetypeSettings> {
}
