/*
 * Public-field satellite description: a name, an id, a blueprint string and a FileHandler location
 * paired with it.
 */
package com.ixvibex.astrax.game.settings.generator;

import com.ixvibex.astrax.game.settings.CreationSettings;
import com.ixvibex.astrax.io.FileHandler;

public class SatelliteSettings implements CreationSettings {

  public String name;
  public String id;

  public String blueprint;

  public FileHandler.FileLocation blueprintLocation;


}
