/*
 * Plain data record for a navigation marker, identified by the string entity id of its target. The
 * no-argument constructor leaves the defaults, while the other copies name and id from a discovery
 * target and links itself back to it.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.app.datapack.game.DiscoveryTarget;

/**
 * Keep track of fast access navigational markers in the world
 */
public class NavigationBookmark{
    public String entityId;
    public int sectorId;
    public boolean  isTracked;
    public String  icon;
    public String  name;
    public Color    color = Color.WHITE;

    public NavigationBookmark(){

    }

    public NavigationBookmark(DiscoveryTarget discoveryTarget){
        this.name = discoveryTarget.getName();
        this.icon = "icon_inline_bookmark";
        this.color = Color.CYAN;
        this.entityId = discoveryTarget.target.getID().get();
        // Sets the back-link on the target itself, so the target shows this bookmark without a
        // separate call.
        discoveryTarget.bookmark = this;
    }
}
