/*
 * Builds the action objects that drive the space screen from key and scroll input. Each factory
 * returns a fresh anonymous action whose doAction reads state from the SpaceScreen it is given and
 * returns whether the input was used. Several actions do nothing while the tab menu is visible, so
 * gameplay keys stay inert behind a menu. The tab shortcuts only open the menu, and focus it, when
 * it is hidden.
 */
package com.ixvibex.astrax.input;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.Message;
import com.ixvibex.astrax.app.datapack.game.DiscoveryTarget;
import com.ixvibex.astrax.app.datapack.game.world.SatelliteTarget;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.Docking;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.DockingState;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.DockingSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.mining.MiningSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.TargetSorter;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.DiscoverySystem;
import com.ixvibex.astrax.app.screen.SpaceScreen;
import com.ixvibex.astrax.input.actions.KeyTypedAction;
import com.ixvibex.astrax.input.actions.ScrollAction;
import com.ixvibex.astrax.ui.commons.text.Wiki;
import com.ixvibex.astrax.ui.game.inventory.CargoSystemPanel;
import com.ixvibex.astrax.ui.game.menu.MapTab;

public class SpaceScreenActions {
	
	public static KeyTypedAction<SpaceScreen> getPause() {
		return new KeyTypedAction<SpaceScreen>() {
			@Override
			public boolean doAction(SpaceScreen parent) {
				// With the tab menu open, the key is ignored and reported unhandled, so pausing
				// can't be toggled behind a menu.
				if (parent.getTabMenu().isVisible()) {
					return false;
				}
				
				if (parent.isGamePaused()) {
					parent.resumeGame();
				} else {
					parent.pauseGame();
				}
				return true;
			}
		};
	}
	
	public static ScrollAction<SpaceScreen> getZoomIn() {
		return new ScrollAction<SpaceScreen>() {
			
			@Override
			public boolean doAction(SpaceScreen parent) {
				// Zooming is blocked while the tab menu is showing or the screen reports paused,
				// and the action then reports unhandled.
				if (parent.getTabMenu().isVisible()
						|| parent.isPaused()) {
					return false;
				}

				parent.getPanningCamera().zoomIn(2f);

				return true;
			}

			@Override
			public boolean doAction(SpaceScreen parent, float amountX, float amountY) {
				if (parent.getTabMenu().isVisible()
						|| parent.isPaused()) {
					return false;
				}

				// The vertical scroll amount goes straight to the camera; returning false reports
				// the scroll event as not handled.
				parent.getPanningCamera().zoom(amountY);

				return false;
			}
		};
	}
	
	public static KeyTypedAction<SpaceScreen> getZoomReset() {
		return new KeyTypedAction<SpaceScreen>() {			
			@Override
			public boolean doAction(SpaceScreen parent) {
				// Works even when paused or with the menu open, unlike the other zoom actions.
				parent.getPanningCamera().resetZoom();
				return true;
			}
		};
	}
	
	public static ScrollAction<SpaceScreen> getZoomOut() {
		return new ScrollAction<SpaceScreen>() {
			
			@Override
			public boolean doAction(SpaceScreen parent) {
				if (parent.getTabMenu().isVisible()
						|| parent.isPaused()) {
					return false;
				}

				parent.getPanningCamera().zoomOut(2f);

				return true;
			}

			@Override
			public boolean doAction(SpaceScreen parent, float amountX, float amountY) {	
				if (parent.getTabMenu().isVisible()
						|| parent.isPaused()) {
					return false;
				}
				
				parent.getPanningCamera().zoomIn(amountY);

				return false;
			}
		};
	}
	
	public static KeyTypedAction<SpaceScreen> getToggleDrill() {
		return new KeyTypedAction<SpaceScreen>() {
			@Override
			public boolean doAction(SpaceScreen parent) {
				Satellite player = parent.getAstraxGame().getLocalPlayer().getPlayerTarget().getModel();
				// Without a mining system, the key is reported unhandled and nothing changes.
				if (player.hasSystem(MiningSystem.class)) {
					MiningSystem drillSystem = player.getSystem(MiningSystem.class);
					drillSystem.toggleMiningDrills();
					return true;
				}
				return false;
			}
		};
	}
	
	public static KeyTypedAction<SpaceScreen> getExitMenu() {
		return new KeyTypedAction<SpaceScreen>() {
			@Override
			public boolean doAction(SpaceScreen parent) {
				// Toggles the tab menu: opening shows the map tab and moves focus to the menu, and
				// closing hands focus back to the player; both paths report handled.
				if (!parent.getTabMenu().isVisible()) {
					parent.showTabMenuWith(MapTab.class);
					parent.gainFocusMenu();
					return true;
				} else {
					parent.hideTabMenu();
					parent.gainFocusPlayer();
					return true;
				}
			}
		};
	}
	
