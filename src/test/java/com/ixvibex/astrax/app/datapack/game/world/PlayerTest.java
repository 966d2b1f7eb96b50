/*
 * Checks a purchase from a station merchant. A Scout ship from the core datapack is handed to a
 * player with 1000 chips, and its trade system buys a basket of five ore from a station whose
 * merchant is forced to one generation setting. The player pays the basket value rounded to whole
 * chips, the merchant gains the unrounded value, and the ore ends up in the ship's cargo. The buy
 * form then accepts one more unit but rejects an order that would overfill the remaining cargo
 * space.
 */
package com.ixvibex.astrax.app.datapack.game.world;

import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.CoreDataPackFixture;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.CargoSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.CargoSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Cargobay;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.InventoryUtils;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.trade.TradeSystem;
import com.ixvibex.astrax.app.repository.ResourceRepository;
import com.ixvibex.astrax.ui.commons.forms.Form;
import com.ixvibex.astrax.ui.commons.forms.ValidationResult;
import com.ixvibex.astrax.ui.game.trade.BuyForm;
import com.ixvibex.astrax.util.collections.ProbabilitySet;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PlayerTest {

    private static final String ORE = "hematite";
    private static final String MERCHANT = "merchant_ore_trader";

    @Test
    void buyingMovesChipsAndItemsAndNeedsCargoRoom() throws Exception {
        // load has to run first, since app() returns the app that load created.
        CoreDataPackFixture.load();
        SatelliteFactory factory = CoreDataPackFixture.app().getFactoryByClass(SatelliteFactory.class);
        Resource ore = CoreDataPackFixture.app().getRepository(ResourceRepository.class).find(ORE);

        SatelliteTarget ship = factory.createTarget(CoreDataPackFixture.blueprint("Scout"));
        Player player = new Player();
        player.setChips(1000);
        player.setPlayerTarget(ship);
        // The ship's trade system needs the player as its trader so that buyFrom charges the
        // player's chips.
        TradeSystem playerTrade = ship.getModel().getSystem(TradeSystem.class);
        playerTrade.setTrader(player);

        SatelliteSettings stationSettings = CoreDataPackFixture.blueprint("Station");
        // A set with one entry at probability 1 makes the station's merchant always come from the
        // ore trader setting, so the purchase does not depend on a random pick.
        stationSettings.possibleMerchants = new ProbabilitySet<>();
        stationSettings.possibleMerchants.addProbability(MERCHANT, 1f);
        TradeSystem stationTrade = factory.createTarget(stationSettings).getModel().getSystem(TradeSystem.class);
        float merchantMoney = stationTrade.getTrader().getMoney();

        // A capacity of Float.MAX_VALUE means the basket never refuses the five ore; it only holds
        // them and reports their value.
        Cargobay<Resource> basket = new Cargobay<>(new CargoSettings(Float.MAX_VALUE));
        basket.add(InventoryUtils.resourceToItem(ore, 5));
        float value = basket.getValue();
        // Chips are whole numbers: a value of 12.6 costs Math.round(12.6f) = 13 chips, while the
        // merchant gains 12.6, hence the 0.01 tolerance below.
        int price = Math.round(value);
        playerTrade.buyFrom(stationTrade, basket);

        // Chips and money must both show the same deduction after the purchase.
        assertEquals(1000 - price, player.getChips());
        assertEquals(1000 - price, player.getMoney());
        assertEquals(merchantMoney + value, stationTrade.getTrader().getMoney(), 0.01f);
        assertEquals(5f, ship.getModel().getSystem(CargoSystem.class).getItemOf(ore).getAmount());

        // the buy form lets through only what fits into the cargo
        BuyForm buyForm = new BuyForm(CoreDataPackFixture.app().getComponentFactory());
        buyForm.setPlayer(player);
        buyForm.setMerchant(stationTrade.getTrader());
        buyForm.getItemsToBuy().add(InventoryUtils.resourceToItem(ore, 1));
        assertEquals(Form.ValidationStatus.VALID, buyForm.validateForm(new ValidationResult()).getStatus());
        // room is the ship's capacity left after the five ore. Dividing it by the ore weight gives
        // the units that exactly fill it, and with the one unit already in the form the order is
        // one unit too heavy. For example, room 20 and weight 2 add 10 units, for 11 in total.
        float room = player.getMaxWeight() - ship.getModel().getSystem(CargoSystem.class).getCurrentWeight();
        buyForm.getItemsToBuy().add(InventoryUtils.resourceToItem(ore, room / ore.weight));
        ValidationResult tooHeavy = buyForm.validateForm(new ValidationResult());
        assertEquals(Form.ValidationStatus.INVALID, tooHeavy.getStatus());
        // The failure must carry exactly this message text, not just an INVALID status.
        assertTrue(tooHeavy.getMessages().stream().anyMatch(m -> m.message.equals("You can't carry all of these items!")));
    }
}
