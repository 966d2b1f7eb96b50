/*
 * Holds the data that defines a trader: an id and name, and paired lower and upper bounds for
 * inventory weight, stop time, starter money, and sell and buy price modifiers. Per-resource stock
 * limits are kept as ItemSettings entries.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.trade;

import com.ixvibex.astrax.app.CreationSettings;

import java.util.ArrayList;
import java.util.List;

public class TraderSettings implements CreationSettings {
	public static class ItemSettings {
		public String resourceID;
		public float maxStock;
		public float minStock;
		
		public ItemSettings(String resourceID, float maxStock, float minStock) {
			this.resourceID = resourceID;
			this.maxStock = maxStock;
			this.minStock = minStock;
		}
	}
	
	public String id;
	public String name;
	
	public float minInventoryWeight;
	public float maxInventoryWeight;
	
	public float minStopTime;
	public float maxStopTime;
	
	public float minStarterMoney;
	public float maxStarterMoney;
	
	public float minSellPriceModifier;
	public float maxSellPriceModifier;
	public float minBuyPriceModifier;
	public float maxBuyPriceModifier;
	
	/**
	 * The list starts empty, so a trader with no configured items has an empty list rather than
	 * null.
	 */
	public List<ItemSettings> items = new ArrayList<>();
}
