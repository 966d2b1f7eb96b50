/*
 * Holds the values used to create a player and pick its ship; a player created without changes
 * starts with 1000 chips and no discovery points.
 */
package com.ixvibex.astrax.app.datapack.game.world;

import com.ixvibex.astrax.app.CreationSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;
import com.ixvibex.astrax.io.AstraXFiles;

public class PlayerSettings implements CreationSettings {

  public String playerName;
  public int chips = 1000;
  public int discoveryPoints = 0;

  public SatelliteGrid satelliteGrid;
  public AstraXFiles.AstraXFile satelliteGridFile;

  public String shipName = "";

  public SatelliteGrid getSatelliteGrid() {
    return satelliteGrid;
  }
}
