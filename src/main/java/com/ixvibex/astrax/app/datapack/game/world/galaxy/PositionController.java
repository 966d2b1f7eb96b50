/*
 * Holds an update step that receives the elapsed time delta.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy;

public class PositionController
{
	public void update(float delta)
	{
		
	}
}
