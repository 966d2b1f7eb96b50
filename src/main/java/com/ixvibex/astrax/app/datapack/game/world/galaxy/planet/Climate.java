/*
 * Climate holds one set of planet climate values and merges others into itself through combine,
 * which changes and returns this so calls can chain. Temperature, pressure, toxicity and radiation
 * are summed. Wind speed keeps the larger value, and rainfall becomes true once any input has it.
 * Null fields in the argument are skipped.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.planet;

public class Climate {
    /**
     * The fields start at neutral values for combine: zero for the summed numbers and for wind,
     * false for rainfall. A fresh Climate combined with another therefore takes on its values,
     * except that a negative wind speed stays at 0.
     */
    protected Float averageTemperature = 0F; // e.g. 18° C
    protected Float atmosphericPressure = 0F; // e.g. 100 kPa

    protected Float windSpeeds = 0F;
    protected Float toxicityRate = 0F;
    protected Float radiationRate = 0F;
    protected Boolean rainfall = false;

    /**
     * Changes this and leaves settings untouched. For example, temperatures 18 and -5 give 13,
     * wind speeds 3 and 7 give 7, and rainfall false and true give true.
     */
    public Climate combine(Climate settings) {
        if (settings.averageTemperature != null) {
            averageTemperature += settings.averageTemperature;
        }

        if (settings.atmosphericPressure != null) {
            atmosphericPressure += settings.atmosphericPressure;
        }

        if (settings.windSpeeds != null) {
            windSpeeds = Math.max(settings.windSpeeds, windSpeeds);
        }

        if (settings.rainfall != null) {
            rainfall = settings.rainfall || rainfall;
        }

        if (settings.toxicityRate != null) {
            toxicityRate += settings.toxicityRate;
        }

        if (settings.radiationRate != null) {
            radiationRate += settings.radiationRate;
        }

        return this;
    }


    public Float getAverageTemperature() {
        return averageTemperature;
    }

    public void setAverageTemperature(Float averageTemperature) {
        this.averageTemperature = averageTemperature;
    }

    public Float getAtmosphericPressure() {
        return atmosphericPressure;
    }

    public void setAtmosphericPressure(Float atmosphericPressure) {
        this.atmosphericPressure = atmosphericPressure;
    }

    public Float getWindSpeeds() {
        return windSpeeds;
    }

    public void setWindSpeeds(Float windSpeeds) {
        this.windSpeeds = windSpeeds;
    }

    public Float getToxicityRate() {
        return toxicityRate;
    }

    public void setToxicityRate(Float toxicityRate) {
        this.toxicityRate = toxicityRate;
    }

    public Float getRadiationRate() {
        return radiationRate;
    }

    public void setRadiationRate(Float radiationRate) {
        this.radiationRate = radiationRate;
    }

    public Boolean getRainfall() {
        return rainfall;
    }

    public void setRainfall(Boolean rainfall) {
        this.rainfall = rainfall;
    }

    @Override
    public String toString() {
        // Only temperature and pressure get units appended (°C and kPa); the other values print
        // bare.
        return "Climate{" +
                "averageTemperature=" + averageTemperature + "°C" +
                ", atmosphericPressure=" + atmosphericPressure + "kPa" +
                ", windSpeeds=" + windSpeeds +
                ", toxicityRate=" + toxicityRate +
                ", radiationRate=" + radiationRate +
                ", rainfall=" + rainfall +
                '}';
    }
}
