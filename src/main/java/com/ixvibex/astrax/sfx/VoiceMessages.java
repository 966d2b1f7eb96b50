/*
 * Holds the string keys of voice messages as constants on an abstract class, so they are read
 * through the class name without creating an instance.
 */
package com.ixvibex.astrax.sfx;

public abstract class VoiceMessages {

    public static final String TARGET_ACQUIRED = "msg_target_acquired";
    public static final String TARGET_UNSET = "msg_target_unset";
    /**
     * These three discovery keys, like JUMP_DRIVE and DEVELOPMENT_MODE, start with "msi_" rather
     * than "msg_".
     */
    public static final String NEW_PLANET = "msi_new_planet_discovered";
    public static final String NEW_SATELLITE = "msi_new_satellite_discovered";
    public static final String NEW_WRECK = "msi_new_wreck_discovered";
    public static final String TRAIT_DISCOVERED = "msg_trait_discovered";
    public static final String WARNING_RADIATION = "msg_warning_radiation";
    public static final String WARNING_HULL = "msg_warning_hull_integrity";
    public static final String JUMP_DRIVE = "msi_jump_drive_engaged";
    public static final String DEVELOPMENT_MODE = "msi_development_mode_engaged";

}
