/*
 * Game-menu tab that switches between three views (galaxy map, star map of the current system and
 * bookmarks) through a FlexTab whose tab buttons serve as the menu's control buttons. Calls from
 * the game are routed to the right view: position and galaxy go to the galaxy map, while
 * selection, discoveries, self and the discovery system go to the star map. A star system change
 * feeds both maps. The constructor builds every view and shows the galaxy map first.
 */
package com.ixvibex.astrax.ui.game.menu;

import com.ixvibex.astrax.app.datapack.game.DiscoveryTarget;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.Galaxy;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.Sector;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.DiscoverySystem;
import com.ixvibex.astrax.io.sql.GameDatabase;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.buttons.Button;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.tab.FlexTab;
import com.ixvibex.astrax.ui.game.menu.map.bookmarks.BookmarkTab;
import com.ixvibex.astrax.ui.game.menu.map.galaxy.GalaxyMap;

import java.util.List;

public class MapTab extends SimplePanel implements TabbedGameMenu.GameMenuTab {
    /**
     * This tab allows the player to navigate on the galaxy map,
     * the current star system and the bookmarks
     */

    private GalaxyMap galaxyMap;
    private StarMap starMap;
    private BookmarkTab bookmarkTab;

    private DiscoverySystem discoverySystem;
    private DiscoveryTarget self;

    private FlexTab flexTab;

    public MapTab(ComponentFactory componentFactory, GameDatabase gameDatabase) {
        super(componentFactory, "default", "panel-tech-deco2");

        // instantiate the map controls

        galaxyMap = new GalaxyMap(componentFactory, gameDatabase);
        // Only the galaxy map gets an explicit construct call here; the star map and bookmark tab
        // are used as created.
        galaxyMap.construct();

        starMap = new StarMap(componentFactory);

        bookmarkTab = new BookmarkTab(componentFactory);

        flexTab = new FlexTab(componentFactory);

        // Tabs are registered in this order, so the galaxy map is index 0, the star map 1 and the
        // bookmarks 2; show(0) below depends on it.
        AstraXButton galaxyMapButton = flexTab.addTabWithIconButton("secondary-48x48", "icon_inline_galaxy", galaxyMap);
        AstraXButton starMapButton = flexTab.addTabWithIconButton("secondary-48x48", "icon_inline_orbit", starMap);
        AstraXButton bookmarkButton = flexTab.addTabWithIconButton("secondary-48x48", "icon_inline_bookmark", bookmarkTab);

        // Each tab button gets a tooltip whose text comes from a translation key.
        galaxyMapButton.addListener(componentFactory.getToolTip(getTranslation("game_map_galaxy")));
        starMapButton.addListener(componentFactory.getToolTip(getTranslation("game_map_system")));
        bookmarkButton.addListener(componentFactory.getToolTip(getTranslation("game_map_bookmarks")));


        // The FlexTab is constructed only after all three tabs are added. Only its content stack
        // goes into this panel, and the buttons are handed out through getControlButtons.
        flexTab.construct();
        flexTab.getStackController().show(0);
        add(flexTab.getContentStack());
    }

    @Override
    public List<Button> getControlButtons() {
        // The enclosing menu places these buttons, so this tab's view switching lives outside its
        // own layout.
        return flexTab.getTabButtons();
    }

    public BookmarkTab getBookmarkTab() {
        return bookmarkTab;
    }

    public GalaxyMap getGalaxyMap() {
        return galaxyMap;
    }

    public StarMap getStarMap() {
        return starMap;
    }


    /**
     * Updates what sector we are in on the galaxy map.
     */
    public void update(Sector<StarSystem> starSystemSector) {
        // Only the galaxy map's marker moves here; onStarSystemChanged also reloads the star map.
        updatePosition(starSystemSector.getXCoordinates(), starSystemSector.getYCoordinates());
    }

    public void updateSelectedInfo(DiscoveryTarget discoveryTarget) {
        // StarMap.select also makes the target the discovery system's current target when one is
        // set.
        starMap.select(discoveryTarget);
    }

    public void updatePosition(int sectorX, int sectorY) {
        galaxyMap.setCurrentCoordinates(sectorX, sectorY);
    }

    public void discoverTarget(DiscoveryTarget target) {
        starMap.discoverTarget(target);
    }

    public void setGalaxy(Galaxy galaxy) {
        galaxyMap.setGalaxy(galaxy);
    }

    public void setSelf(DiscoveryTarget self) {
        this.self = self;
        // The star map passes self on to its canvas and applies it again after every star system
        // change.
        starMap.setSelf(self);
    }

    public void setDiscoverySystem(DiscoverySystem discoverySystem) {
        this.discoverySystem = discoverySystem;
        // Must be set before a non-null target is selected, since StarMap.select looks up the
        // target's icons through it.
        starMap.setDiscoverySystem(discoverySystem);
    }


    public void onStarSystemChanged(Sector<StarSystem> starSystem) {
        // transmit need to react to sector change
        galaxyMap.setCurrentCoordinates(starSystem.getXCoordinates(), starSystem.getYCoordinates());
        // The star map gets the whole sector, so its canvas can switch to the new system.
        starMap.onStarSystemChanged(starSystem);
    }
}
