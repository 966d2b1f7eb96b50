/*
 * Classifies a reading against three thresholds into a MetricState and reports which threshold it
 * fell under; the state maps to a message type for display. getState and getMetricValue test in
 * the same order, so one reading yields a matching state and threshold.
 */
package com.ixvibex.astrax.game.structures.systems.sensors;

import com.ixvibex.astrax.game.Message;

public class Metric {

    public enum MetricState {
        NOMINAL,
        INFO,
        WARNING,
        CRITICAL,
        EMPTY;

        /**
         * Both CRITICAL and EMPTY map to ALERT, so the message type alone cannot tell them apart.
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

    public Metric() {}

    public Metric(float infoThreshold, float warningThreshold, float criticalThreshold) {
        this.infoThreshold = infoThreshold;
        this.warningThreshold = warningThreshold;
        this.criticalThreshold = criticalThreshold;
    }

    public void setThreshholds(float info, float warning, float critical) {
        infoThreshold = info;
        warningThreshold = warning;
        criticalThreshold = critical;
    }

    /**
     * Checks run from the lowest threshold up, so the bands only make sense when critical <
     * warning < info. With 20, 50, 60: 0 or less is EMPTY, 15 is CRITICAL, 45 is WARNING, 55 is
     * INFO, and 60 or more is NOMINAL.
     */
    public MetricState getState(float forValue) {
        if (forValue <= 0f) return MetricState.EMPTY;
        if (forValue < criticalThreshold) return MetricState.CRITICAL;
        if (forValue < warningThreshold) return MetricState.WARNING;
        if (forValue < infoThreshold) return MetricState.INFO;
        return MetricState.NOMINAL;
    }

    /**
     * Returns the threshold the reading is below, 0 for EMPTY and -1 for NOMINAL; 45 against 20,
     * 50, 60 gives 50.
     */
    public float getMetricValue(float forValue) {
        if (forValue <= 0f) {
            return 0f;
        }
        if (forValue < criticalThreshold) {
            return criticalThreshold;
        }
        if (forValue < warningThreshold) {
            return warningThreshold;
        }
        if (forValue < infoThreshold) {
            return infoThreshold;
        }
        return -1f;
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
