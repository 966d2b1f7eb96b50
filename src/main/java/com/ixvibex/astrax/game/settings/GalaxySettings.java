/*
 * Galaxy creation settings. Lombok generates getters and setters for the fields, except that
 * galaxyTypeSettings gets no setter and is supplied through the constructor.
 */
package com.ixvibex.astrax.game.settings;

import com.ixvibex.astrax.game.galaxy.GalaxyTypeSettings;
import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GalaxySettings implements CreationSettings {
  public float galaxyRegionDensity = 0.4f; // How dense galactic regions are
  /**
   * No initializer, so starDensity is 0 until set.
   */
  public float starDensity;
  /**
   * Lombok generates no setter here; the public field can still be assigned directly.
   */
  @Setter(AccessLevel.NONE)
  public GalaxyTypeSettings galaxyTypeSettings;
  public String galaxyName;
  public String starterSystem = "solarsystem_sol";

  public int xSectorStartPos = 10;
  public int ySectorStartPos = 10;

  public GalaxySettings(GalaxyTypeSettings settings){
    this.galaxyTypeSettings = settings;
  }
}
