/*
 * Repository of galaxy region settings, looked up by the IDs the region factory draws. Its JSON
 * data source is named by the annotation.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy;

import com.ixvibex.astrax.app.repository.GenericRepository;
import com.ixvibex.astrax.io.json.game.JSONDataSource;
import com.ixvibex.astrax.io.json.game.repository.JSONToGalaxyRegionRepository;

@JSONDataSource(JSONToGalaxyRegionRepository.class)
public class GalaxyRegionRepository extends GenericRepository<GalaxyRegionSettings>
{
	
}
