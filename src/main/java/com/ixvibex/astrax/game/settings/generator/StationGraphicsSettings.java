/*
 * Deprecated holder of one texture path that defaults to the station texture, with a plain getter
 * and setter.
 */
package com.ixvibex.astrax.game.settings.generator;

@Deprecated
public class StationGraphicsSettings {
  private String texture = "ship/station"; // Default is station

  public String getTexture() {
    return texture;
  }

  public void setTexture(String texture) {
    this.texture = texture;
  }
}
