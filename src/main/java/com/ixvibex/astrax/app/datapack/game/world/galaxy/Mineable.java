package com.ixvibex.astrax.app.datapack.game.world.galaxy;

import com.ixvibex.astrax.app.datapack.game.mechanics.resources.ResourceDeposit;

/**
 * Defines a celestial target in the game as Mineable. 
 * Mineable Targets have a resource on them that can be mined.
 *
 */
public interface Mineable
{
	/**
	 * Implementers report deposit presence and depletion separately from whether resources remain.
	 */
	public boolean hasResourceDeposit();
	public boolean isResourceDepositDepleted();
	public boolean hasResources();
	public ResourceDeposit getResourceDeposit();
}
