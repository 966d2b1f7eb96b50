/*
 * Satellite subtype settings that add only a blueprint string with a plain getter and setter.
 */
package com.ixvibex.astrax.game.settings.generator;

public class SatelliteSubtypeSettings extends SubtypeSettings {
  private String blueprint;

  public String getBlueprint() {
    return blueprint;
  }

  public void setBlueprint(String blueprint) {
    this.blueprint = blueprint;
  }
}
