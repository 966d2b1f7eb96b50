/*
 * Callbacks a Sonar fires when a target enters or leaves its scan.
 */
package com.ixvibex.astrax.game.structures.systems.sensors;

public interface SonarListener {
    void onTargetDetected(TargetSorter.Target target);
    void onTargetLost(TargetSorter.Target target);
}
