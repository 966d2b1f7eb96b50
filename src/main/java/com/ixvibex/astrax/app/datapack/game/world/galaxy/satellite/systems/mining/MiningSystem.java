/*
 * Groups a satellite's drill modules and drives them each frame. update walks the list and, for
 * each module that is running and carries a MiningDrill functionality, advances its timer. When a
 * cycle completes, it passes that drill's gathering yield to the listener. The start, stop and
 * toggle methods change each module's running state and notify the listener once per module.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.mining;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.FunctionalSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.Module;

import java.util.ArrayList;
import java.util.List;

public class MiningSystem extends FunctionalSystem<Satellite> {

    /**
     * Modules are kept in insertion order and duplicates are allowed, so a module added twice is
     * mined twice per update.
     */
    private List<Module> miningDrills = new ArrayList<>();

    private MiningSystemListener miningListener;

    public MiningSystem(String displayName, Satellite parent) {
        super(displayName, parent);
    }

    public void setMiningListener(MiningSystemListener miningListener) {
        this.miningListener = miningListener;
    }

    public List<Module> getMiningDrills() {
        return miningDrills;
    }

    /**
     * Null modules are ignored, so the loops below never meet a null element.
     */
    public void addMiningDrill(Module miningDrill) {
        if (miningDrill == null) {
            return;
        }
        miningDrills.add(miningDrill);
    }

    public void startMiningDrills() {
        for (Module drillModule : miningDrills) {
            drillModule.startModule();
            // Unlike update, these loops call the listener without a null check, so a listener
            // must be set before drills are started, stopped or toggled.
            miningListener.onDrillStart(drillModule);
        }
    }

    public void stopMiningDrills() {
        for (Module drillModule : miningDrills) {
            drillModule.stopModule();
            miningListener.onDrillStop(drillModule);
        }
    }

    public void toggleMiningDrills() {
        for (Module drillModule : miningDrills) {
            // Each module flips on its own, so a mixed set stays mixed: running ones stop and
            // stopped ones start.
            if (drillModule.isRunning()) {
                drillModule.stopModule();
                miningListener.onDrillStop(drillModule);
            } else {
                drillModule.startModule();
                miningListener.onDrillStart(drillModule);
            }
        }
    }

    public interface MiningSystemListener {
        void onResourceMined(Module drill, float amount);

        void onDrillStart(Module miningDrill);

        void onDrillStop(Module miningDrill);

    }

    @Override
    public void update(float delta) {

        for (Module drillModule : miningDrills) {
            // The drill is looked up for every module but used only when the module is running;
            // modules without a drill functionality are skipped.
            MiningDrill miningDrill = drillModule.getFunctionality(MiningDrill.class);

            if (drillModule.isRunning()) {
                if (miningDrill == null) {
                    continue;
                }

                if (miningDrill.mine(delta)) {
                    if (miningListener != null) {
                        miningListener.onResourceMined(drillModule, miningDrill.getGatheringYield());
                    }
                }
            }
        }
    }
}
