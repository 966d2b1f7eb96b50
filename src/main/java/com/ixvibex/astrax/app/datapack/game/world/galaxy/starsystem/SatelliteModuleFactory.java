/*
 * Builds a satellite Module from a ModuleSettings object and attaches one functionality object for
 * each settings section that is non-null. Each section is checked on its own, so a module can
 * carry any mix of systems, and sections left null are skipped. Most parts get an ID from the
 * inherited entityIDFactory, keyed by the part's class simple name. A module that gets a drill is
 * stopped before it is returned.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem;

import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.Cockpit;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.Module;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.Tank;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Cargobay;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.Docker;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.mining.MiningDrill;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.Thruster;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.quarters.Quarters;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.trade.MarketPlace;
import com.ixvibex.astrax.app.generator.AbstractFactory;
import com.ixvibex.astrax.app.generator.GenericFactory;

/**
 * Produces Module instances for the GenericFactory contract, with ModuleSettings as the creation
 * input.
 */
public class SatelliteModuleFactory extends AbstractFactory implements GenericFactory<Module, ModuleSettings> {

    @Override
    public Module create(ModuleSettings creationSpecs) {
        // The Module is built from the whole settings object first. Parts are then added in a
        // fixed order: thruster, tank, energy, quarters, cargo, cockpit, docker, market, drill.
        Module module = new Module(creationSpecs);

        if (creationSpecs.thrusterSettings != null) {
            Thruster thruster = new Thruster(entityIDFactory.createID(Thruster.class.getSimpleName(), 5), creationSpecs.thrusterSettings);
            module.addFunctionality(thruster);
        }

        if (creationSpecs.tankSettings != null) {
            module.addFunctionality(new Tank<>(entityIDFactory.createID(Tank.class.getSimpleName(), 5), creationSpecs.tankSettings));
        }

        if (creationSpecs.energySettings != null) {
            // Energy settings also produce a Tank. A module with both tankSettings and
            // energySettings therefore holds two Tank instances, each with its own ID under the
            // same "Tank" prefix.
            module.addFunctionality(new Tank<>(entityIDFactory.createID(Tank.class.getSimpleName(), 5), creationSpecs.energySettings));
        }

        if (creationSpecs.quarterSettings != null) {
            Quarters quarters = new Quarters(entityIDFactory.createID(Quarters.class.getSimpleName(), 5), creationSpecs.quarterSettings);
            module.addFunctionality(quarters);
        }

        if (creationSpecs.cargoSettings != null) {
            // The cargo bay is built from its settings alone, with no entity ID, and takes the
            // module's name.
            Cargobay<Resource> inventory = new Cargobay<>(creationSpecs.cargoSettings);
            inventory.setName(creationSpecs.name);
            module.addFunctionality(inventory);
        }

        if (creationSpecs.cockpitSettings != null) {
            Cockpit cockpit = new Cockpit(entityIDFactory.createID(Cockpit.class.getSimpleName(), 5), creationSpecs.cockpitSettings);
            module.addFunctionality(cockpit);
        }

        if (creationSpecs.dockerSettings != null) {
            Docker docker = new Docker(entityIDFactory.createID(Docker.class.getSimpleName(), 5), creationSpecs.dockerSettings);
            module.addFunctionality(docker);
        }

        if (creationSpecs.marketSettings != null) {
            MarketPlace market = new MarketPlace(entityIDFactory.createID(MarketPlace.class.getSimpleName(), 5), creationSpecs.marketSettings);
            module.addFunctionality(market);
        }

        if (creationSpecs.drillSettings != null) {
            MiningDrill drill = new MiningDrill(entityIDFactory.createID(MiningDrill.class.getSimpleName(), 5), creationSpecs.drillSettings);
            module.addFunctionality(drill);
            // stopModule runs only when a drill was added, and only after the drill is attached.
            // Other modules keep whatever run state the Module constructor gave them.
            module.stopModule();
        }

        // If every section is null, this is a bare Module with no functionalities.
        return module;
    }


}
