/*
 * Builds a satellite's resource network by turning module functions into members of a TankManager,
 * and forwards refills, distribution and per-frame updates to it. addModule creates one
 * compartment per used resource id, so all modules using the same resource share one pool. It then
 * adds storage, consumer and producer adapters from tank settings, and consumer adapters for
 * mining drills and thrusters. calculateTankDistribution should be called after modules are added,
 * since new storage changes each tank's capacity share.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.tanks;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.FunctionalSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.Module;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleFunction;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.Tank;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.mining.MiningDrill;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.TankSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.Thruster;

import java.util.Map;

public class TankSystem extends FunctionalSystem<Satellite> {
    /**
     * Owns all compartments; getCompartments returns the manager's own map.
     */
    protected TankManager tankManager = new TankManager();
    protected boolean     active = true;

    public TankSystem(String displayName, Satellite parent) {
        super(displayName, parent);
    }
    public TankSystem(){
    }

    public TankManager getTankManager(){
        return tankManager;
    }

    public Map<String, TankManager.TankCompartment> getCompartments() {
        return tankManager.getCompartments();
    }

    public void activate(){
        active = true;
    }
    public void deactivate(){
        active = false;
    }

    public boolean hasTank(String resourceID){
        return tankManager.hasCompartment(resourceID);
    }
    /**
     * Makes two passes: getTankFunctionality feeds tank-backed members and getFunctionality feeds
     * consumers. In both passes, a function with a null resource id is skipped, and any other
     * function gets its compartment created on first use.
     */
    public void addModule(Module module){
        for(ModuleFunction function : module.getTankFunctionality()){
            if(function.getUsedResourceID() != null){
                if(!tankManager.hasCompartment(function.getUsedResourceID())){
                    tankManager.createCompartment(function.getUsedResourceID());
                }

                // Tank here is the systems-package function type, not TankManager.Tank. One tank
                // function can add up to three members, one for each positive capacity,
                // consumption or production setting, and its settings must be TankSettings or the
                // cast throws.
                if(function instanceof Tank){
                    Tank tank = (Tank) function;

                    if(((TankSettings)tank.getSettings()).capacity > 0.0f) {
                        tankManager.addToCompartment(function.getUsedResourceID(),
                                                        new StorageTank(tank));
                    }

                    // The anonymous consumer reads consumption from settings on every call, so
                    // later setting changes alter demand, while maxConsumption keeps the value
                    // read at connect time.
                    if(((TankSettings)tank.getSettings()).consumption > 0.0f) {
                        tankManager.addToCompartment(function.getUsedResourceID(),
                                        new GenericConsumer<Tank>(tank) {
                                            @Override
                                            public float getDemand() {
                                                return ((TankSettings)function.getSettings()).consumption;
                                            }

                                            @Override
                                            public float getMaxDemand() {
                                                return ((TankSettings)function.getSettings()).consumption;
                                            }
                                        });
                    }

                    // Like the consumer above, this producer re-reads production from settings on
                    // each update.
                    if(((TankSettings)tank.getSettings()).production > 0.0f) {
                        tankManager.addToCompartment(function.getUsedResourceID(),
                                            new GenericProducer<Tank>(tank) {
                                                @Override
                                                public float getProduction() {
                                                    return ((TankSettings)function.getSettings()).production;
                                                }

                                                @Override
                                                public float getMaxProduction() {
                                                    return ((TankSettings)function.getSettings()).production;
                                                }
                                            });

                    }
                }
            }
        }
        for(ModuleFunction function : module.getFunctionality()){
            if(function.getUsedResourceID() != null){
                if(!tankManager.hasCompartment(function.getUsedResourceID())){
                    tankManager.createCompartment(function.getUsedResourceID());
                }

                // Only drills and thrusters become members in this pass; other functions just get
                // an empty compartment for their resource.
                if(function instanceof MiningDrill){
                    tankManager.addToCompartment(function.getUsedResourceID(),
                                                    new MiningDrillConsumer((MiningDrill) function));
                } else if (function instanceof Thruster) {
                    tankManager.addToCompartment(function.getUsedResourceID(),
                                                    new ThrusterConsumer((Thruster) function));
                }

            }
        }
    }

    public void calculateTankDistribution(){
        tankManager.calculateTankDistribution();
    }
    /**
     * Returns the negative of the amount the compartment accepted, and throws if no compartment
     * exists for the resource.
     */
    public float refill(String resource, float amount){
        return tankManager.refillCompartment(resource, amount);
    }

    @Override
    public void update(float delta) {
        tankManager.update(delta);
    }
}
