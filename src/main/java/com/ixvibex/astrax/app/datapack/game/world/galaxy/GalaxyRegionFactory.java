/*
 * Builds galaxy regions from region settings and records them both in the region table and in the
 * galaxy's region cache, through the galaxy map context. Settings come from an explicit settings
 * ID, from a weighted draw over the galaxy type's region settings IDs driven by a seed, or from a
 * row already stored under that seed. The map context must be set before any seed-based or caching
 * method is called. Only the DataContext constructor fills the repository.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.DataContext;
import com.ixvibex.astrax.app.datapack.game.world.GalaxyMapContext;
import com.ixvibex.astrax.app.generator.AbstractFactory;
import com.ixvibex.astrax.util.collections.ProbabilitySet;

import java.sql.SQLException;

public class GalaxyRegionFactory extends AbstractFactory
{
	private GalaxyRegionRepository repository;
	private GalaxyMapContext galaxyMapContext;
	
	public GalaxyRegionFactory() {}
	public GalaxyRegionFactory(DataContext dataContext)
	{
		super(dataContext);
		repository = this.dataContext.getRepository(GalaxyRegionRepository.class);
	}

	public void setGalaxyMapContext(GalaxyMapContext galaxyMapContext)
	{
		this.galaxyMapContext = galaxyMapContext;
	}
	
	/**
	 * Throws E0004 when the settings are null. Otherwise the region gets the given id, the
	 * settings and a generated name.
	 */
	public GalaxyRegion createGalaxyRegion(int id, GalaxyRegionSettings regionSettings)
	{
		if(regionSettings == null)
		{
			throw new AstraXException(AstraXException.ErrorCode.E0004);
		}
		
		GalaxyRegion region = new GalaxyRegion();
		region.setId(id);
		region.setGalaxyRegionSettings(regionSettings);
		region.setRegionName(generateName());
		
		return region;
	}
	
	public GalaxyRegion createGalaxyRegionBySeed(long seed)
	{
		// Reseeding right before the draw ties the chosen settings ID to the seed. An empty draw
		// throws E4001, and an ID the repository cannot resolve throws E3000.
		numberGenerator.setSeed(seed);
		GalaxyRegionSettings regionSettings = null;
		ProbabilitySet<String> regionProbabilitySet = galaxyMapContext.getGalaxy().getGalaxySettings().galaxyTypeSettings.regionSettings;
		String galaxyRegion = setGenerator.generate(numberGenerator, regionProbabilitySet);
		if(galaxyRegion == null) { throw new AstraXException(AstraXException.ErrorCode.E4001); }
		
		regionSettings = repository.find(galaxyRegion);
		if(regionSettings == null) { throw new AstraXException(AstraXException.ErrorCode.E3000, "GalaxyRegionSettings of ID: "+galaxyRegion); }		
		
		// The id is the seed cast to int, so only its low 32 bits are kept: a seed of 4294967297
		// gives id 1.
		return createGalaxyRegion((int)seed, regionSettings);
	}
	
	public GalaxyRegion createAndCacheRegion(long seed, String regionSettingsID, int localX, int localY)
	{
		// If the repository returns no settings for the ID, createGalaxyRegion throws E0004. A
		// failed insert is only printed, and the region is still cached and returned.
		GalaxyRegion region = createGalaxyRegion((int)seed, repository.find(regionSettingsID));
		try
		{
			galaxyMapContext.getGalaxyRegionDAO().insert(region);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		
		galaxyMapContext.getGalaxy().addRegionToCache(region, localX, localY);
		return region;
	}
	
	public GalaxyRegion createOrCacheRegion(long seed, int localX, int localY)
	{
		GalaxyRegion region = null;
		try
		{
			// A row stored under the truncated seed takes precedence over generation. An SQL error
			// here is printed and treated like a missing row, so a fresh region is generated.
			region = galaxyMapContext.getGalaxyRegionDAO().get((int)seed);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		
		if(region != null) 
		{ 
			// Reattaches the settings object from region.settingsId through the application-wide
			// repository, not through the factory's own field.
			GalaxyRegionRepository repository = AstraXApp.astraX.getRepository(GalaxyRegionRepository.class);
			region.setGalaxyRegionSettings(repository.find(region.settingsId)); 
		}
		else
		{			
			region = createGalaxyRegionBySeed(seed);
			try
			{				
				galaxyMapContext.getGalaxyRegionDAO().insert(region);
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
		
		galaxyMapContext.getGalaxy().addRegionToCache(region, localX, localY);
		
		return region;
	}
	
	
}
