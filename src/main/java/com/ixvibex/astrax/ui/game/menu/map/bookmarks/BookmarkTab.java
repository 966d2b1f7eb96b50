/*
 * A map-menu tab that puts a translated hint above a ManageBookmarksPanel. addBookmark and
 * removeBookmark forward to that panel, and callers use the getter to reach it for listeners and
 * full list updates.
 */
package com.ixvibex.astrax.ui.game.menu.map.bookmarks;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.NavigationBookmark;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;

public class BookmarkTab extends SimplePanel{

    private ManageBookmarksPanel manageBookmarksPanel;

    public BookmarkTab(ComponentFactory componentFactory) {
        super(componentFactory);

        manageBookmarksPanel = new ManageBookmarksPanel(componentFactory);

        addLabel(getTranslation("game_map_bookmarks_hint"));
        row();
        addValue(manageBookmarksPanel).padTop(20);
    }

    public void addBookmark(NavigationBookmark bookmark){
        manageBookmarksPanel.addBookmark(bookmark);
    }

    public void removeBookmark(NavigationBookmark bookmark){
        manageBookmarksPanel.removeBookmark(bookmark);
    }

    public ManageBookmarksPanel getManageBookmarksPanel() {
        return manageBookmarksPanel;
    }
}
