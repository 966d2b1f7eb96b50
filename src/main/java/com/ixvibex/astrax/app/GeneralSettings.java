/*
 * Display flags and three volume levels with their defaults: FPS and version shown, music and
 * effects at 0.4, UI at 0.7. copy returns a new instance carrying all five values, so edits to it
 * leave the original unchanged.
 */
package com.ixvibex.astrax.app;

/*
 * configuration bag for general settings
 */
public class GeneralSettings
{

    public boolean  showFPS             = true;

    public boolean  showVersion             = true;

    public float    musicVolume         = 0.4f;

    public float    sfxVolume           = 0.4f;

    public float    uiVolume            = 0.7f;


    public GeneralSettings copy()
    {
        GeneralSettings settings = new GeneralSettings();
        settings.musicVolume     = musicVolume;
        settings.sfxVolume       = sfxVolume;
        settings.uiVolume        = uiVolume;
        settings.showFPS         = showFPS;
        settings.showVersion     = showVersion;
        return settings;
    }
}
