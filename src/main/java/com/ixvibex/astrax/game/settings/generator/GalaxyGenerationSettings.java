package com.ixvibex.astrax.game.settings.generator;

import com.ixvibex.astrax.game.settings.CreationSettings;

public class GalaxyGenerationSettings implements CreationSettings {
  public float asteroidFrequency;
  public float anomalyFrequency; // Random event spawn rate
  public float satelliteFrequency; // Satellite random event spawn rate

  public float habitableLifeFrequency; // percentage of systems with a habitable planet
  public float civilizationFrequency; // percentage of habitable planets with a civilization



  // Merge exclusive location settings
  public GalaxyGenerationSettings merge(GalaxyGenerationSettings secondaryLocationSettings){
    GalaxyGenerationSettings mergedCopy = new GalaxyGenerationSettings();
    // Copy the main settings
    mergedCopy.asteroidFrequency = asteroidFrequency;
    mergedCopy.anomalyFrequency = anomalyFrequency;
    mergedCopy.satelliteFrequency = satelliteFrequency;
    mergedCopy.habitableLifeFrequency = habitableLifeFrequency;
    mergedCopy.civilizationFrequency = civilizationFrequency;
    mergedCopy.asteroidFrequency *= secondaryLocationSettings.asteroidFrequency;
    mergedCopy.anomalyFrequency *= secondaryLocationSettings.anomalyFrequency;
    mergedCopy.satelliteFrequency *= secondaryLocationSettings.satelliteFrequency;
    mergedCopy.habitableLifeFrequency *= secondaryLocationSettings.habitableLifeFrequency;
    mergedCopy.civilizationFrequency *= secondaryLocationSettings.civilizationFrequency;

    return mergedCopy;
  }

}
