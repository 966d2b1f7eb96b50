package com.ixvibex.astrax.game.settings.satellite;

import com.ixvibex.astrax.game.settings.CreationSettings;

/**
 * Quarter data model definition.
 * Quarter is rather arbitrary. It might define the spare part of a cockpit, but might be a separate module altogether.
 * What it does define is the accommodation of existing crew and providing basic infrastructure like beds.
 */
public class QuarterSettings implements CreationSettings {

    /**
     * How many crew-members can be comfortably accommodated in these quarters.
     */
    public int beds;

    /**
     * How comfortable the accommodations are, usually fine where 1.0f means comfortable.
     */
    public float comfort;
}
