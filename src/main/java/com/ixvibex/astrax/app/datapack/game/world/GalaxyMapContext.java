/*
 * Holds the shared handles a galaxy map needs: the current Galaxy, the game database, the
 * factories for the galaxy, regions, sectors, star systems and discoveries, and the DAOs for
 * regions, star system headers, satellites, asteroids, discoveries, bookmarks and merchants. Only
 * the galaxy and the database have setters. The other fields are protected and have only getters,
 * so only a subclass or code in the same package can set them, and each getter returns null until
 * that happens. Every caller gets the same instances held here, so state kept in a factory or DAO
 * is shared by everyone using the context.
 */
package com.ixvibex.astrax.app.datapack.game.world;

import com.ixvibex.astrax.app.datapack.game.DiscoveryFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.Galaxy;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyRegionFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystemSectorFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.StarSystemFactory;
import com.ixvibex.astrax.io.sql.AsteroidDAO;
import com.ixvibex.astrax.io.sql.DiscoveryDAO;
import com.ixvibex.astrax.io.sql.GalaxyRegionDAO;
import com.ixvibex.astrax.io.sql.GameDatabase;
import com.ixvibex.astrax.io.sql.MerchantDAO;
import com.ixvibex.astrax.io.sql.NavigationBookmarkDAO;
import com.ixvibex.astrax.io.sql.SatelliteDAO;
import com.ixvibex.astrax.io.sql.StarSystemHeaderDAO;

public class GalaxyMapContext {

    protected Galaxy galaxy;
    protected GameDatabase database;
    protected GalaxyFactory galaxyFactory;
    protected StarSystemSectorFactory starSystemSectorFactory;
    protected GalaxyRegionFactory galaxyRegionFactory;
    protected StarSystemFactory starSystemFactory;
    protected DiscoveryFactory discoveryFactory;

    protected GalaxyRegionDAO galaxyRegionDAO;
    protected StarSystemHeaderDAO starSystemHeaderDAO;
    protected SatelliteDAO satelliteDAO;
    protected AsteroidDAO asteroidDAO;
    protected DiscoveryDAO discoveryDAO;
    protected NavigationBookmarkDAO navigationBookmarkDAO;
    protected MerchantDAO merchantDAO;

    public MerchantDAO getMerchantDAO() {
        return merchantDAO;
    }

    public DiscoveryFactory getDiscoveryFactory() {
        return discoveryFactory;
    }

    public AsteroidDAO getAsteroidDAO() {
        return asteroidDAO;
    }

    public NavigationBookmarkDAO getNavigationBookmarkDAO() {
        return navigationBookmarkDAO;
    }

    public DiscoveryDAO getDiscoveryDAO() {
        return discoveryDAO;
    }

    public GameDatabase getDatabase() {
        return database;
    }

    /**
     * Replaces only the database reference. The DAOs already held are not touched by this setter.
     */
    public void setDatabase(GameDatabase database) {
        this.database = database;
    }

    public void setGalaxy(Galaxy galaxy) {
        this.galaxy = galaxy;
    }

    public Galaxy getGalaxy() {
        return galaxy;
    }

    public StarSystemSectorFactory getStarSystemSectorFactory() {
        return starSystemSectorFactory;
    }

    public GalaxyRegionDAO getGalaxyRegionDAO() {
        return galaxyRegionDAO;
    }

    public StarSystemHeaderDAO getStarSystemHeaderDAO() {
        return starSystemHeaderDAO;
    }

    public GalaxyFactory getGalaxyFactory() {
        return galaxyFactory;
    }

    public GalaxyRegionFactory getGalaxyRegionFactory() {
        return galaxyRegionFactory;
    }

    public StarSystemFactory getStarSystemFactory() {
        return starSystemFactory;
    }

    public SatelliteDAO getSatelliteDAO() {
        return satelliteDAO;
    }
}
