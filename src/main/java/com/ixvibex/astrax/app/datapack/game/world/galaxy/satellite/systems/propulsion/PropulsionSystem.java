/*
 * Turns named groups of thruster modules into a satellite's travel vector and rotational force.
 * Modules are sorted by group name into ThrusterControllers. Throttle, hold and start requests are
 * routed to a group and ignored while the parent is docked, but stop always acts. Each update
 * first recomputes every group's thrust as its thrusters' summed current thrust divided by their
 * combined maximum. It then builds the travel vector from the lateral groups and the rotational
 * force from the west and east groups, and the listener hears when a group starts or stops.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion;

import com.badlogic.gdx.math.Vector2;
import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.FunctionalSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.Module;
import com.ixvibex.astrax.util.MathUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PropulsionSystem extends FunctionalSystem<Satellite> {
    /**
     * Group names used by update and the steering methods; update needs a group named
     * CONTROL_LATERAL to exist, while the negative lateral group and the west/east pair are
     * optional.
     */
    public static final String CONTROL_LATERAL = "FLAT";
    public static final String CONTROL_LATERAL_NEGATIVE = "NLAT";
    public static final String CONTROL_WEST = "RWES";
    public static final String CONTROL_EAST = "REAS";
    /**
     * Recomputed on each update; the getter returns this same instance, so callers see it
     * overwritten on the next update.
     */
    private Vector2 travelDirection = new Vector2();
    /**
     * West group thrust minus east group thrust; it keeps its last value when either group is
     * missing.
     */
    private float rotationalForce = 0;


    protected ThrusterControlGroup thrusterControlGroup = new ThrusterControlGroup();

    private PropulsionSystemListener listener;

    public PropulsionSystem(String displayName, Satellite parent) {
        super(displayName, parent);
    }

    public void setListener(PropulsionSystemListener listener) {
        this.listener = listener;
    }

    public Vector2 getTravelDirection() {
        return travelDirection;
    }

    public float getRotationalForce() {
        return rotationalForce;
    }

    /**
     * A non-static inner class, so start and stop can reach the outer system's listener and
     * parent.
     */
    public class ThrusterController {
        protected List<Thruster> thrusters = new ArrayList<>();
        /**
         * Normalised thrust written by ThrusterControlGroup.update and zeroed by stop; for
         * example, two thrusters with max 50 each producing 20 and 30 give 50/100 = 0.5.
         */
        protected float thrust;
        /**
         * Sum of the added thrusters' settings maxThrust; it grows with each thruster added and is
         * never reduced.
         */
        protected float maxThrust;
        protected boolean running;
        // Sum of the thruster angles, each taken modulo 360 degrees
        private float direction = 0;

        public float getDirection() {
            return direction;
        }

        public float getThrust() {
            return thrust;
        }

        /**
         * A new thruster adopts the controller's current running state, so adding one to a started
         * group starts it too. Angles are reduced modulo 360 before summing, and Java's % keeps
         * the sign: -90 stays -90 and 450 becomes 90.
         */
        public void addThruster(Thruster thruster) {
            if (thruster != null) {
                thruster.setRunning(running);
                maxThrust += thruster.getSettings().maxThrust;
                thrusters.add(thruster);
                direction += thruster.getAngle() % 360;
            }
        }

        public void toggle() {
            if (running) {
                stop();
            } else {
                start();
            }
        }

        public void start() {
            running = true;

            for (Thruster thruster : thrusters) {
                thruster.setRunning(running);
            }

            if (listener != null) {
                listener.onThrusterGroupStarted(getParent(), thrusters);
            }
        }

        public void stop() {
            // Thrust is zeroed at once, so readers see 0 before the next update recomputes it.
            thrust = 0;
            running = false;

            for (Thruster thruster : thrusters) {
                thruster.setRunning(running);
            }

            if (listener != null) {
                listener.onThrusterGroupStopped(getParent(), thrusters);
            }
        }

        /**
         * The throttle and hold methods only forward delta to each thruster; the controller's
         * thrust field changes only when ThrusterControlGroup.update runs.
         */
        public synchronized void throttleIncrease(float delta) {
            for (Thruster thruster : thrusters) {
                thruster.increaseThrust(delta);
            }
        }

        public synchronized void throttleDecrease(float delta) {
            for (Thruster thruster : thrusters) {
                thruster.decreaseThrust(delta);
            }
        }

        public synchronized void hold(float delta) {
            for (Thruster thruster : thrusters) {
                thruster.hold(delta);
            }
        }
    }

    public static class ThrusterControlGroup {
        /**
         * Maps group name to controller and is read directly by the enclosing PropulsionSystem;
         * addGroup replaces any controller already stored under the same name.
         */
        Map<String, ThrusterController> groups = new HashMap<>();

        public ThrusterController getThrusterController(String name) {
            return groups.get(name);
        }

        /**
         * Returns null for an unknown group, but an index outside the group's list throws from
         * List.get.
         */
        public Thruster getElement(String name, int index) {
            ThrusterController controller = groups.get(name);
            if (controller != null) {
                return controller.thrusters.get(index);
            }
            return null;
        }

        public void addGroup(String name, ThrusterController thrusterController) {
            if (thrusterController != null) {
                groups.put(name, thrusterController);
            }
        }

        public void stopAllThrusters() {
            Set<String> groupKeys = groups.keySet();
            // Every registered controller is stopped and its listener notified, one lookup per
            // key.
            for (String key : groupKeys) {
                stopThrusters(key);
            }
        }

        public void stopThrusters(String group) {
            ThrusterController controller = groups.get(group);
            if (controller != null) {
                controller.stop();
            }
        }

        public void startAllThrusters() {
            Set<String> groupKeys = groups.keySet();
            for (String key : groupKeys) {
                startThrusters(key);
            }
        }

        public void startThrusters(String group) {
            ThrusterController controller = groups.get(group);
            if (controller != null) {
                controller.start();
            }
        }

        public void throttleIncrease(String group, float delta) {
            ThrusterController controller = groups.get(group);

            if (controller != null) {
                controller.throttleIncrease(delta);
            }
        }

        public void throttleDecrease(String group, float delta) {
            ThrusterController controller = groups.get(group);

            if (controller != null) {
                controller.throttleDecrease(delta);
            }
        }

        public void hold(String group, float delta) {
            ThrusterController controller = groups.get(group);

            if (controller != null) {
                controller.hold(delta);
            }
        }

        /**
         * Recomputes every controller's normalised thrust; PropulsionSystem.update calls this
         * first so the values it reads are current for the frame.
         */
        public synchronized void update(float delta) {
            for (ThrusterController controller : groups.values()) {
                controller.thrust = 0;
                for (Thruster thruster : controller.thrusters) {
                    controller.thrust += thruster.getCurrentThrust();
                }
                controller.thrust /= controller.maxThrust;
            }
        }
    }

    /**
     * Modules without a Thruster functionality are ignored, and the first thruster added under a
     * name creates that group.
     */
    public void addToControlGroup(String name, Module module) {
        ThrusterController thrusterController = null;

        Thruster thruster = module.getFunctionality(Thruster.class);
        if (thruster == null) {
            return;
        }


        if (!thrusterControlGroup.groups.containsKey(name)) {
            thrusterController = new ThrusterController();
            thrusterControlGroup.addGroup(name, thrusterController);
        } else {
            thrusterController = thrusterControlGroup.groups.get(name);
        }

        // Guards against a null controller stored under an existing name by raising error code
        // E3000 with the group name.
        if (thrusterController == null) {
            throw new AstraXException(AstraXException.ErrorCode.E3000, name);
        }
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
     * Docked satellites ignore throttle input, and the single-argument form always targets the
     * lateral group.
     */
    public void throttleIncrease(float delta) {
        if (getParent().isDocked()) {
            return;
        }

        thrusterControlGroup.throttleIncrease(CONTROL_LATERAL, delta);
    }

    public void throttleIncrease(float delta, String thrusterGroup) {
        if (getParent().isDocked()) {
            return;
        }
        thrusterControlGroup.throttleIncrease(thrusterGroup, delta);
    }

    public void throttleDecrease(float delta) {
        if (getParent().isDocked()) {
            return;
        }
        thrusterControlGroup.throttleDecrease(CONTROL_LATERAL, delta);
    }

    public void throttleDecrease(float delta, String thrusterGroup) {
        if (getParent().isDocked()) {
            return;
        }
        thrusterControlGroup.throttleDecrease(thrusterGroup, delta);
    }

    /**
     * A positive direction holds the west group and zero or negative holds the east group, each
     * with delta scaled by 10.
     */
    public void rotate(float direction, float delta, float strength) {
        if (getParent().isDocked()) {
            return;
        }

        if (direction > 0) {
            thrusterControlGroup.hold(CONTROL_WEST, delta * 10);
        } else {
            thrusterControlGroup.hold(CONTROL_EAST, delta * 10);
        }
    }

    /**
     * Decreases both rotation groups by the same scaled step; ThrusterControlGroup skips either
     * group if it is absent.
     */
    public void brakeRotation(float delta) {
        if (getParent().isDocked()) {
            return;
        }
        thrusterControlGroup.throttleDecrease(CONTROL_EAST, delta * 10);
        thrusterControlGroup.throttleDecrease(CONTROL_WEST, delta * 10);
    }

    @Override
    public void update(float delta) {
        thrusterControlGroup.update(delta);

        travelDirection.set(0, 0);

        // Negative-lateral thrust and angle sums are subtracted from the lateral ones and its
        // thruster count is added, so the average below divides by all lateral thrusters. For
        // example, one lateral thruster at 90 with thrust 0.5 and no negative group gives
        // magnitude 0.5*1000*delta at angle 90.
        float thrust = thrusterControlGroup.getThrusterController(CONTROL_LATERAL).thrust;
        float direction = thrusterControlGroup.getThrusterController(CONTROL_LATERAL).direction;
        int thrusterCount = thrusterControlGroup.getThrusterController(CONTROL_LATERAL).thrusters.size();
        if (thrusterControlGroup.getThrusterController(CONTROL_LATERAL_NEGATIVE) != null) {
            thrust -= thrusterControlGroup.getThrusterController(CONTROL_LATERAL_NEGATIVE).thrust;
            direction -= thrusterControlGroup.getThrusterController(CONTROL_LATERAL_NEGATIVE).direction;
            thrusterCount += thrusterControlGroup.getThrusterController(CONTROL_LATERAL_NEGATIVE).thrusters.size();
        }

        // Direction is averaged over the number of lateral thrusters whose angles were summed
        travelDirection.set(MathUtil.getDirectionalVector(thrust * 1000 * delta,
                direction / thrusterCount));

        // Rotation is updated only when both the west and east groups exist; for example, west 0.6
        // and east 0.2 give 0.4.
        if (thrusterControlGroup.getThrusterController(CONTROL_WEST) != null &&
                thrusterControlGroup.getThrusterController(CONTROL_EAST) != null) {

            rotationalForce = thrusterControlGroup.getThrusterController(CONTROL_WEST).thrust -
                    thrusterControlGroup.getThrusterController(CONTROL_EAST).thrust;
        }
    }

    /**
     * Starting is refused while docked, but stop below runs regardless of docking, so thrusters
     * can always be shut down.
     */
    public void start() {
        if (getParent().isDocked()) {
            return;
        }
        thrusterControlGroup.startAllThrusters();
    }

    public void start(String group) {
        if (getParent().isDocked()) {
            return;
        }
        thrusterControlGroup.startThrusters(group);
    }

    public void stop() {
        thrusterControlGroup.stopAllThrusters();
    }

    public void stop(String group) {
        thrusterControlGroup.stopThrusters(group);
    }

    /**
     * Called from ThrusterController.start and stop with the parent satellite and the group's live
     * thruster list.
     */
    public interface PropulsionSystemListener {
        void onThrusterGroupStarted(Satellite parent, List<Thruster> thrusters);

        void onThrusterGroupStopped(Satellite parent, List<Thruster> thrusters);
    }
}
