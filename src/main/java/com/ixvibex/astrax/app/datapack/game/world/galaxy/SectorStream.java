/*
 * Listens to the sector tracker and swaps the active star system whenever the player crosses a
 * sector boundary. On entry it saves the player and looks up a stored star system header for the
 * location. It then either generates and persists a new sector, or regenerates one and restores
 * its time, ID, asteroids and discoveries. The collected DiscoveryInfo feeds the player's
 * discovery system before graphics, merchants and the space screen are updated. On leave it saves
 * game state and NPC satellites and writes back the header with discovery progress. currentSector
 * is shared between the two events, and all three setters must run before the first event.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy;

import com.ixvibex.astrax.app.datapack.GameSessionFactory;
import com.ixvibex.astrax.app.datapack.game.DiscoveryTarget;
import com.ixvibex.astrax.app.datapack.game.world.CelestialTarget;
import com.ixvibex.astrax.app.datapack.game.world.GalaxyMapContext;
import com.ixvibex.astrax.app.datapack.game.world.SatelliteTarget;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.DiscoverySystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.NavigationBookmark;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.StarSystemHeader;
import com.ixvibex.astrax.app.screen.SpaceScreen;
import com.ixvibex.astrax.util.AstraXUtil;
import com.ixvibex.astrax.util.collections.GroupedMap;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

public class SectorStream implements SectorTracker.SectorTrackerListener
{
	private Logger logger = Logger.getLogger(getClass().getCanonicalName());
	private Sector<StarSystem> currentSector;
	private SpaceScreen spaceScreen;
	private GalaxyMapContext galaxyMapContext;
	private GameSessionFactory gameSessionFactory;

	/**
	 * Per-entry bundle passed to DiscoverySystem.initialize. Child discoveries are grouped by the
	 * parent discovery's entity ID and stay empty for a newly generated sector.
	 */
	public class DiscoveryInfo
	{
		public Collection<Targetable> systemMembers = null;
		public List<DiscoveryTarget> discoveryTargets = null;
		public GroupedMap<Object, String> childDiscoveries = new GroupedMap<Object, String>();
	}
	
	public void setGameSessionFactory(GameSessionFactory gameSessionFactory)
	{
		this.gameSessionFactory = gameSessionFactory;
	}

	public Sector<StarSystem> getCurrentSector() 
	{
		return this.currentSector;
	}

	public void setSpaceScreen(SpaceScreen spaceScreen) 
	{
		this.spaceScreen = spaceScreen;
	}
	
	public void setGalaxyMapContext(GalaxyMapContext galaxyMapContext)
	{
		this.galaxyMapContext = galaxyMapContext;
	}
	
	/**
	 * Stores the bookmark under the current sector's tile ID, so a sector must have been entered
	 * first. SQL errors propagate to the caller.
	 */
	public void addNavigationBookmarkToDatabase(NavigationBookmark bookmark) 
			throws SQLException
	{
		this.galaxyMapContext.getNavigationBookmarkDAO().insert(currentSector.tileID, bookmark);
	}
	
	@Override
	public void onSectorEnter(int x, int y, float globalX, float globalY) 
	{
		this.logger.info("Entering Sector "+x+" "+y);
		try
		{
			// The player is saved before any sector is built. An SQLException anywhere below skips
			// all remaining steps, including the screen update.
			gameSessionFactory.savePlayer(spaceScreen.getAstraxGame().getLocalPlayer(), 
					spaceScreen.getAstraxGame().getGameDirectory());
			
			// Headers are stored by galaxy location, with sector (0,0) at the galaxy centre: with
			// a width of 200, sector x = -3 looks up column 97. With no header for the location, a
			// new sector is generated and stored; otherwise the sector is rebuilt and restored
			// from the header.
			StarSystemHeader starSystem = this.galaxyMapContext.getStarSystemHeaderDAO().getByLocation(
					x+this.galaxyMapContext.getGalaxy().getWidth()/2, 
					y+this.galaxyMapContext.getGalaxy().getHeight()/2);

			DiscoveryInfo discoveryInfo = new DiscoveryInfo();
			
			if(starSystem==null) 
			{ 
				createNewSector(discoveryInfo, x, y);
			}
			else
			{
				regenerateSector(discoveryInfo, starSystem, x, y);
			}
			
			
			logger.finest("Initialize Player Spacecraft > Discovery System with new Targets");
			DiscoverySystem discoverySystem = spaceScreen.getAstraxGame().getLocalPlayer().getPlayerTarget().getModel().getSystem(DiscoverySystem.class); 
			discoverySystem.initialize(discoveryInfo);
			discoverySystem.synchronizeBookmarks();
			

			logger.finest("Place created star system to the appropriate position");
			
			// Both the system graphics and its background move to the tracker's global position
			// for the sector. For example, sector (2,-1) with bounds of 100 sits at (200,-100).
			this.currentSector.getChunk().getGraphics().setPosition(globalX, globalY);
			this.currentSector.getChunk().getBackgroundGraphics().setPosition(globalX, globalY);
			
			logger.finest("Load merchants for NPC spacecraft");			
			// Merchants are loaded only for satellite members; other system members are filtered
			// out.
			List<SatelliteTarget> satelliteTargets = AstraXUtil.filterTargets(this.currentSector.getChunk().getSystemMembers(), 
					SatelliteTarget.class);
			gameSessionFactory.loadMerchants(satelliteTargets);
			
			logger.info("Updating SpaceScreen & UI");
			
			spaceScreen.switchStarSystemTo(currentSector);
			spaceScreen.updateStarMap();
			spaceScreen.getTabMenu().setSectorCoordinates(x, y);
			spaceScreen.getMapTab().update(currentSector);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		
		
	}
	
	@Override
	public void onSectorLeave(int x, int y) 
	{
		// Must follow an onSectorEnter, because it reads currentSector from that entry.
		this.logger.info("Leaving Sector "+x+" "+y);
		
		this.logger.info("Saving Sector of id "+this.currentSector.getTileID());
		
		gameSessionFactory.saveGameInfo(spaceScreen.getAstraxGame(), spaceScreen.getAstraxGame().getLocalPlayer());
		gameSessionFactory.saveNPCSatellites(this.currentSector.getChunk().getSystemMembers());
		
		try
		{
			StarSystemHeader starSystemHeader = new StarSystemHeader(currentSector);
			{
				DiscoverySystem discoverySystem = spaceScreen.getAstraxGame().getLocalPlayer().getPlayerTarget().getModel().getSystem(DiscoverySystem.class); 
				
				// Discovery progress is copied from the player's discovery system: the overall
				// discovered factor and the number of entries in its databank.
				starSystemHeader.discovered = discoverySystem.getDiscoveredFactor();
				starSystemHeader.knownMemberCount = discoverySystem.getDatabank().getDiscoveries().size();
				
				this.galaxyMapContext.getStarSystemHeaderDAO().update(starSystemHeader);
				// The galaxy map reads headers from the galaxy's cache first, so it gets the
				// updated one too.
				this.galaxyMapContext.getGalaxy().addStarSystemHeader(starSystemHeader,
						currentSector.getLocalXCoordinates(), currentSector.getLocalYCoordinates());
			}
			
			// Asteroid state is written only if the header update succeeded, since an SQLException
			// skips this call.
			gameSessionFactory.updateAsteroids(currentSector);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}	
		
	}
	
	/**
	 * Generates the sector from scratch and stores its asteroids, NPC satellites and a new header.
	 * Discovery targets are built from the system members, and no child discoveries are loaded.
	 */
	private void createNewSector(DiscoveryInfo discoveryInfo, int x, int y) 
			throws SQLException
	{
		logger.finest("Generate a new sector...");
		currentSector = this.galaxyMapContext.getStarSystemSectorFactory().generateSector(x, y);
		
		gameSessionFactory.saveAsteroids(currentSector);
		gameSessionFactory.saveNPCSatellites(currentSector.getChunk().getSystemMembers());
		
		discoveryInfo.systemMembers = this.currentSector.getChunk().getSystemMembers();
		
		StarSystemHeader starSystemHeader = new StarSystemHeader(currentSector);
		this.galaxyMapContext.getStarSystemHeaderDAO().insert(starSystemHeader);
		
		// The region ID is written only when the sector lies in a region, and only after the
		// header has been inserted.
		if(currentSector.getRegion() != null) { 
			this.galaxyMapContext.getStarSystemHeaderDAO().updateSystemWithRegionID(currentSector.tileID, currentSector.getRegion().id); 
		}

		discoveryInfo.discoveryTargets = gameSessionFactory.createEmptyDiscoveryTargetList(discoveryInfo.systemMembers);
	}
	
	/**
	 * Rebuilds the sector through the same factory used for new sectors. It then overwrites the
	 * system time and tile ID with the stored header's values, so later region updates and
	 * bookmarks address the existing row.
	 */
	private void regenerateSector(DiscoveryInfo discoveryInfo, StarSystemHeader starSystem, int x, int y) 
			throws SQLException
	{
		logger.finest("Regenerate the sector...");
		currentSector = this.galaxyMapContext.getStarSystemSectorFactory().generateSector(x, y);

		discoveryInfo.systemMembers = this.currentSector.getChunk().getSystemMembers();
		
		currentSector.getChunk().setSystemTime(starSystem.systemTime);
		currentSector.setTileID(starSystem.id);
		
		// Asteroids are synchronized only after the stored tile ID has been set on the sector.
		gameSessionFactory.synchronizeAsteroidsWithDatabase(currentSector);
		
		discoveryInfo.discoveryTargets = gameSessionFactory.loadAndCreateDiscoveryTargets(starSystem, discoveryInfo.systemMembers);
		
		// Targets without a recorded discovery are skipped. For a celestial target, the discovered
		// factor is the number of child discoveries divided by its planet's trait count: 3 of 4
		// traits gives 0.75, and a null child list gives 0.
		for(DiscoveryTarget discoveryTarget : discoveryInfo.discoveryTargets)
		{
			if(discoveryTarget.discovery == null) { continue; }
			List<String> discoveries = this.galaxyMapContext.getDiscoveryDAO().getChildDiscoveriesFor(discoveryTarget.discovery.id);
			discoveryInfo.childDiscoveries.addAllToGroup(discoveryTarget.discovery.entityId, discoveries);
			if(discoveryTarget.target instanceof CelestialTarget)
			{
				int allTraits = ( (CelestialTarget) discoveryTarget.target).getModel().
					getCustomPlanetSettings().traits.size();
				discoveryTarget.discovery.discoveredFactor = 
						((discoveries != null) ? ((float)discoveries.size() / (float) allTraits) : 0.0f);
			}
		}
		
		// Same region tagging as for a new sector, here applied to the restored header row.
		if(currentSector.getRegion() != null) { 
			this.galaxyMapContext.getStarSystemHeaderDAO().updateSystemWithRegionID(currentSector.tileID, currentSector.getRegion().id); 
		}
	}

}
