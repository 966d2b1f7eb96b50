/*
 * Watches a satellite's tank levels and tells listeners when a tank moves into a new state band.
 * initializeAlerts must run first: it builds one Alert per tank compartment, keyed by resource ID,
 * with thresholds at 60, 40 and 20 percent of the compartment's maximum. update then runs monitor
 * roughly once per refreshRate seconds, feeding each alert the parent's current amount for its
 * resource. An alert notifies every listener only when its state differs from the previous one.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.FunctionalSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.tanks.TankManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Logger;

/**
 * Monitoring system watches the tank levels of the parent and notifies listeners on state changes
 */
public class MonitoringSystem extends FunctionalSystem<Satellite> {

    public class Alert {

        private MonitoringSystem parentSystem;

        protected String resourceName;
        protected Metric metric;
        /**
         * Starts NOMINAL, so a tank that is already full causes no event on the first check.
         */
        protected Metric.MetricState currentState = Metric.MetricState.NOMINAL;

        public Alert(MonitoringSystem system, String resourceName) {
            this.resourceName = resourceName;
            this.parentSystem = system;
        }

        /**
         * @param value current value
         */
        public void monitor(float value) {
            // setMetric must have been called first, since a null metric throws here.
            Metric.MetricState newState = metric.getState(value);
            if (!Objects.equals(currentState, newState)) {
                currentState = newState;
                // The value passed on is the threshold from getMetricValue: with max 100, a drop
                // from 100 to 50 moves to INFO and reports 60.
                parentSystem.fireOnMetricDetected(this, metric.getMetricValue(value));
            }
        }

        public void setMetric(Metric metric) {
            this.metric = metric;
        }

        public Metric getMetric() {
            return metric;
        }

        public Metric.MetricState getCurrentState() {
            return currentState;
        }
    }

    private Logger logger = Logger.getLogger(getClass().getCanonicalName());
    private float timer = 0;
    private float refreshRate = 1;

    private Map<String, Alert> alerts = new HashMap<>();
    private List<MonitoringSystemListener> listeners = new ArrayList<>();

    public interface MonitoringSystemListener {
        void onMetricDetected(String tankName, float percentage, Metric.MetricState state);

        void onSystemHealthChanged(FunctionalSystem system, SystemHealth oldHealth, SystemHealth newHealth);
    }

    public MonitoringSystem(String displayName, Satellite parent) {
        super(displayName, parent);
    }

    /**
     * Initialize all alerts for all resources
     */
    public void initializeAlerts() {
        for (TankManager.TankCompartment compartment : getParent().getTankSystem().getCompartments().values()) {
            Alert alert = new MonitoringSystem.Alert(this, compartment.getResourceID());
            alert.setMetric(getDefaultMetric(compartment.getMax()));
            addAlert(alert);
        }
    }

    public Alert getAlertFor(String flowSystem) {
        return alerts.get(flowSystem);
    }

    public void addListener(MonitoringSystemListener monitoringSystemListener) {
        // Null listeners are ignored; a listener added twice receives each event twice.
        if (monitoringSystemListener == null) return;
        this.listeners.add(monitoringSystemListener);
    }

    private void addAlert(Alert alert) {
        // Keyed by resource ID, so a second compartment with the same resource replaces the
        // earlier alert.
        alerts.put(alert.resourceName, alert);
    }

    private Metric getDefaultMetric(float maxValue) {
        return new Metric(maxValue * 0.6f, maxValue * 0.4f, maxValue * 0.2f);
    }

    @Override
    public void update(float delta) {
        timer += delta;
        if (timer > refreshRate) {
            // The timer resets to 0 instead of subtracting refreshRate, so leftover time is
            // dropped; at delta 0.016 a check runs every 63 frames.
            timer = 0;
            monitor(getParent());
        }
    }

    /**
     * Calls the monitor events
     */
    public void monitor(Satellite control) {
        for (Alert alert : this.alerts.values()) {
            alert.monitor(control.getTankCurrent(alert.resourceName));
        }
    }

    /**
     * Is called when the metric threshold has changed for type
     *
     * @param systemAlert the alert it is called for
     * @param percentage  the current metric value
     */
    private void fireOnMetricDetected(Alert systemAlert, float percentage) {
        for (MonitoringSystemListener l : this.listeners) {
            l.onMetricDetected(systemAlert.resourceName, percentage, systemAlert.currentState);
        }
    }


}
