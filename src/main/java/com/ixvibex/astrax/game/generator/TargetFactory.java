/*
 * Declares how a targetable object is built, either from settings or shuffled from a name space.
 */
package com.ixvibex.astrax.game.generator;

import com.ixvibex.astrax.game.galaxy.Targetable;

public interface TargetFactory<TARGET extends Targetable, SETTINGS> {

    TARGET createTarget(SETTINGS settings);

    TARGET createShuffledTarget(NameSpace nameSpace);

}
