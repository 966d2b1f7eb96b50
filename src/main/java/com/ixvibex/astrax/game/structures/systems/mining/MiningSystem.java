/*
 * Holds a satellite's drills and advances every running one by the frame's elapsed time on each
 * update. Drills are only ever added, never removed, and a null drill is ignored.
 */
package com.ixvibex.astrax.game.structures.systems.mining;

import com.ixvibex.astrax.game.galaxy.starsystem.Satellite;
import com.ixvibex.astrax.game.structures.systems.FunctionalSystem;

import java.util.ArrayList;
import java.util.List;

public class MiningSystem extends FunctionalSystem<Satellite> {

    private List<MiningDrill> miningDrills = new ArrayList<>();

    /**
     * Constructs a new MiningSystem.
     *
     * @param displayName The system's name.
     * @param parent  The system's parent element.
     */
    public MiningSystem(String displayName, Satellite parent) {
        super(displayName, parent);
    }

    public void addMiningDrill(MiningDrill miningDrill) {
        if(miningDrill == null) return;

        miningDrills.add(miningDrill);
    }

    @Override
    public void update(float delta) {

        // Stopped drills are skipped, so their timers stay where they were until the drill runs
        // again.
        for(MiningDrill miningDrill : miningDrills) {
            if(miningDrill.isRunning()) {
                miningDrill.mine(delta);
            }
        }
    }
}
