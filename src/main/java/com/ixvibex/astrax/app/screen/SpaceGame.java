/*
 * Declares what a space game screen supports: actor, UI and HUD setup, regeneration, menu or
 * player focus, and star system switching.
 */
package com.ixvibex.astrax.app.screen;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.Sector;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystem;

public interface SpaceGame {

    void initGameActors();

    void initUI();

    void initHUD();

    void regenerate();

    void gainFocusMenu();

    void gainFocusPlayer();

    void switchStarSystemTo(final Sector<StarSystem> sector);
}
