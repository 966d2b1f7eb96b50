/*
 * Deprecated module settings holding a region name and motion control settings. This type is
 * separate from the satellite ThrusterSettings that Thruster uses.
 */
package com.ixvibex.astrax.game.structures.systems.propulsion;

import com.ixvibex.astrax.game.structures.systems.ModuleSettings;

@Deprecated
public class ThrusterSettings extends ModuleSettings {

    private String regionName;
    private MotionControlSettings motionSettings;
}
