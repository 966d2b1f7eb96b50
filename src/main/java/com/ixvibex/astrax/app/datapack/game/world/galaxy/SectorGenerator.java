/*
 * Produces the sector, holding content of type C, at the given integer sector coordinates.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy;

public interface SectorGenerator <C>
{
	public Sector<C> generateSector(int currentX, int currentY);
}
