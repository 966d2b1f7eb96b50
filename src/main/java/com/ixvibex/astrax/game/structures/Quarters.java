package com.ixvibex.astrax.game.structures;

import com.ixvibex.astrax.game.generator.EntityID;
import com.ixvibex.astrax.game.settings.satellite.QuarterSettings;
import com.ixvibex.astrax.game.structures.systems.ModuleFunction;

/**
 * Generic quarter.
 * It has the purpose to provide sleeping space for the crew.
 */
public class Quarters extends ModuleFunction<QuarterSettings> {

    /**
     * Beds and comfort come only from the given settings; this class keeps no state of its own.
     */
    public Quarters(EntityID id, QuarterSettings functionality) {
        super(id, functionality);
    }
}
