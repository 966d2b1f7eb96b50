/*
 * Builds NPC traders in two stages. generate turns ranged MerchantGenerationSettings into fixed
 * MerchantCreationSettings by drawing a name, starting money, price modifiers, the bought item
 * list and a few sold items from the inherited random sources. create then builds an NPCTrader
 * from those settings and turns each sell entry into a Resource item. restockMerchant later adds
 * the same sell entries again once the merchant's restock interval has passed. The name factory
 * and resource repository come only from the DataContext constructor; the no-argument constructor
 * leaves them null.
 */
package com.ixvibex.astrax.app.datapack.game.world;

import com.ixvibex.astrax.app.DataContext;
import com.ixvibex.astrax.app.datapack.NameFactory;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.MerchantCreationSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.MerchantGenerationSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.CargoSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.InventoryUtils;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Item;
import com.ixvibex.astrax.app.generator.AbstractFactory;
import com.ixvibex.astrax.app.generator.Generator;
import com.ixvibex.astrax.app.generator.GenericFactory;
import com.ixvibex.astrax.app.repository.ResourceRepository;
import com.ixvibex.astrax.util.AstraXUtil;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NPCFactory extends AbstractFactory implements Generator<MerchantCreationSettings, MerchantGenerationSettings>, GenericFactory<NPCTrader, MerchantCreationSettings> {
    protected NameFactory nameFactory;
    protected ResourceRepository resourceRepository;

    public NPCFactory() {
    }

    public NPCFactory(DataContext dataContext) {
        super(dataContext);
        nameFactory = dataContext.getFactory(NameFactory.class);
        resourceRepository = dataContext.getRepository(ResourceRepository.class);
    }

    @Override
    public MerchantCreationSettings generate(MerchantGenerationSettings generationSettings) {
        final MerchantCreationSettings creationSettings = new MerchantCreationSettings();
//        name
        if (generationSettings.nameGenPattern == null) {
            creationSettings.name = generateName();
        } else {
            // When patterns are given, one is picked at random and handed to the name factory
            // together with the same number generator, so the name draw uses the same random
            // stream as the rest of the settings.
            String genPattern = numberGenerator.getRandomEntry(generationSettings.nameGenPattern);
            creationSettings.name = nameFactory.createName(numberGenerator, genPattern);
        }

        // Next, money and both price modifiers are drawn, with max passed before min. The sell
        // modifier's lower bound is raised to the drawn buy modifier. Example: buy drawn 1.1,
        // minimum sell 0.9 and maximum sell 1.5 give a sell modifier drawn between 1.1 and 1.5.
        creationSettings.traderTypeName = generationSettings.traderTypeName;

//        startmoney
        creationSettings.startMoney = numberGenerator.getRandomFloat(generationSettings.maxStarterMoney, generationSettings.minStarterMoney);
//            buy price
        creationSettings.buyPriceModifier = numberGenerator.getRandomFloat(generationSettings.maxBuyPriceModifier,
                generationSettings.minBuyPriceModifier);
//            sell price
        creationSettings.sellPriceModifier = numberGenerator.getRandomFloat(generationSettings.maxSellPriceModifier,
                Math.max(creationSettings.buyPriceModifier, generationSettings.minSellPriceModifier));

//            buy items
        final List<String> randomItems = setGenerator.generateListNoDuplicates(numberGenerator,
                generationSettings.buyItems, generationSettings.buyItems.size());
        // The count requested for the buy list equals the size of the configured buy list.
        creationSettings.buyItems.addAll(randomItems);

//            sell items
        int randomStack = numberGenerator.getRandomInteger(7, 5);
        // A count from the 5 to 7 range decides how many distinct sell entries are picked. Each
        // picked range is then fixed to a concrete amount by generateItem.
        final List<ItemGenerationSettings> generatedItems = setGenerator.generateListNoDuplicates(numberGenerator,
                generationSettings.sellItems, randomStack);
        for (ItemGenerationSettings generatedItem : generatedItems) {

            ItemCreationSettings createdItem = generateItem(generatedItem);
            creationSettings.sellItems.add(createdItem);
        }

        return creationSettings;
    }

    /**
     * Draws one amount between the entry's min and max and copies the resource ID, so the result
     * no longer carries the range.
     */
    public ItemCreationSettings generateItem(ItemGenerationSettings generationSettings) {
        ItemCreationSettings creationSettings = new ItemCreationSettings();
        creationSettings.amount = numberGenerator.getRandomFloat(generationSettings.maxAmount, generationSettings.minAmount);
        creationSettings.resourceID = generationSettings.resourceID;
        return creationSettings;
    }

    /**
     * Same as the one-argument create, except that the sell cargo bay is sized from the given
     * cargo system's max weight. The settings are stored on the trader so restockMerchant can
     * replay the sell list later.
     */
    public NPCTrader create(MerchantCreationSettings creationSettings, CargoSystem cargoSystem) {
        logger.fine("Creating Merchant with current seed " + numberGenerator.getSeed());

        final NPCTrader npc = new NPCTrader(cargoSystem.getMaxWeight());
        npc.setMerchantCreationSettings(creationSettings);
        npc.setCurrentMoney(creationSettings.startMoney);
        npc.setBuyPriceModifier(creationSettings.buyPriceModifier);
        npc.setSellPriceModifier(creationSettings.sellPriceModifier);

//        resources to items
        for (ItemCreationSettings itemSettings : creationSettings.sellItems) {
            // Each sell entry is looked up by resource ID and added to the trader's cargo bay as a
            // new item of the settled amount.
            final Resource resource = resourceRepository.find(itemSettings.resourceID);
            final Item<Resource> item = InventoryUtils.resourceToItem(resource, itemSettings.amount);
            npc.getSells().add(item);
        }
        return npc;
    }

    @Override
    public NPCTrader create(MerchantCreationSettings creationSettings) {
        logger.fine("Creating Merchant with current seed " + numberGenerator.getSeed());

        // The no-argument NPCTrader constructor leaves the sell bay at its default capacity of
        // 2.0.
        final NPCTrader npc = new NPCTrader();
        npc.setMerchantCreationSettings(creationSettings);
        npc.setCurrentMoney(creationSettings.startMoney);
        npc.setBuyPriceModifier(creationSettings.buyPriceModifier);
        npc.setSellPriceModifier(creationSettings.sellPriceModifier);

//        resources to items
        for (ItemCreationSettings itemSettings : creationSettings.sellItems) {
            final Resource resource = resourceRepository.find(itemSettings.resourceID);
            final Item<Resource> item = InventoryUtils.resourceToItem(resource, itemSettings.amount);
            npc.getSells().add(item);
        }
        return npc;
    }

    /**
     * Elapsed minutes since the last restock decide whether to refill. A merchant that was never
     * restocked gets minutes equal to its interval, so its first call always restocks. Example:
     * with an interval of 60 and a restock 45 minutes ago, nothing happens; at 60 or more, every
     * configured sell entry is added again at its original amount, without clearing the bay first.
     */
    public void restockMerchant(NPCTrader merchant) {
        final long minutes = merchant.getLastRestock() == null ? merchant.getRestockInterval() :
                AstraXUtil.getDateDiff(merchant.getLastRestock(), new Date(), TimeUnit.MINUTES);

        if (minutes >= merchant.getRestockInterval()) {
//            add the configured sell items again
            for (ItemCreationSettings itemSettings : merchant.getMerchantCreationSettings().sellItems) {
                final Resource resource = resourceRepository.find(itemSettings.resourceID);
                final Item<Resource> item = InventoryUtils.resourceToItem(resource, itemSettings.amount);
                merchant.getSells().add(item);
            }
            // The restock time is stamped only after the items are added, so the next interval is
            // measured from this call.
            merchant.onRestock();
        }
    }
}
