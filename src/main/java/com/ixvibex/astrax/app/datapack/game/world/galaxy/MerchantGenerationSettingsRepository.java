/*
 * Tagged repository for merchant generation templates; it adds nothing of its own.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy;

import com.ixvibex.astrax.app.repository.TaggedRepository;

public class MerchantGenerationSettingsRepository extends TaggedRepository<MerchantGenerationSettings>
{
	
}
