/*
 * Builds a developer screen that shows a TradingForm between two DummyTrader parties with
 * hand-filled inventories. In create, both inventories are stocked from ResourceRepository entries
 * and attached to their traders. The traders are then passed to the form, which is configured,
 * refreshed with update and added to the HUD stage. Input is routed to that same stage, and the
 * update and render overrides only defer to the base class.
 */
package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.InputProcessor;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.CargoSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Inventory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.InventoryUtils;
import com.ixvibex.astrax.app.repository.ResourceRepository;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.game.trade.TradingForm;
import com.ixvibex.astrax.util.dummy.DummyTrader;

public class TradeHubUITest extends DevScreenBase {
	ComponentFactory componentFactory;
	AstraXButton button;
	
	public TradeHubUITest(AstraXApp game) {
		super(game);
	}

	@Override
	public InputProcessor getActiveInputProcessor() {
		// Returning hudStage lets the trading form placed on it receive input.
		return hudStage;
	}
	
	@Override
	public void updateOverride(float delta) {
		super.updateOverride(delta);
	}
	
	@Override
	public void renderOverride(float delta) {
		super.renderOverride(delta);
	}
	
	@Override
	public void create() {
		super.create();
		
		ResourceRepository res = AstraXApp.astraX.getRepository(ResourceRepository.class);
		
		CargoSettings settings = new CargoSettings();
		// One CargoSettings object is shared by both inventories, so a change to maxWeight here
		// applies to the player and vendor inventories alike.
		settings.maxWeight = 2f;
		
		Inventory inv1 = new Inventory<>(new EntityID("player"), settings);
		Inventory inv2 = new Inventory<>(new EntityID("vendor"), settings);
		
		inv1.add(InventoryUtils.resourceToItem(res.find("scrapMetal"), 3f));
		inv1.add(InventoryUtils.resourceToItem(res.find("magnetite"), 7f));
		inv1.add(InventoryUtils.resourceToItem(res.find("hematite"), 10f));
		// Gold goes in through addWithRemainder rather than add, unlike the three items above; the
		// vendor inventory below follows the same pattern.
		inv1.addWithRemainder(InventoryUtils.resourceToItem(res.find("gold"), 100f));
		
		inv2.add(InventoryUtils.resourceToItem(res.find("scrapMetal"), 60f));
		inv2.add(InventoryUtils.resourceToItem(res.find("magnetite"), 5f));
		inv2.add(InventoryUtils.resourceToItem(res.find("silver"), 8f));
		inv2.addWithRemainder(InventoryUtils.resourceToItem(res.find("gold"), 200f));
		
		DummyTrader player = new DummyTrader("Player", 2000f, 100f);
		player.setInventory(inv1);
		
		DummyTrader station = new DummyTrader("Space Station", 5000f, 100f);
		station.setInventory(inv2);
		
		componentFactory = AstraXApp.astraX.getAppFactoryByClass(ComponentFactory.class);
		
		TradingForm form = new TradingForm(componentFactory);
		form.setPosition(100f, 100f);
		form.setPriceModifiers(0.9f, 1.2f);
		
		// The station is passed first and the player second, and update is called only after the
		// parties and price modifiers are set.
		form.setTradingParties(station, player);
		form.update();
		
		hudStage.addActor(form);
	}
}
