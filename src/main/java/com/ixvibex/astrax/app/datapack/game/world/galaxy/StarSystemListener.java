/*
 * Callbacks that receive a Targetable when it is added to or removed from the total targets.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy;

import com.ixvibex.astrax.app.datapack.game.world.Targetable;

public interface StarSystemListener {
    void onAddToTotalTargets(Targetable targetable);
    void onRemoveFromTotalTargets(Targetable targetable);
}
