/*
 * Groups generation and background settings for one galaxy region, plus a size factor that starts
 * at zero.
 */
package com.ixvibex.astrax.game.settings.generator;

import com.ixvibex.astrax.game.settings.CreationSettings;
import com.ixvibex.astrax.gfx.bg.StarSystemBackgroundSettings;

public class GalaxyRegionSettings implements CreationSettings {
  public GalaxyGenerationSettings galaxyGenerationSettings;
  public StarSystemBackgroundSettings backgroundSettings;
  public float sizeFactor;

}
