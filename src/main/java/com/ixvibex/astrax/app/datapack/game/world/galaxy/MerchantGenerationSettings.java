/*
 * Template for generating merchants. Each money amount and price modifier is given as a min and
 * max bound, and the items sold or bought come from weighted sets. As a Tagged repository entity,
 * it exposes its tag list to the tagged repository that stores it.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy;

import com.ixvibex.astrax.app.CreationSettings;
import com.ixvibex.astrax.app.datapack.game.world.ItemGenerationSettings;
import com.ixvibex.astrax.app.repository.RepositoryEntity;
import com.ixvibex.astrax.app.repository.Tagged;
import com.ixvibex.astrax.util.collections.ProbabilitySet;

import java.util.ArrayList;
import java.util.List;

public class MerchantGenerationSettings extends RepositoryEntity implements CreationSettings, Tagged
{
	public List<String> nameGenPattern = new ArrayList<String>();;
	public String traderTypeName;
	
	public float minStarterMoney;
	public float maxStarterMoney;
	
	public float minSellPriceModifier;
	public float maxSellPriceModifier;
	
	public float minBuyPriceModifier;
	public float maxBuyPriceModifier;
	
	public ProbabilitySet<ItemGenerationSettings> sellItems;
	public ProbabilitySet<String> buyItems;
	
	public List<String> tags = new ArrayList<String>();
	
	@Override
	public List<String> getTags()
	{
		return this.tags;
	}

	@Override
	public boolean hasTag(String tag)
	{
		// Uses an exact, case-sensitive match against the list, so a template with no tags matches
		// no tag.
		return this.tags.contains(tag);
	}
	
}
