/*
 * Turns a resource probability set into cargo items for a satellite. One overload mines a deposit
 * through a drill, and the other mines a planet's resources. Both draw resource IDs from one
 * shared generator, which setSeed can make repeatable. Each drawn ID goes through getItem, which
 * looks the resource up in the data pack's repository and copies its fields into a new Item. Each
 * item is added to the satellite's CargoSystem and to the returned list.
 */
package com.ixvibex.astrax.game.resources;

import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.game.DataPack;
import com.ixvibex.astrax.game.GameLogic;
import com.ixvibex.astrax.game.galaxy.starsystem.Planet;
import com.ixvibex.astrax.game.galaxy.starsystem.Satellite;
import com.ixvibex.astrax.game.generator.ProbabilitySetGenerator;
import com.ixvibex.astrax.game.inventory.Item;
import com.ixvibex.astrax.game.repository.ResourceRepository;
import com.ixvibex.astrax.game.structures.systems.cargo.CargoSystem;
import com.ixvibex.astrax.game.structures.systems.mining.MiningDrill;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * Manages resource deposits and provides with various methods to produce
 * resources that are destined to be added to the cargo.
 *
 */
public class ResourceCollectionManager extends GameLogic {
    private Logger logger = Logger.getLogger(getClass().getCanonicalName());
    private ProbabilitySetGenerator generator = new ProbabilitySetGenerator();
    
    public ResourceCollectionManager(DataPack dataPack) {
        super(dataPack);
    }

    /**
     * Seeds the generator that both mineFrom overloads share, so the same seed and the same call
     * order give the same drawn IDs.
     */
    public void setSeed(long seed) {
        this.generator.setSeed(seed);
    }
    /**
     * Mine a value of resources from a deposit and add these to a satellite's cargo system. It will also
     * reduce the contents of the deposit accordingly.
     */
    public List<Item<Resource>> mineFrom(MiningDrill drill, ResourceDeposit resourceDeposit, Satellite satellite) {
        // A null deposit or a satellite without a cargo system yields a new empty list, and
        // nothing is drawn or mined.
        if(resourceDeposit == null || !satellite.hasSystem(CargoSystem.class)) {
            return new ArrayList<>();
        }
        CargoSystem cargoSystem = satellite.getSystem(CargoSystem.class);
        List<Item<Resource>> result = new ArrayList<>();
        // The generator returns resource IDs drawn from the deposit's probability set; an ID drawn
        // twice becomes two separate items.
        List<String> gatheredResources = this.generator.generate(resourceDeposit.getResourceSettings().getResources());
        if(gatheredResources.size() > 0) {
            // The deposit shrinks once per call, and only when at least one ID was drawn, however
            // many items follow.
            resourceDeposit.mineResourceVia(drill);
            for(String resourceID : gatheredResources) {
                logger.log(Level.FINE, "Resource gathered: " + resourceID);
                Item<Resource> item = this.getItem(resourceID, 1);
                // Items are stored in cargo one by one, so if getItem throws on a later ID, the
                // earlier items stay in cargo.
                cargoSystem.add(item);
                result.add(item);
            }
        }
        return result;
    }
    /**
     * Safely mine a value of resources from a planet. Returns an empty list if the planet has no
     * resources or the satellite has no cargo system.
     */
    public List<Item<Resource>> mineFrom(Planet planet, Satellite satellite) {
        // Unlike the deposit overload, this one draws from the planet's resources and does not
        // reduce any deposit size.
        if(!planet.hasResources() || !satellite.hasSystem(CargoSystem.class)) {
            return new ArrayList<>();
        }
        CargoSystem cargoSystem = satellite.getSystem(CargoSystem.class);
        List<Item<Resource>> result = new ArrayList<>();
        List<String> gatheredResources = this.generator.generate(planet.getResources().getResourceSettings().getResources());
        for(String resource : gatheredResources) {
            logger.log(Level.FINE, "Resource gathered: " + resource);
            Item<Resource> item = this.getItem(resource, 1);
            cargoSystem.add(item);
            result.add(item);
        }
        return result;
    }
    /**
     * Builds a fresh Item holding the resource and copies its category, icon, name, value and
     * weight onto it; an ID the repository cannot find throws AstraXException E3000 with that ID
     * in the message.
     */
    private Item<Resource> getItem(String resourceID, int amount) {
        ResourceRepository resourceRepository = dataPack.getRepository(ResourceRepository.class);
        Resource resource = resourceRepository.find(resourceID);
        if(resource == null) {
            throw new AstraXException(AstraXException.ErrorCode.E3000, "Resource ID: " + resourceID);
        }
        Item<Resource> item = new Item<Resource>();
        item.setAmount(amount);
        item.setObject(resource);
        item.setCategory(resource.getCategory());
        item.setIcon(resource.getIcon());
        item.setName(resource.getName());
        item.setValue(resource.getValue());
        item.setWeight(resource.getWeight());
        return item;
    }

}
