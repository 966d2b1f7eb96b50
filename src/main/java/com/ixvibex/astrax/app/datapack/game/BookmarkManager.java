/*
 * Keeps one navigation marker per bookmark of the target computer, keyed by the bookmark's entity
 * id, and places each marker either in the live world or at a fixed map position. init or
 * addBookmarkForTracking create the markers. updateBookmarkState then attaches markers of
 * bookmarks in the current sector to the matching member, and moves all others to the world
 * position of their star system and despawns them. init must run before updateBookmarkState, since
 * the target computer is only set there.
 */
package com.ixvibex.astrax.app.datapack.game;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.world.NavTarget;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;
import com.ixvibex.astrax.app.datapack.game.world.World;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.Sector;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.NavigationBookmark;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.TargetComputer;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.StarSystemHeader;
import com.ixvibex.astrax.gfx.NavigationGraphics;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.util.Vector2i;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Bookmark Manager is responsible for spawning Navigation Bookmarks into the world.
 * Bookmarks outside the current sector are kept in limbo at the position of their star system.
 */
public class BookmarkManager {
    private Logger logger = Logger.getLogger(getClass().getSimpleName());
    
    private World world;
    private TargetComputer targetComputer;

    /**
     * Keyed by the raw bookmark entity id, while each marker's own EntityID carries a "bookmark_"
     * prefix; adding a bookmark with an existing id replaces its marker.
     */
    private Map<String, NavTarget> navTargets = new HashMap<>();

    public BookmarkManager(World world) {
        this.world = world;
    }

    public NavTarget getNavTarget(String entityID) {
        return navTargets.get(entityID);
    }

    public void init(TargetComputer computer){
        logger.fine("Init Bookmark Manager...");
        this.targetComputer = computer;

        for(NavigationBookmark bookmark : targetComputer.getNavigationBookmarks().values()){
            NavTarget navTarget = new NavTarget(new EntityID("bookmark_"+bookmark.entityId));
            navTarget.setParentBookmark(bookmark);
            navTarget.setModel(bookmark);
            navTarget.setGraphics(new NavigationGraphics(AstraXApp.astraX.getAppFactoryByClass(ComponentFactory.class)));
            navTargets.put(bookmark.entityId, navTarget);
        }
    }

    public NavTarget addBookmarkForTracking(NavigationBookmark bookmark){
        NavTarget navTarget = new NavTarget(new EntityID("bookmark_"+bookmark.entityId));
        navTarget.setParentBookmark(bookmark);
        navTarget.setModel(bookmark);
        navTarget.setGraphics(new NavigationGraphics(AstraXApp.astraX.getAppFactoryByClass(ComponentFactory.class)));
        navTargets.put(bookmark.entityId, navTarget);
        return navTarget;
    }

    public void removeBookmarkForTracking(NavigationBookmark bookmark){
        NavTarget navTarget = navTargets.get(bookmark.entityId);
        // Despawning first, while the marker can still be looked up, removes it from the world
        // before the map entry is dropped.
        world.getSpawnManager().despawnTarget(navTarget);
        navTargets.remove(bookmark.entityId);
    }

    public void updateBookmarkState(Sector<StarSystem> currentSector){
        if(targetComputer == null){
            logger.warning("TargetComputer not set yet! Method does nothing. Please improve lifecycle infrastructure");
            return;
        }
        
        logger.fine("Update Bookmark State...");

        for(NavigationBookmark bookmark : targetComputer.getNavigationBookmarks().values()){
            // A bookmark in the current sector follows its live member; one whose member is
            // missing from the chunk falls back to limbo like bookmarks of other sectors.
            if(bookmark.sectorId == currentSector.getTileID()){
                Targetable member = currentSector.getChunk().findMember(new EntityID(bookmark.entityId));
                if(member != null){
                    spawnBookmarkIntoWorld(bookmark, member);
                }else{
                    logger.warning("Something went wrong: Member is not part of the current star system for some reason.");
                    logger.warning("Bookmark is placed into limbo as fallback.");
                    placeBookmarkIntoLimbo(bookmark);
                }
            }else{
                placeBookmarkIntoLimbo(bookmark);
            }
        }
    }

    private void spawnBookmarkIntoWorld(NavigationBookmark bookmark, Targetable member){
        NavTarget navTarget = navTargets.get(bookmark.entityId);

        navTarget.setFollowMode(NavTarget.FOLLOW_MODE_TARGET);
        navTarget.setFollowedTarget(member);
        // Spawning only when the graphics have no parent keeps repeated updates from spawning the
        // same marker twice, while the follow target is still refreshed each time.
        if(!navTarget.getGraphics().hasParent()){
            world.getSpawnManager().spawnTarget(navTarget,
                    (int) member.getWorldPosition().x, (int) member.getWorldPosition().y);
            // Moves the marker's graphics to the front so it is drawn over what was spawned before
            // it.
            navTarget.getGraphics().toFront();
            logger.fine("NavTarget for Bookmark '"+bookmark.name+"' placed in world");
        }
    }

    private void placeBookmarkIntoLimbo(NavigationBookmark bookmark){
        NavTarget navTarget = navTargets.get(bookmark.entityId);
        Vector2i worldPos;
        StarSystemHeader externalStarSystem = null;

        // A marker already in position mode is in limbo, so returning early skips the database
        // lookup on every update; spawnBookmarkIntoWorld switches to target mode, which makes the
        // next limbo call recompute the position.
        if(navTarget.getFollowMode() == NavTarget.FOLLOW_MODE_POSITION){
            return;
        }

        // The star system header provides the global sector coordinates of the bookmark
        try {
            externalStarSystem = world.getGalaxyMapContext().getStarSystemHeaderDAO().get(bookmark.sectorId);
            // The header's x and y are narrowed to short before conversion into world coordinates.
            worldPos = world.globalSectorToWorldPosition(externalStarSystem.x.shortValue(), externalStarSystem.y.shortValue());

            navTarget.setFollowMode(NavTarget.FOLLOW_MODE_POSITION);
            navTarget.setFollowedTarget(null);
            navTarget.setFollowedPosition(worldPos.x, worldPos.y);
            world.getSpawnManager().despawnTarget(navTarget);

            logger.fine("NavTarget for Bookmark '"+bookmark.name+"' placed in limbo at "+worldPos.x+" "+worldPos.y);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
