/*
 * Callbacks for a move between sector coordinates, both before and after it, and for when a sector
 * is generated, loaded at a global position, or saved.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy;

public interface SectorManagerListener <C>
{
	public void onSectorPreChange(int oldX, int oldY, int newX, int newY);
	public void onSectorPostChange(int oldX, int oldY, int newX, int newY);
	public void onNewSectorGenerated(Sector<C> generatedSector);
	public void onSectorLoaded(Sector<C> loadedSector, int x, int y, float globalX, float globalY);
	public void onSectorSaved(Sector<C> savedSector);
}
