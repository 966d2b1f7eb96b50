/*
 * Bookmarks are keyed by an EntityID built from each bookmark's entity id, so a second bookmark
 * for the same entity replaces the first and removal only needs a bookmark with a matching id.
 * Selection goes through setCurrentTarget, which deselects the old target, selects the new one and
 * notifies listeners only when the two differ. Pinning wraps a NavTarget in a DiscoveryTarget with
 * no discovery record and hands it to the bookmark sensor. update has to be called each frame to
 * advance that sensor.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting;

import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.DiscoveryTarget;
import com.ixvibex.astrax.app.datapack.game.world.NavTarget;
import com.ixvibex.astrax.app.datapack.game.world.SatelliteTarget;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.ProximitySensor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Keeps the current target and the navigation bookmarks of a satellite; pinned targets are tracked
 * by a separate proximity sensor without a distance filter.
 */
public class TargetComputer {
    int maxTargets;
    private DiscoveryTarget currentTarget;
    private NavigationBookmark  currentBookmark;
    private Map<EntityID, NavigationBookmark>   bookmarks = new LinkedHashMap<>();
    private ProximitySensor bookmarkSensor;

    private List<TargetComputerListener>    listeners = new ArrayList<>();

    public TargetComputer(){
        bookmarkSensor = new ProximitySensor();
        bookmarkSensor.setDistanceFilter(null);
    }

    public void setNavigationBookmarks(List<NavigationBookmark> bookmarks){
        // Clears first, so the list replaces all earlier bookmarks instead of merging with them.
        this.bookmarks.clear();
        addNavigationBookmarks(bookmarks);
    }

    public void setParentTarget(SatelliteTarget parentTarget){
        bookmarkSensor.setParentTarget(parentTarget);
    }

    public void pinTarget(NavTarget navTarget){
        // The wrapper has no discovery record; each pin or unpin recalculates the bookmark
        // sensor's target information straight away.
        DiscoveryTarget discoveryTarget = new DiscoveryTarget(null, navTarget);
        bookmarkSensor.addTarget(discoveryTarget);
        bookmarkSensor.calculateTargetInformation();
    }

    public void unpinTarget(DiscoveryTarget target){
        bookmarkSensor.removeTarget(target);
        bookmarkSensor.calculateTargetInformation();
    }

    public void addNavigationBookmarks(List<NavigationBookmark> bookmarks){
        for(NavigationBookmark bookmark : bookmarks)
            this.bookmarks.put(new EntityID(bookmark.entityId), bookmark);
    }

    public void addNavigationBookmark(NavigationBookmark bookmark){this.bookmarks.put(new EntityID(bookmark.entityId), bookmark);}
    public void removeNavigationBookmark(NavigationBookmark bookmark){this.bookmarks.remove(new EntityID(bookmark.entityId));}
    public ProximitySensor  getBookmarkSensor(){return bookmarkSensor;}

    public void setCurrentBookmark(NavigationBookmark currentBookmark) {
        this.currentBookmark = currentBookmark;
    }

    public Map<EntityID, NavigationBookmark> getNavigationBookmarks() {
        return bookmarks;
    }

    public DiscoveryTarget getCurrentTarget() {
        return currentTarget;
    }

    public void setCurrentTarget(DiscoveryTarget currentTarget, Class   source) {
        // Compared with Objects.equals before the field changes; reselecting an equal target still
        // runs deselect and select but fires no event.
        boolean targetChanged = !Objects.equals(currentTarget, this.currentTarget);
        DiscoveryTarget oldTarget = this.currentTarget;

        // The old target is deselected before the new one is selected, so selecting the same
        // object again calls deselect then select on it.
        if(this.currentTarget != null)
            this.currentTarget.target.deselect();
        this.currentTarget = currentTarget;
        if(this.currentTarget != null)
            this.currentTarget.target.select();
        if(targetChanged)
            fireOnTargetChanged(oldTarget, currentTarget, source);
    }

    /**
     * False when nothing is selected; otherwise compares the current target's id with the given
     * one.
     */
    public boolean isTargetSelected(EntityID    entityID){
        return currentTarget != null && Objects.equals(
                currentTarget.target.getID(),
                entityID
        );
    }

    private void fireOnTargetChanged(DiscoveryTarget oldTarget, DiscoveryTarget newTarget, Class source){
        for(TargetComputerListener  listener : listeners)
            listener.onTargetChanged(oldTarget, newTarget, source);
    }

    public void addListener(TargetComputerListener listener){
        if(listener == null)
            return;

        // Duplicates, as judged by equals, are ignored, so a listener added twice is notified
        // once.
        if(!listeners.contains(listener))
            listeners.add(listener);
    }

    public void update(float delta) {
        bookmarkSensor.update(delta);
    }
}
