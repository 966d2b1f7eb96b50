/*
 * Merges the listener interfaces for mining drills, targeting, sonar, discovery, star systems,
 * docking, monitoring and resource flow into one type, so a single object can be registered to
 * receive all these game events.
 */
package com.ixvibex.astrax.game;

import com.ixvibex.astrax.game.discovery.DiscoveryListener;
import com.ixvibex.astrax.game.galaxy.StarSystemListener;
import com.ixvibex.astrax.game.structures.systems.ResourceFlowSystem;
import com.ixvibex.astrax.game.structures.systems.docking.DockingSystem;
import com.ixvibex.astrax.game.structures.systems.mining.MiningDrillListener;
import com.ixvibex.astrax.game.structures.systems.sensors.MonitoringSystem;
import com.ixvibex.astrax.game.structures.systems.sensors.SonarListener;
import com.ixvibex.astrax.game.structures.systems.targeting.TargetComputerListener;

/**
 * It declares no members of its own; an implementing class takes on the abstract methods of all
 * eight extended listeners.
 */
public interface AbstractGameEventListener extends MiningDrillListener,
                                                   TargetComputerListener,
                                                   SonarListener,
                                                   DiscoveryListener,
                                                   StarSystemListener,
                                                   DockingSystem.DockingSystemListener,
                                                   MonitoringSystem.MonitoringSystemListener,
                                                   ResourceFlowSystem.ResourceFlowSystemListener{

}
