/*
 * Turns the player's world position into integer sector coordinates and tells listeners when that
 * sector changes. checkSector is meant to be called repeatedly. The first call fires only an enter
 * event; later calls that land in a different sector fire a leave for the old sector and then an
 * enter for the new one. The old coordinates are updated on every call, and listeners are notified
 * in the order they were added.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy;

import java.util.ArrayList;
import java.util.List;

/**
 * The sector tracker stores the player's current position logically.
 *
 */

public class SectorTracker
{
	/**
	 * Side length of a sector in world units along each axis; each sector is centred on a multiple
	 * of it.
	 */
	private int sectorBoundsX = 100;
	private int sectorBoundsY = 100;
	
	private int xOld = 0;
	private int yOld = 0;
	
	private int xNew = 0;
	private int yNew = 0;
	
	private float xGlobal = 0.0f;
	private float yGlobal = 0.0f;
	
	private List<SectorTrackerListener> listeners = new ArrayList<SectorTrackerListener>();
	
	/**
	 * Makes the first checkSector fire an enter without a leave, since xOld and yOld still hold
	 * their initial zeros.
	 */
	private boolean firstInvoked = true;
	
	public void setSectorBoundsX(int sectorBoundsX)
	{
		this.sectorBoundsX = sectorBoundsX;
	}
	
	public void setSectorBoundsY(int sectorBoundsY)
	{
		this.sectorBoundsY = sectorBoundsY;
	}
	
	public void addListener(SectorTrackerListener listener)
	{
		// Null listeners are ignored, and a listener added twice is notified twice.
		if(listener == null) { return; }
		listeners.add(listener);
	}
	
	private void fireOnSectorEnter(int x, int y, float globalX, float globalY)
	{
		for(SectorTrackerListener listener : listeners)
		{
			listener.onSectorEnter(x, y, globalX, globalY);
		}
	}

	private void fireOnSectorLeave(int x, int y)
	{
		for(SectorTrackerListener listener : listeners)
		{
			listener.onSectorLeave(x, y);
		}
	}
	
	public int getSectorBoundsX()
	{
		return this.sectorBoundsX;
	}
	
	public int getSectorBoundsY()
	{
		return this.sectorBoundsY;
	}
	
	public int getSectorXCoordinate(float playerXCoords)
	{
		// Adding half the bounds before flooring centres sector 0 on the origin. With bounds of
		// 100, x = 49.9 gives 0, x = 50 gives 1 and x = -50.1 gives -1.
		return (int) Math.floor((playerXCoords+((float)(sectorBoundsX)/2.0f))/(float)sectorBoundsX);
	}
	
	public int getSectorYCoordinate(float playerYCoords)
	{
		return (int) Math.floor((playerYCoords+((float)(sectorBoundsY)/2.0f))/(float)sectorBoundsY);
	}
	
	public void checkSector(float playerXCoords, float playerYCoords)
	{
		this.xNew = getSectorXCoordinate(playerXCoords);
		this.yNew = getSectorYCoordinate(playerYCoords);
			
		if(firstInvoked)
		{
			// The global position is the sector's centre in world units; for example, sector 3
			// with bounds of 100 gives 300.
			this.xGlobal = (float)xNew*sectorBoundsX;
			this.yGlobal = (float)yNew*sectorBoundsY;
			fireOnSectorEnter(this.xNew, this.yNew, xGlobal, yGlobal);
			firstInvoked = false;
		}
		else if((this.xNew != this.xOld) || (this.yNew != this.yOld))
		{
			this.xGlobal = (float)xNew*sectorBoundsX;
			this.yGlobal = (float)yNew*sectorBoundsY;
			fireOnSectorLeave(this.xOld, this.yOld);
			fireOnSectorEnter(this.xNew, this.yNew, xGlobal, yGlobal);
		}
		
		this.xOld = this.xNew;
		this.yOld = this.yNew;
	}
	
	public interface SectorTrackerListener
	{
		public void onSectorEnter(int x, int y, float globalX, float globalY);
		public void onSectorLeave(int x, int y);
	}
	
}
