package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems;

/**
 * Every functional sub-system has settings, which correlate to it's nature.
 * For example a cockpit has the sensor range.
 * A system can aggregate over subsystems or implement systems manually.
 */
public class SubSystemSettings {

}
