/*
 * GenericRepository of GalaxyTypeSettings entries, annotated with JSONToGalaxyTypeRepository as
 * its JSONDataSource. It adds no members.
 */
package com.ixvibex.astrax.game.repository;

import com.ixvibex.astrax.game.galaxy.GalaxyTypeSettings;
import com.ixvibex.astrax.io.json.game.JSONDataSource;
import com.ixvibex.astrax.io.json.game.repository.JSONToGalaxyTypeRepository;

@JSONDataSource(JSONToGalaxyTypeRepository.class)
public class GalaxyTypeRepository extends GenericRepository<GalaxyTypeSettings> {
}
