/*
 * Classifies a value into one of five states against three thresholds and maps each state to a
 * message type. getState and getMetricValue test the same bands in the same order: empty at or
 * below zero, then critical, warning and info. Their answers therefore always match. The bands
 * only make sense with critical below warning below info, as in MonitoringSystem's 20, 40 and 60
 * percent of tank capacity.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors;

import com.ixvibex.astrax.app.Message;

/**
 * Metrics used for several sensors for various purposes
 * e.g. Tank metrics
 *
 */
public class Metric {

    public static enum MetricState {
        NOMINAL, INFO, WARNING, CRITICAL, EMPTY;

        /**
         * CRITICAL and EMPTY share ALERT; a null state throws NullPointerException at the switch.
         */
        public static Message.MessageType toMessageType(MetricState state) {

            switch (state) {
                case NOMINAL:
                    return Message.MessageType.SUCCESS;
                case INFO:
                    return Message.MessageType.INFO;
                case WARNING:
                    return Message.MessageType.WARNING;
                case CRITICAL:
                    return Message.MessageType.ALERT;
                case EMPTY:
                    return Message.MessageType.ALERT;
            }
            return null;
        }
    }

    private float infoThreshold;
    private float warningThreshold;
    private float criticalThreshold;

    /**
     * All thresholds stay 0, so any positive value is NOMINAL.
     */
    public Metric() {
    }

    public Metric(float infoThreshold, float warningThreshold, float criticalThreshold) {
        this.infoThreshold = infoThreshold;
        this.warningThreshold = warningThreshold;
        this.criticalThreshold = criticalThreshold;
    }

    /**
     * Replaces all three thresholds at once.
     */
    public void setThreshholds(float info, float warning, float critical) {
        this.infoThreshold = info;
        this.warningThreshold = warning;
        this.criticalThreshold = critical;
    }

    /**
     * @param forValue the value the metric gets used for
     * @return the metric state
     */
    public MetricState getState(float forValue) {
        // With thresholds 60/40/20, a value of 30 fails the critical test and passes the warning
        // test, giving WARNING.
        if (forValue <= 0) {
            return MetricState.EMPTY;
        } else if (forValue < criticalThreshold) {
            return MetricState.CRITICAL;
        } else if (forValue < warningThreshold) {
            return MetricState.WARNING;
        } else if (forValue < infoThreshold) {
            return MetricState.INFO;
        } else {
            return MetricState.NOMINAL;
        }
    }

    /**
     * @param forValue the value the metric gets used for
     * @return the threshold the value falls below, 0 if empty, -1 if nominal
     */
    public float getMetricValue(float forValue) {
        // Same bands as getState; 30 against 60/40/20 returns 40.
        if (forValue <= 0) {
            return 0;
        } else if (forValue < criticalThreshold) {
            return criticalThreshold;
        } else if (forValue < warningThreshold) {
            return warningThreshold;
        } else if (forValue < infoThreshold) {
            return infoThreshold;
        } else {
            return -1;
        }
    }


    public float getInfoThreshold() {
        return infoThreshold;
    }

    public float getWarningThreshold() {
        return warningThreshold;
    }

    public float getCriticalThreshold() {
        return criticalThreshold;
    }
}
