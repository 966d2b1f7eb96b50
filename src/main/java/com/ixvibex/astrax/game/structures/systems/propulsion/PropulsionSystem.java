/*
 * Groups a satellite's thrusters into named controllers and turns their combined output into a
 * travel vector and a rotational force each frame. addToControlGroup registers modules under a
 * group name and creates the controller the first time that name is used. Throttle, hold and
 * rotation commands are routed by name to the matching ThrusterController, which forwards them to
 * all of its thrusters. The throttle, rotation and single-group start commands return early while
 * the parent satellite is docked. update first updates every thruster, then sums each group's
 * output as a fraction of its capacity and combines the lateral, negative lateral, west and east
 * groups.
 */
package com.ixvibex.astrax.game.structures.systems.propulsion;

import com.badlogic.gdx.math.Vector2;
import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.game.galaxy.starsystem.Satellite;
import com.ixvibex.astrax.game.structures.systems.FunctionalSystem;
import com.ixvibex.astrax.game.structures.systems.Module;
import com.ixvibex.astrax.util.MathUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PropulsionSystem extends FunctionalSystem<Satellite> {

    /**
     * Group names that update reads: forward and backward lateral thrust, and the two rotation
     * directions.
     */
    public static final String CONTROL_LATERAL = "FLAT";
    public static final String CONTROL_LATERAL_NEGATIVE = "NLAT";
    public static final String CONTROL_WEST = "RWES";
    public static final String CONTROL_EAST = "REAS";

    /**
     * Recomputed on every update. Callers get this same instance, so they see each later change.
     */
    private Vector2 travelDirection = new Vector2();
    /**
     * Rewritten only when both rotation groups exist; otherwise it keeps its last value.
     */
    private float rotationalForce = 0.0f;

    protected ThrusterControlGroup thrusterControlGroup = new ThrusterControlGroup();

    public PropulsionSystem(String displayName, Satellite parent) {
        super(displayName, parent);
    }

    public Vector2 getTravelDirection() {
        return travelDirection;
    }

    public float getRotationalForce() {
        return rotationalForce;
    }

    /**
     * A named set of thrusters driven together. After each group update, thrust holds the group's
     * output as a fraction of maxThrust, and direction holds the sum of its thrusters' angles,
     * each reduced modulo 360.
     */
    public static class ThrusterController {

        protected List<Thruster> thrusters = new ArrayList<>();
        protected float thrust, maxThrust;
        protected boolean running;

        private float direction = 0.0f;

        public float getDirection() {
            return direction;
        }

        public float getThrust() {
            return thrust;
        }

        /**
         * A new thruster adopts the controller's running state, so the group stays uniform. Angles
         * are summed, not averaged: 90 and 450 both add 90. Java's % keeps the sign, so -90 adds
         * -90.
         */
        public void addThruster(Thruster thruster) {
            if(thruster != null) {
                thruster.setRunning(running);
                maxThrust += thruster.getSettings().maxThrust;
                thrusters.add(thruster);
                direction += (thruster.getAngle() % 360.0f);
            }
        }

        public void toggle() {
            running = !running;

            for(Thruster thruster : thrusters) {
                thruster.setRunning(running);
            }
        }

        public void start() {
            running = true;

            for(Thruster thruster : thrusters) {
                thruster.setRunning(running);
            }
        }

        /**
         * Unlike start, this also zeroes the reported group thrust. Each thruster keeps its stored
         * thrust, but a stopped thruster reports 0 from getCurrentThrust.
         */
        public void stop() {
            thrust = 0.0f;
            running = false;

            for(Thruster thruster : thrusters) {
                thruster.setRunning(running);
            }
        }

        /**
         * Each thruster acts only on the command that matches its operation mode, so a group
         * mixing modes responds only in part.
         */
        public synchronized void throttleIncrease(float delta) {
            for(Thruster thruster : thrusters) {
                thruster.increaseThrust(delta);
            }
        }

        public synchronized void throttleDecrease(float delta) {
            for(Thruster thruster : thrusters) {
                thruster.decreaseThrust(delta);
            }
        }

        public synchronized void hold(float delta) {
            for(Thruster thruster : thrusters) {
                thruster.hold(delta);
            }
        }
    }

    /**
     * Maps group names to controllers. Adding a group under an existing name replaces the old
     * controller together with its thrusters.
     */
    public static class ThrusterControlGroup {

        Map<String, ThrusterController> groups = new HashMap<>();

        public ThrusterController getThrusterController(String name) {
            return groups.get(name);
        }

        /**
         * Returns null for an unknown group, but an index outside the list throws
         * IndexOutOfBoundsException.
         */
        public Thruster getElement(String name, int index) {

            ThrusterController controller = groups.get(name);
            if(controller != null) return controller.thrusters.get(index);

            return null;
        }

        /**
         * Null controllers are ignored, so no name ever maps to null.
         */
        public void addGroup(String name, ThrusterController thrusterController) {
            if(thrusterController != null) groups.put(name, thrusterController);
        }

        public void stopAllThrusters() {

            Set<String> groupKeys = groups.keySet();
            for(String key : groupKeys) {
                stopThrusters(key);
            }
        }

        public void stopThrusters(String group) {

            ThrusterController controller = groups.get(group);
            if(controller != null) controller.stop();
        }

        public void startAllThrusters() {

            Set<String> groupKeys = groups.keySet();
            for(String key : groupKeys) {
                startThrusters(key);
            }
        }

        public void startThrusters(String group) {

            ThrusterController controller = groups.get(group);
            if(controller != null) controller.start();
        }

        /**
         * An unknown group name is ignored here and in the other per-group commands.
         */
        public void throttleIncrease(String group, float delta) {

            ThrusterController controller = groups.get(group);
            if(controller != null) controller.throttleIncrease(delta);
        }

        public void throttleDecrease(String group, float delta) {

            ThrusterController controller = groups.get(group);
            if(controller != null) controller.throttleDecrease(delta);
        }

        public void hold(String group, float delta) {

            ThrusterController controller = groups.get(group);
            if(controller != null) controller.hold(delta);
        }

        /**
         * Example: a group whose thrusters have max thrust 20 and 30 and, while running, output 10
         * and 5 reports 15 / 50 = 0.3. Stopped thrusters add 0.
         */
        public synchronized void update(float delta) {

            for(ThrusterController controller : groups.values()) {
                // Reset before summing, because the field also serves as the running total.
                controller.thrust = 0.0f;
                for(Thruster thruster : controller.thrusters) {
                    thruster.update(delta);
                    controller.thrust += thruster.getCurrentThrust();
                }
                controller.thrust /= controller.maxThrust;

            }
        }

    }

    /**
     * Modules without a Thruster functionality are ignored. Adding the same thruster twice counts
     * it twice in both maxThrust and direction.
     */
    public void addToControlGroup(String name, Module module) {

        ThrusterController thrusterController = null;

        Thruster thruster = module.getFunctionality(Thruster.class);
        if(thruster == null) return;

        // Get associated thrusterController/create one if it doesn't exist.
        if(!thrusterControlGroup.groups.containsKey(name)) {
            thrusterController = new ThrusterController();
            thrusterControlGroup.addGroup(name, thrusterController);
        }else {
            thrusterController = thrusterControlGroup.groups.get(name);
        }


        // addGroup never stores null, so this guards against a map entry that holds no controller.
        if(thrusterController == null) throw new AstraXException(AstraXException.ErrorCode.E3000, name);

        // Add thruster to running system.
        thrusterController.addThruster(thruster);
    }

    public ThrusterController getThrusterController(String ofGroup) {
        return thrusterControlGroup.getThrusterController(ofGroup);
    }

    public boolean hasThrusterController(String group) {
        return thrusterControlGroup.groups.containsKey(group);
    }

    public ThrusterControlGroup getThrusterControlGroup() {
        return thrusterControlGroup;
    }

    /**
     * The throttle overloads without a group name act on the forward lateral group. Every throttle
     * overload does nothing while the satellite is docked.
     */
    public void throttleIncrease(float delta) {

        if(getParent().isDocked()) return;

        thrusterControlGroup.throttleIncrease(CONTROL_LATERAL, delta);
    }

    public void throttleIncrease(float delta, String thrusterGroup) {

        if(getParent().isDocked()) return;

        thrusterControlGroup.throttleIncrease(thrusterGroup, delta);
    }

    public void throttleDecrease(float delta) {

        if(getParent().isDocked()) return;

        thrusterControlGroup.throttleDecrease(CONTROL_LATERAL, delta);
    }

    public void throttleDecrease(float delta, String thrusterGroup) {

        if(getParent().isDocked()) return;

        thrusterControlGroup.throttleDecrease(thrusterGroup, delta);
    }

    /**
     * Only the sign of direction decides the group: positive holds the west group, zero or
     * negative holds the east group. Only HOLD-mode thrusters respond.
     */
    public void rotate(float direction, float delta, float strength) {

        if(getParent().isDocked()) return;

        if(direction > 0.0f) {
            thrusterControlGroup.hold(CONTROL_WEST, delta * 10.0f);
        }else {
            thrusterControlGroup.hold(CONTROL_EAST, delta * 10.0f);
        }
    }

    /**
     * Decays both rotation groups at ten times the frame delta; only THROTTLE-mode thrusters
     * respond.
     */
    public void brakeRotation(float delta) {

        if(getParent().isDocked()) return;

        thrusterControlGroup.throttleDecrease(CONTROL_EAST, delta * 10.0f);
        thrusterControlGroup.throttleDecrease(CONTROL_WEST, delta * 10.0f);
    }


    @Override
    public void update(float delta) {

        // Thrusters must be updated first, so the group fractions read below include this frame's
        // decay.
        thrusterControlGroup.update(delta);

        travelDirection.set(0.0f, 0.0f);
        // The lateral group must exist before update runs; the negative lateral group is optional.
        float thrust = thrusterControlGroup.getThrusterController(CONTROL_LATERAL).thrust;
        float direction = thrusterControlGroup.getThrusterController(CONTROL_LATERAL).direction;
        int thrusterCount = thrusterControlGroup.getThrusterController(CONTROL_LATERAL).thrusters.size();

        // Backward output is subtracted from forward output, so equal fractions cancel: 0.6
        // forward and 0.2 backward give 0.4.
        if(thrusterControlGroup.getThrusterController(CONTROL_LATERAL_NEGATIVE) != null) {
            thrust -= thrusterControlGroup.getThrusterController(CONTROL_LATERAL_NEGATIVE).thrust;
            direction -= thrusterControlGroup.getThrusterController(CONTROL_LATERAL_NEGATIVE).direction;
            thrusterCount += thrusterControlGroup.getThrusterController(CONTROL_LATERAL_NEGATIVE).thrusters.size();
        }

        // The angle sum is divided by the number of lateral thrusters whose angles were summed. For
        // example, with two lateral thrusters and angles summing to 180, the angle is 90.
        travelDirection.set(MathUtil.getDirectionalVector(thrust * 1000f * delta, (direction / thrusterCount)));

        // A positive force means the west group outweighs the east group. With west 0.5 and east
        // 0.2, the force is 0.3.
        if(thrusterControlGroup.getThrusterController(CONTROL_WEST) != null &&
                thrusterControlGroup.getThrusterController(CONTROL_EAST) != null) {
            rotationalForce = thrusterControlGroup.getThrusterController(CONTROL_WEST).thrust -
                    thrusterControlGroup.getThrusterController(CONTROL_EAST).thrust;
        }
    }

    /**
     * Starts every group whether or not the satellite is docked, unlike start(group).
     */
    public void start() {
        thrusterControlGroup.startAllThrusters();
    }

    public void start(String group) {

        if(!getParent().isDocked()) {
            thrusterControlGroup.startThrusters(group);
        }
    }

    public void stop() {
        thrusterControlGroup.stopAllThrusters();
    }

    /**
     * Stopping a group is allowed while the satellite is docked.
     */
    public void stop(String group) {
        thrusterControlGroup.stopThrusters(group);
    }
}
