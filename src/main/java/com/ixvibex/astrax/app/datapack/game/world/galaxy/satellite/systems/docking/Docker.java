/*
 * A satellite module function for one docking point. It records the vessel docked there, the
 * partner Docker on that vessel, and the angle a docking ship turns to. The vessel sizes it
 * accepts come from its DockerSettings.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking;

import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SavedModuleFunction;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleFunction;

public class Docker extends ModuleFunction<DockerSettings> {

    /**
     * Set and cleared in pairs by Docking; null means the point is free, which is the test
     * findDocker uses.
     */
    private Satellite dockedVessel;
    private Docker dockedPoint;
    /**
     * Degrees. Docking uses it as the rotateTo target when docking and, plus 90, as the push-off
     * direction when undocking.
     */
    private float angle = 0;

    public Docker(SavedModuleFunction moduleFunction) {

    }

    public Docker(EntityID id, DockerSettings functionality) {
        super(id, functionality);
    }

    public boolean canDock(Docker otherDocker) {

        return false;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public VesselSize[] getSuitedFor() {
        // Returns the settings array directly; it must be non-null before DockingSystem iterates
        // it.
        return settings.allowedVesselSizes;
    }

    public Satellite getDockedVessel() {
        return dockedVessel;
    }

    public Docker getDockedVesselPoint() {
        return dockedPoint;
    }

    public void setDockedPoint(Docker dockedPoint) {
        this.dockedPoint = dockedPoint;
    }

    public void setDockedVessel(Satellite dockedVessel) {
        this.dockedVessel = dockedVessel;
    }
}
