/*
 * Repository of galaxy type settings whose JSON data source is named by the annotation. Each entry
 * lists the region IDs a galaxy may draw from.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy;

import com.ixvibex.astrax.app.repository.GenericRepository;
import com.ixvibex.astrax.io.json.game.JSONDataSource;
import com.ixvibex.astrax.io.json.game.repository.JSONToGalaxyTypeRepository;

@JSONDataSource(JSONToGalaxyTypeRepository.class)
public class GalaxyTypeRepository extends GenericRepository<GalaxyTypeSettings>
{
	
}
