/*
 * Deprecated callback that receives the previous and the new Generatable target together with a
 * class value.
 */
package com.ixvibex.astrax.game;

import com.ixvibex.astrax.game.discovery.Generatable;

@Deprecated
public interface PlayerListener {
    @Deprecated
    void onTargetChanged(Generatable oldTarget, Generatable newTarget, Class targetClass);
}
