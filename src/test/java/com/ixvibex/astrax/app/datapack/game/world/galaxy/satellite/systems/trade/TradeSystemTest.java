package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.trade;

import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.NPCFactory;
import com.ixvibex.astrax.app.datapack.game.world.NPCTrader;
import com.ixvibex.astrax.app.datapack.game.world.Player;
import com.ixvibex.astrax.app.datapack.game.world.SatelliteTarget;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.MerchantGenerationSettingsRepository;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.CoreDataPackFixture;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.CargoSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Cargobay;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.InventoryUtils;
import com.ixvibex.astrax.util.collections.ProbabilitySet;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TradeSystemTest {

    @Test
    void goodsBoughtFromAMerchantLeaveItsSellListAndGoodsSoldToItDoNot() throws Exception {
        CoreDataPackFixture.load();
        SatelliteFactory factory = CoreDataPackFixture.app().getFactoryByClass(SatelliteFactory.class);

        SatelliteTarget ship = factory.createTarget(CoreDataPackFixture.blueprint("Scout"));
        Player player = new Player();
        player.setChips(1000);
        player.setPlayerTarget(ship);
        TradeSystem playerTrade = ship.getModel().getSystem(TradeSystem.class);
        playerTrade.setTrader(player);

        SatelliteSettings stationSettings = CoreDataPackFixture.blueprint("Station");
        stationSettings.possibleMerchants = new ProbabilitySet<>();
        stationSettings.possibleMerchants.addProbability("merchant_ore_trader", 1f);
        TradeSystem stationTrade = factory.createTarget(stationSettings).getModel().getSystem(TradeSystem.class);
        NPCTrader merchant = (NPCTrader) stationTrade.getTrader();
        Resource goods = merchant.getSells().get(0).getObject();
        float stock = merchant.getSells().getStackOf(goods).getAmount();

        Cargobay<Resource> basket = new Cargobay<>(new CargoSettings(Float.MAX_VALUE));
        basket.add(InventoryUtils.resourceToItem(goods, 2));
        playerTrade.buyFrom(stationTrade, basket);
        assertEquals(stock - 2, merchant.getSells().getStackOf(goods).getAmount(), 0.001f);

        playerTrade.sellTo(stationTrade, basket);
        assertEquals(stock - 2, merchant.getSells().getStackOf(goods).getAmount(), 0.001f);
    }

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
