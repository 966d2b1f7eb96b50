/*
 * Callbacks a MiningDrill invokes when it starts, when it stops and after each completed gathering
 * cycle.
 */
package com.ixvibex.astrax.game.structures.systems.mining;

public interface MiningDrillListener {

    void onResourceMined(MiningDrill drill);

    void onDrillStart(MiningDrill drill);

    void onDrillStop(MiningDrill drill);
}
