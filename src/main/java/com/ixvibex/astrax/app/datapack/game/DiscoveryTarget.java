/*
 * Pairs a world target with an optional discovery and navigation bookmark, and picks a display
 * name and icon from them.
 */
package com.ixvibex.astrax.app.datapack.game;

import com.ixvibex.astrax.app.datapack.game.world.Discovery;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.NavigationBookmark;

public class DiscoveryTarget<T extends Targetable> {
    public Discovery discovery;
    public T target;
    public NavigationBookmark bookmark;

    public DiscoveryTarget(T target){
        this.target = target;
    }

    public DiscoveryTarget(Discovery discovery, T target){
        this.target = target;
        this.discovery = discovery;
    }

    public DiscoveryTarget(Discovery discovery, T target, NavigationBookmark bookmark){
        this.target = target;
        this.discovery = discovery;
        this.bookmark = bookmark;
    }

    /**
     * A bookmark's name wins over the discovery's; with neither, "?" is shown.
     */
    public String getName(){
        if(bookmark != null)
            return bookmark.name;
        if(discovery != null)
            return discovery.name;
        return "?";
    }

    /**
     * A present bookmark's icon is returned even when null, while a discovery's icon is used only
     * if set; otherwise the question-mark icon is used.
     */
    public String getIcon(){
        if(bookmark != null)
            return bookmark.icon;
        if(discovery != null && discovery.icon != null)
            return discovery.icon;
        return "icon_inline_questionmark";
    }
}
