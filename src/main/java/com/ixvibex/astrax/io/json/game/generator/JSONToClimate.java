/*
 * Turns one parsed JSON object into a Climate. Every key is optional, and an absent key leaves
 * that Climate value as constructed. Numbers are read through Number and narrowed to float, so
 * integer and decimal JSON values both work; rainfall is cast to Boolean.
 */
package com.ixvibex.astrax.io.json.game.generator;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.Climate;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.GameDataJSONConverter;

import java.util.Map;

public class JSONToClimate extends GameDataJSONConverter<Climate, Map> {

    protected JSONToClimate(DataManager loader) {
        super(loader);
    }

    @Override
    public Climate convert(Map data) {
        Climate climate = new Climate();

        // A key that is present but mapped to null passes containsKey and then throws
        // NullPointerException at floatValue.
        if (data.containsKey("averageTemperature"))
            climate.setAverageTemperature(((Number) data.get("averageTemperature")).floatValue());
        if (data.containsKey("atmosphericPressure"))
            climate.setAtmosphericPressure(((Number) data.get("atmosphericPressure")).floatValue());
        if (data.containsKey("windSpeeds"))
            climate.setWindSpeeds(((Number) data.get("windSpeeds")).floatValue());

        if (data.containsKey("toxicityRate"))
            climate.setToxicityRate(((Number) data.get("toxicityRate")).floatValue());
        if (data.containsKey("radiationRate"))
            climate.setRadiationRate(((Number) data.get("radiationRate")).floatValue());

        if (data.containsKey("rainfall"))
            climate.setRainfall((Boolean) data.get("rainfall"));

        return climate;
    }

}
