/*
 * Contract for a space screen's setup steps, focus changes, regeneration and star-system
 * switching.
 */
package com.ixvibex.astrax.game.screen;

import com.ixvibex.astrax.game.galaxy.StarSystem;

public interface SpaceGame {

	void initGameActors();

	void initHUD();

	void initUI();

	void regenerate();

	void gainFocusMenu();

	void gainFocusPlayer();

	void switchStarSystemTo(StarSystem chunk);
	
}
