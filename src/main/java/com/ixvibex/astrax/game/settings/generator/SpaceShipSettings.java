/*
 * Deprecated holder of two texture region names, for the ship and its trail particles.
 */
package com.ixvibex.astrax.game.settings.generator;

@Deprecated
public class SpaceShipSettings {
  // Resources
  public String shipTextureRegion;
  public String trailParticleTextureRegion;
}
