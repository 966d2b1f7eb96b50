/*
 * GenericRepository of PlanetTrait entries, annotated with JSONToPlanetTraitsRepository as its
 * JSONDataSource. It adds no members.
 */
package com.ixvibex.astrax.game.repository;

import com.ixvibex.astrax.game.galaxy.starsystem.planet.PlanetTrait;
import com.ixvibex.astrax.io.json.game.JSONDataSource;
import com.ixvibex.astrax.io.json.game.repository.JSONToPlanetTraitsRepository;

@JSONDataSource(JSONToPlanetTraitsRepository.class)
public class PlanetTraitRepository extends GenericRepository<PlanetTrait> {
}
