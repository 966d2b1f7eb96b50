/*
 * Callback pair a Sonar fires when a target enters or leaves range.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors;

public interface SonarListener {

    void onTargetDetected(TargetSorter.Target actor);
    void onTargetLost(TargetSorter.Target actor);
}
