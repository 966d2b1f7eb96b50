/*
 * Factory contract for Targetable entities, built either from settings or shuffled from a
 * NameSpace.
 */
package com.ixvibex.astrax.app.generator;

import com.ixvibex.astrax.app.Factory;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;

/**
 * Generator which produces targetable entities
 */
public interface TargetFactory<TARGET extends Targetable, SETTINGS> extends Factory {
    public TARGET createTarget(SETTINGS settings);
    public TARGET createShuffledTarget(NameSpace namespace);
}
