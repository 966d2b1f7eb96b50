/*
 * Holds one planet's climate values and merges another Climate into this one through combine,
 * which changes this object and returns it. Temperature, pressure, toxicity and radiation are
 * added together, wind speed keeps the larger value, and rainfall becomes true if either side has
 * it. Any field that is null in the argument is skipped and leaves this object's value unchanged.
 */
package com.ixvibex.astrax.game.galaxy.starsystem.planet;

public class Climate extends PlanetMetadata {
    /**
     * In degC
     */
    protected Float averageTemperature = 0f;
    /**
     * In kpa
     */
    protected Float atmosphericPressure = 0f;
    /**
     * No unit is given; combine keeps the highest value instead of summing.
     */
    protected Float windSpeeds = 0f;
    /**
     * This rate expresses how poisonous the atmosphere is.
     */
    protected Float toxicityRate = 0f;
    /**
     * This rate expresses the level of radiation on the planet.
     */
    protected Float radiationRate = 0f;
    /**
     * Once true, combine cannot set it back to false.
     */
    protected Boolean rainfall = false;

    /**
     * Mutates this instance and returns it so calls can be chained; for example, 10°C and 3 wind
     * combined with -5°C and 7 wind give 5°C and 7 wind.
     */
    public Climate combine(Climate otherContent) {
        if (otherContent.averageTemperature != null) averageTemperature += otherContent.averageTemperature;
        if (otherContent.atmosphericPressure != null) atmosphericPressure += otherContent.atmosphericPressure;
        // Takes the stronger wind rather than a sum, so combining 4 with 4 stays 4.
        if (otherContent.windSpeeds != null)
            windSpeeds = Math.max(otherContent.windSpeeds, windSpeeds);
        // Logical OR, so a single rainy source makes the merged climate rainy.
        if (otherContent.rainfall != null) rainfall = otherContent.rainfall ||
                                                      rainfall;
        if (otherContent.toxicityRate != null)
            toxicityRate += otherContent.toxicityRate;
        if (otherContent.radiationRate != null)
            radiationRate += otherContent.radiationRate;

        // Returning this rather than a copy means the caller's original object holds the merged
        // values.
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
