package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.trade;

import com.ixvibex.astrax.app.datapack.game.world.NPCFactory;
import com.ixvibex.astrax.app.datapack.game.world.NPCTrader;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.MerchantCreationSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.MerchantGenerationSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.MerchantGenerationSettingsRepository;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.CoreDataPackFixture;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

class TradeSystemTest {

    /** Weights count in tons: a merchant made without a cargo system (2 t, as the merchant dev screen makes it) holds stock. */
    @Test
    void aMerchantWithTheDefaultSellBayHoldsStock() throws Exception {
        CoreDataPackFixture.load();
        NPCFactory merchants = CoreDataPackFixture.app().getFactoryByClass(NPCFactory.class);
        // generate rolls the creation settings and create builds the trader from them.
        NPCTrader merchant = merchants.create(merchants.generate(CoreDataPackFixture.app()
                .getRepository(MerchantGenerationSettingsRepository.class).find("merchant_ore_trader")));
        assertTrue(merchant.getSells().size() > 0);
    }

    /** The rolled sell modifier stays within the configured range, even when the buy modifier is rolled lower. */
    @Test
    void aMerchantNeverSellsBelowItsMinimumSellModifier() throws Exception {
        CoreDataPackFixture.load();
        NPCFactory merchants = CoreDataPackFixture.app().getFactoryByClass(NPCFactory.class);
        MerchantGenerationSettings settings = CoreDataPackFixture.app()
                .getRepository(MerchantGenerationSettingsRepository.class).find("merchant_ore_trader");
        // The modifiers are rolled, so twenty rolls make a single lucky pass unlikely to hide a
        // low sell modifier.
        for (int i = 0; i < 20; i++) {
            MerchantCreationSettings merchant = merchants.generate(settings);
            // On failure, the message shows the rolled value against the minimum.
            assertTrue(merchant.sellPriceModifier >= settings.minSellPriceModifier, merchant.sellPriceModifier + " < " + settings.minSellPriceModifier);
        }
    }
}
