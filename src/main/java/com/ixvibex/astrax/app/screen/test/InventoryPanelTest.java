/*
 * A dev screen that shows an inventory panel filled with a fixed set of items. create looks up the
 * oxygen and rocket fuel resources by id and builds a multi-stack inventory from them. The
 * inventory gets two oxygen items of 20 and 34 and one fuel item of 25, each taking its weight
 * from its resource. The inventory is handed to a new panel, which is then centered on the HUD.
 * The update and render overrides only delegate to the base screen.
 */
package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.CargoSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Item;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.MultiStackInventory;
import com.ixvibex.astrax.app.repository.ResourceRepository;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.game.inventory.InventoryPanel;

public class InventoryPanelTest extends DevScreenBase {

    InventoryPanel inventoryPanel;
    ComponentFactory componentFactory;

    public InventoryPanelTest(AstraXApp game) {
        super(game);
    }

    @Override
    public InputProcessor getActiveInputProcessor() {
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
        CargoSettings cargoSettings = new CargoSettings();
        cargoSettings.maxWeight = 100;

        // Both ids must exist in the resource repository, because each item reads its weight from
        // the found resource.
        Resource oxygenResource = AstraXApp.astraX.getRepository(ResourceRepository.class).find("resource_oxygen");
        Resource fullResource = AstraXApp.astraX.getRepository(ResourceRepository.class).find("resource_rocketFuel");

        MultiStackInventory<Resource> multiStackInventory = new MultiStackInventory<>(100);
        // Two oxygen items with the same resource are added separately; whether they end up in one
        // stack or two is up to MultiStackInventory.
        multiStackInventory.add(new Item<Resource>().withIcon("icon_goat").withName("Oxygen").withBasePrice(5.0f).withAmount(20).withWeight(oxygenResource.getWeight()).withObject(oxygenResource));
        multiStackInventory.add(new Item<Resource>().withIcon("icon_goat").withName("Oxygen").withBasePrice(5.0f).withAmount(34).withWeight(oxygenResource.getWeight()).withObject(oxygenResource));
        // fullResource holds the rocket fuel resource, shown under the name "Fuel".
        multiStackInventory.add(new Item<Resource>().withIcon("icon_resource_ingot_large").withName("Fuel").withBasePrice(3).withAmount(25).withWeight(fullResource.getWeight()).withObject(fullResource));

        componentFactory = AstraXApp.astraX.getAppFactoryByClass(ComponentFactory.class);
        inventoryPanel = new InventoryPanel(componentFactory);
        // The panel is filled before it is positioned, so the centering below uses its size after
        // the update.
        inventoryPanel.updateWith(multiStackInventory);
        // Centers the panel: on 1280x720 with a 600x400 panel, the position is (640 - 300, 360 -
        // 200) = (340, 160).
        inventoryPanel.setPosition(Gdx.graphics.getWidth() / 2.f - inventoryPanel.getWidth() / 2.f,
                Gdx.graphics.getHeight() / 2.f - inventoryPanel.getHeight() / 2.f);
        hudStage.addActor(inventoryPanel);

    }
}
