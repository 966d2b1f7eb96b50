/*
 * Combines the listener interfaces of the mining, docking, monitoring and resource-flow systems,
 * the star system, and several game UI panels and menus into one type that adds no methods of its
 * own. One object implementing it can be registered with each of those sources, and it must
 * implement every callback that the parent interfaces declare.
 */
package com.ixvibex.astrax.app.datapack.game;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystemListener;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ResourceFlowSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.DockingSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.mining.MiningSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.MonitoringSystem;
import com.ixvibex.astrax.ui.game.DiscoveryPanel;
import com.ixvibex.astrax.ui.game.TrackerButtonListener;
import com.ixvibex.astrax.ui.game.menu.StarMap;
import com.ixvibex.astrax.ui.game.menu.StationTab;
import com.ixvibex.astrax.ui.game.menu.map.bookmarks.ManageBookmarksPanel;
import com.ixvibex.astrax.ui.hud.HUDActionPanel;

public interface AbstractGameEventListener extends MiningSystem.MiningSystemListener, StarSystemListener,
        DockingSystem.DockingSystemListener, MonitoringSystem.MonitoringSystemListener,
        ResourceFlowSystem.ResourceFlowSystemListener, StationTab.StationTabListener, ManageBookmarksPanel.ManageBookmarksListener,
        StarMap.StarMapListener, TrackerButtonListener, HUDActionPanel.HUDActionPanelListener, DiscoveryPanel.DiscoveryPanelListener {

}
