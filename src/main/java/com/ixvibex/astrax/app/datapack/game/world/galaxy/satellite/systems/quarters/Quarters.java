/*
 * Quarters module function with no behaviour of its own; the saved-record constructor reads
 * nothing from its argument, and the other passes ID and settings up.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.quarters;

import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SavedModuleFunction;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleFunction;

public class Quarters extends ModuleFunction<QuarterSettings> {

    public Quarters(SavedModuleFunction moduleFunction) {
    }

    public Quarters(EntityID id, QuarterSettings functionality) {
        super(id, functionality);
    }
}
