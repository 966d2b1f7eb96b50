/*
 * Untagged GenericRepository of PlanetTrait, annotated to name JSONToPlanetTraitsRepository as the
 * class behind its JSON data source.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.planet;

import com.ixvibex.astrax.app.repository.GenericRepository;
import com.ixvibex.astrax.io.json.game.JSONDataSource;
import com.ixvibex.astrax.io.json.game.repository.JSONToPlanetTraitsRepository;

@JSONDataSource(JSONToPlanetTraitsRepository.class)
public class PlanetTraitRepository extends GenericRepository<PlanetTrait> {
}
