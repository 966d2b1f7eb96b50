/*
 * Concrete values for one merchant, with single numbers where MerchantGenerationSettings holds min
 * and max bounds. Both item lists start empty rather than null.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy;

import com.ixvibex.astrax.app.datapack.game.world.ItemCreationSettings;

import java.util.ArrayList;
import java.util.List;

public class MerchantCreationSettings
{
	public String name;
	public String traderTypeName;
	
	public float startMoney;
	
	public float sellPriceModifier;
	public float buyPriceModifier;
	
	public List<ItemCreationSettings> sellItems = new ArrayList<ItemCreationSettings>();
	public List<String> buyItems = new ArrayList<String>();
	
}
