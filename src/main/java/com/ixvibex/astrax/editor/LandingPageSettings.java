/*
 * Carries the settings for either a new satellite or one loaded from file.
 */
package com.ixvibex.astrax.editor;

import com.ixvibex.astrax.app.CreationSettings;

public class LandingPageSettings implements CreationSettings {
    public NewSatelliteSettings newSatelliteSettings;
    public LoadSatelliteSettings loadSatelliteSettings;
}
