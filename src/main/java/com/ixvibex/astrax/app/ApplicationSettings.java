/*
 * Aggregates the application's settings groups (video, general, skin and key mappings), the
 * startup data pack path and location, and the active user profile ID. The annotation names
 * JSONToApplicationSettings as the class that reads it from JSON. copy builds a new instance whose
 * groups are copied through their own copy methods, while the path, location and profile ID are
 * shared by reference.
 */
package com.ixvibex.astrax.app;

import com.ixvibex.astrax.io.FileHandler;
import com.ixvibex.astrax.io.json.config.JSONSettingSource;
import com.ixvibex.astrax.io.json.config.app.JSONToApplicationSettings;

@JSONSettingSource(JSONToApplicationSettings.class)
public class ApplicationSettings implements CreationSettings
{

    public VideoSettings        videoSettings       = new VideoSettings();
    public GeneralSettings      generalSettings     = new GeneralSettings();
    public SkinSettings         skinSettings        = new SkinSettings();
    /**
     * Starts null, unlike the other settings groups; copy() leaves it null until it is assigned.
     */
    public KeyMappingSettings   keyMappingSettings;

    /**
     * Both startup data pack fields start null until they are assigned.
     */
    public String               startupDataPackPath     = null;
    public FileHandler.FileLocation startupDataPackLocation = null;

    public String               activeUserProfileID;


    public ApplicationSettings copy()
    {
        ApplicationSettings settings = new ApplicationSettings();
        settings.videoSettings      = videoSettings.copy();
        settings.generalSettings    = generalSettings.copy();
        settings.keyMappingSettings = keyMappingSettings == null ? null : keyMappingSettings.copy();
        settings.skinSettings       = skinSettings.copy();
        settings.activeUserProfileID = activeUserProfileID;
        settings.startupDataPackPath = startupDataPackPath;
        settings.startupDataPackLocation = startupDataPackLocation;
        return settings;
    }
}
