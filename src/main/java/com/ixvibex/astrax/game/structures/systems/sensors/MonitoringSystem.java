/*
 * Watches the stored amount of each resource flow system on the parent satellite and notifies
 * listeners when a reading moves into a different band. initializeAlerts builds one Alert per flow
 * system, keyed by its fuel type. update then feeds each Alert its current stored amount, and an
 * Alert calls back into fireOnMetricDetected only on a state change. initializeAlerts must run
 * before update does any work, because the map starts empty.
 */
package com.ixvibex.astrax.game.structures.systems.sensors;

import com.ixvibex.astrax.game.galaxy.starsystem.Satellite;
import com.ixvibex.astrax.game.structures.systems.FunctionalSystem;
import com.ixvibex.astrax.game.structures.systems.ResourceFlowSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Logger;

public class MonitoringSystem extends FunctionalSystem<Satellite> {

    public class Alert {

        private MonitoringSystem parentSystem;
        protected String systemName;
        protected Metric metric;
        /**
         * Starts at NOMINAL, so a first reading in the nominal band fires nothing.
         */
        protected Metric.MetricState currentState = Metric.MetricState.NOMINAL;
        
        public Alert(MonitoringSystem system, String systemName) {
            this.systemName = systemName;
            this.parentSystem = system;
        }

        /**
         * Requires setMetric first. The value passed to listeners is the threshold from
         * getMetricValue, not the raw reading.
         */
        public void monitor(float value) {
            Metric.MetricState newState = metric.getState(value);
            if (!Objects.equals(currentState,newState)) {
                currentState = newState;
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

    private Logger logger;
    private Map<String, Alert> alerts;
    private List<MonitoringSystemListener> listeners;
    
    public interface MonitoringSystemListener {

        void onMetricDetected(String systemName, float percentage, Metric.MetricState state);

        void onSystemHealthChanged(FunctionalSystem system, FunctionalSystem.SystemHealth oldHealth,
                FunctionalSystem.SystemHealth newHealth);
    }

    public MonitoringSystem(String displayName, Satellite parent) {
        super(displayName, parent);
        logger = Logger.getLogger(getClass().getCanonicalName());
        alerts = new HashMap<>();
        listeners = new ArrayList<>();
    }

    public void initializeAlerts() {
        for (ResourceFlowSystem resourceFlowSystem : ((Satellite) getParent()).getFlowSystems()) {
            // The key is the fuel type, so two flow systems with the same fuel type leave only the
            // later Alert in the map.
            Alert alert = new Alert(this,resourceFlowSystem.getSystemPerformance().fuelType);
            alert.setMetric(getDefaultMetric(resourceFlowSystem.getSystemPerformance().capacity));
            addAlert(alert);
        }
    }

    public Alert getAlertFor(String flowSystem) {
        return alerts.get(flowSystem);
    }

    public void addListener(MonitoringSystemListener monitoringSystemListener) {
        if (monitoringSystemListener==null) return;
        listeners.add(monitoringSystemListener);
    }

    private void addAlert(Alert alert) {
        alerts.put(alert.systemName,alert);
    }

    private Metric getDefaultMetric(float maxValue) {
        // Capacity 100 gives info 60, warning 50 and critical 20, so a 100-unit store warns below
        // 50 and goes critical below 20.
        return new Metric(maxValue*0.6f, maxValue*0.5f, maxValue*0.2f);
    }

    @Override
    public void update(float delta) {
        monitor(getParent());
    }

    public void monitor(Satellite satellite) {
        //update all alerts
        for (Alert alert : alerts.values()) {
            // Looks the flow system up by the Alert's key, which is the fuel type.
            alert.monitor(satellite.getFlowSystem(alert.systemName).calculateCurrentStored());
        }
    }

    private void fireOnMetricDetected(Alert systemAlert, float percentage) {
        for (MonitoringSystemListener listener : listeners) {
            // The state is read after Alert.monitor has already updated it, so listeners get the
            // new state.
            listener.onMetricDetected(systemAlert.systemName, percentage, systemAlert.currentState);
        }
    }
}
