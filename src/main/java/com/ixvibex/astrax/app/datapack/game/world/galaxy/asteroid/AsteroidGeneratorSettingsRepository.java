/*
 * Tagged store of asteroid generator settings, filled from JSON by the named loader;
 * AsteroidFactory looks entries up by archetype or picks one at random.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.asteroid;

import com.ixvibex.astrax.app.repository.TaggedRepository;
import com.ixvibex.astrax.io.json.game.JSONDataSource;
import com.ixvibex.astrax.io.json.game.repository.JSONToAsteroidGeneratorSettingsRepository;

@JSONDataSource(JSONToAsteroidGeneratorSettingsRepository.class)
public class AsteroidGeneratorSettingsRepository extends TaggedRepository<AsteroidGeneratorSettings> {
}