	public static KeyTypedAction<SpaceScreen> getChangeTarget() {
		return new KeyTypedAction<SpaceScreen>() {
			@Override
			public boolean doAction(SpaceScreen parent) {
				Satellite player = parent.getAstraxGame().getLocalPlayer().getPlayerTarget().getModel();
				DiscoverySystem targetComputer = player.getSystem(DiscoverySystem.class);
				// Sensor data is recalculated first, so the closest target is taken from freshly
				// computed information.
				targetComputer.getProximitySensor().calculateTargetInformation();
				TargetSorter.Target closestTarget =
						targetComputer.getProximitySensor().getClosestTarget();
				// With no closest target, the current target is cleared by setting it to null.
				if (closestTarget != null) {
					player.getSystem(DiscoverySystem.class)
						.getTargetComputer().setCurrentTarget(closestTarget.getDiscoveryTarget(), SpaceScreenActions.class);
				} else {
					player.getSystem(DiscoverySystem.class).getTargetComputer().setCurrentTarget(null, SpaceScreenActions.class);
				}
				return true;
			}
		};
	}

	public static KeyTypedAction<SpaceScreen> getGameContextAction() {
		return new KeyTypedAction<SpaceScreen>() {
			@Override
			public boolean doAction(SpaceScreen parent) {
				DiscoveryTarget selectedTarget = parent.getAstraxGame().getLocalPlayer().getCurrentTarget();
				// Docking is tried only when the selected target is a satellite with a docking
				// system and the player is undocked; in every other case the selected target is
				// scanned instead.
				if (selectedTarget != null) {
					if (selectedTarget.target instanceof SatelliteTarget) {
						SatelliteTarget station = (SatelliteTarget)selectedTarget.target;
						if (station.getModel().hasSystem(DockingSystem.class)) {
							DockingSystem dockingSystem = parent.getAstraxGame().getLocalPlayer().getPlayerTarget().
									getModel().getSystem(DockingSystem.class);
							if (dockingSystem.getDockingState() == DockingState.UNDOCKED) {
								Docking dockingLogic = parent.getAstraxGame().getWorld().getGameLogic(Docking.class);
								// In range, the dock result is shown and focus returns to the
								// player, ending the action. Out of range, an error alert is shown
								// and control falls through to the scan below.
								if (dockingLogic.inRange(station, parent.getAstraxGame().getLocalPlayer().getPlayerTarget())) {
									Message dockMessage = dockingLogic.dock(
											station, parent.getAstraxGame().getLocalPlayer().getPlayerTarget());
									parent.getApp().showMessageAlert(dockMessage);
								parent.gainFocusPlayer();
									return true;
								} else {
									parent.getApp().showErrorAlert(
											AstraXApp.astraX.getComponentFactory().translate("game_message_dock_out_of_range"));
								}
							}
						}
					}
					parent.getAstraxGame().getLocalPlayer().getPlayerTarget().getModel().scanTarget(selectedTarget);
					return true;
				}
				// No selection leaves the key unhandled.
				return false;
			}
		};
	}
	
	public static KeyTypedAction<SpaceScreen> getShowGalaxyTab() {
		return new KeyTypedAction<SpaceScreen>() {
			@Override
			public boolean doAction(SpaceScreen parent) {
				// Opens the map tab only when no menu is showing; with a menu open, the key is
				// reported unhandled, so the tab in view is not replaced.
				if (!parent.getTabMenu().isVisible()) {
					parent.showTabMenuWith(MapTab.class);
					parent.gainFocusMenu();
					return true;
				} else {
					return false;
				}
			}
		};
	}
	
	public static KeyTypedAction<SpaceScreen> getShowMapTab() {
		return new KeyTypedAction<SpaceScreen>() {
			@Override
			public boolean doAction(SpaceScreen parent) {
				// Same behaviour as the galaxy shortcut, also opening the map tab.
				if (!parent.getTabMenu().isVisible()) {
					parent.showTabMenuWith(MapTab.class);
					parent.gainFocusMenu();
					return true;
				} else {
					return false;
				}
			}
		};
	}
	
	public static KeyTypedAction<SpaceScreen> getShowInventoryTab() {
		return new KeyTypedAction<SpaceScreen>() {
			@Override
			public boolean doAction(SpaceScreen parent) {
				if (!parent.getTabMenu().isVisible()) {
					// Opens the cargo panel tab under the same hidden-menu rule.
					parent.showTabMenuWith(CargoSystemPanel.class);
					parent.gainFocusMenu();
					return true;
				} else {
					return false;
				}
			}
		};
	}
	
	public static KeyTypedAction<SpaceScreen> getShowHelpTab() {
		return new KeyTypedAction<SpaceScreen>() {
			@Override
			public boolean doAction(SpaceScreen parent) {
				if (!parent.getTabMenu().isVisible()) {
					// Opens the wiki tab under the same hidden-menu rule.
					parent.showTabMenuWith(Wiki.class);
					parent.gainFocusMenu();
					return true;
				} else {
					return false;
				}
			}
		};
	}
	
	public static KeyTypedAction<SpaceScreen> getShowDebugDraw() {
		return new KeyTypedAction<SpaceScreen>() {
			
			@Override
			public boolean doAction(SpaceScreen parent) {
				// Only the HUD stage's flag is read; its negation is applied to all four stages,
				// so stages that differed end up in the same debug state.
				boolean oldValue = parent.getHudStage().isDebugAll();
				parent.getHudStage().setDebugAll(!oldValue);
				parent.getUiStage().setDebugAll(!oldValue);
				parent.getWorldStage().setDebugAll(!oldValue);
				parent.getApp().getGameStage().setDebugAll(!oldValue);
				return true;
			}
		};
	}
}
