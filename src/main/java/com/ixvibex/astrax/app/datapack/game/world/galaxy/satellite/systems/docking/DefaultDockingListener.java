/*
 * Docking listener that stops the child satellite's PropulsionSystem when it docks and starts it
 * again when it undocks; a child without that system is left untouched.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.PropulsionSystem;

public class DefaultDockingListener implements DockingSystem.DockingSystemListener {

    /**
     * Called from DockingSystem.update once the docking countdown drops below zero, after
     * Docking.dock has already stopped propulsion once.
     */
    @Override
    public void onDocked(Satellite child, Satellite parent) {
        if (child.hasSystem(PropulsionSystem.class)) {
            PropulsionSystem propulsionSystem = child.getSystem(PropulsionSystem.class);
            propulsionSystem.stop();
        }
    }

    @Override
    public void onUndocked(Satellite child, Satellite parent) {
        if (child.hasSystem(PropulsionSystem.class)) {
            PropulsionSystem propulsionSystem = child.getSystem(PropulsionSystem.class);
            propulsionSystem.start();
        }
    }
}
