/*
 * Turns one mining action into resource items: a resource ID is drawn from the deposit settings'
 * probability set, the deposit is mined with a drill to get the amount, and getItem builds an item
 * from the repository entry for that ID. Both mining methods share the two generators built in the
 * constructor. They return a list with at most one item, or an empty list when a precondition
 * fails. Filling cargo is a side effect, so the mined item ends up both in cargo and in the
 * returned list.
 */
package com.ixvibex.astrax.app.datapack.game.mechanics.resources;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.datapack.DataPack;
import com.ixvibex.astrax.app.datapack.game.GameLogic;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.Mineable;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.Module;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.CargoSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Item;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.mining.MiningDrill;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.mining.MiningSystem;
import com.ixvibex.astrax.app.generator.ProbabilitySetGenerator;
import com.ixvibex.astrax.app.repository.ResourceRepository;
import com.ixvibex.astrax.util.sequences.NumberGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Probability to get raw materials and other resources depending on the planetary or other resource trait.
 */
public class ResourceCollectionManager extends GameLogic {

    private Logger logger = Logger.getLogger(this.getClass().getCanonicalName());

    private NumberGenerator numberGenerator;
    private ProbabilitySetGenerator generator;

    public ResourceCollectionManager(final DataPack dataPack) {
        super(dataPack);
        this.generator = new ProbabilitySetGenerator();
        // Seeded from the wall clock, so draws differ between runs and do not follow any game
        // seed.
        this.numberGenerator = new NumberGenerator(System.currentTimeMillis());
    }

    @Deprecated
    public List<Item<Resource>> mineFrom(final MiningDrill drill, final ResourceDeposit resourceDeposit, final Satellite satellite) {
        // Without a deposit or a cargo system nothing is drawn or mined, and the deposit keeps its
        // size.
        if ((resourceDeposit != null) && (satellite.hasSystem(CargoSystem.class))) {
            final CargoSystem cargoSystem = satellite.getSystem(CargoSystem.class);
            final List<Item<Resource>> result = new ArrayList<>();

            // The resource is drawn before mining, so a draw happens even when the deposit is
            // already empty and the amount comes out as 0.
            final String resourceID = generator.generate(
                    this.numberGenerator, resourceDeposit.getResourceSettings().getResources());
            // The amount is round(yield / difficulty), capped at what remains: yield 10 at
            // difficulty 1.5 gives 7, and with only 5 left it gives 5 and empties the deposit.
            int minedResources = resourceDeposit.mineResourceVia(drill);

            final Item<Resource> item = getItem(resourceID, minedResources);

            // The same instance goes into cargo and into the result, unlike in mineItemsFrom.
            cargoSystem.add(item);
            result.add(item);
            logger.log(Level.FINE, "Resource gathered: " + resourceID);

            return result;
        }
        return new ArrayList<>();
    }

    /**
     * @param mineable - field, asteroid, ...
     * @param satellite - miner
     * @return the mined items
     */
    public List<Item<Resource>> mineItemsFrom(Mineable mineable, Satellite satellite) {
        // Later lines call getResourceDeposit, so a mineable without a deposit yields nothing,
        // whether or not it reports resources.
        if (!mineable.hasResourceDeposit()) {
            return new ArrayList<>();
        }
        if (!satellite.hasSystem(CargoSystem.class)) {
            return new ArrayList<>();
        }
        // Short-circuiting keeps getSystem from being called when there is no mining system; an
        // empty drill list also yields nothing.
        if (!satellite.hasSystem(MiningSystem.class) || satellite.getSystem(MiningSystem.class).getMiningDrills().isEmpty()) {
            return new ArrayList<>();
        }

        final CargoSystem cargoSystem = satellite.getSystem(CargoSystem.class);
        // uses the first mining drill of the satellite
        final Module drillModule = satellite.getSystem(MiningSystem.class).getMiningDrills().get(0);
        final MiningDrill drill = drillModule.getFunctionality(MiningDrill.class);

        final List<Item<Resource>> result = new ArrayList<>();
        final String resourceID = generator.generate(
                this.numberGenerator, mineable.getResourceDeposit().getResourceSettings().getResources());

        int minedResources = mineable.getResourceDeposit().mineResourceVia(drill);

        final Item<Resource> item = getItem(resourceID, minedResources);

        // Cargo gets item.copy() while the caller receives the original instance.
        cargoSystem.add(item.copy());
        result.add(item);

        return result;
    }

    /**
     * Builds an item of the given amount from the repository entry, with the resource's value as
     * its base price. An unknown ID throws AstraXException E3000, and by then the caller has
     * already reduced the deposit.
     */
    private Item<Resource> getItem(final String resourceID, final int amount) {
        final ResourceRepository resourceRepository = AstraXApp.astraX.getRepository(ResourceRepository.class);
        final Resource resource = resourceRepository.find(resourceID);
        if (resource == null) {
            throw new AstraXException(AstraXException.ErrorCode.E3000, "Resource ID: " + resourceID);
        }

        final Item<Resource> item = new Item<>();
        item.setAmount(amount);
        item.setObject(resource);
        item.setCategory(resource.getCategory());
        item.setIcon(resource.getIcon());
        item.setName(resource.getName());
        item.withBasePrice(resource.getValue());
        item.setWeight(resource.getWeight());
        return item;
    }
}
