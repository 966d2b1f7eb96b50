package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems;

/**
 * TODO: Remove?
 * Defines the functionality of what a system can compose of.
 * I.e. it can extend parts of a Thruster and Tank to compose of a ThrusterTank.
 */
public class FunctionalSystemSettings {
}
