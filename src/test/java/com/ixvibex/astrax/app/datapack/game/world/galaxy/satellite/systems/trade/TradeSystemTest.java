package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.trade;

import com.ixvibex.astrax.app.datapack.game.world.NPCFactory;
import com.ixvibex.astrax.app.datapack.game.world.NPCTrader;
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
        NPCTrader merchant = merchants.create(merchants.generate(CoreDataPackFixture.app()
                .getRepository(MerchantGenerationSettingsRepository.class).find("merchant_ore_trader")));
        assertTrue(merchant.getSells().size() > 0);
    }
}
