/*
 * Converts particle emitter settings between a map and a JSONObject. Scalar fields map one to one,
 * while six min/max ranges are stored as two-element arrays. Both directions put the maximum at
 * index 0 and the minimum at index 1.
 */
package com.ixvibex.astrax.io.json.game;

import com.ixvibex.astrax.gfx.AnimatedParticleEmitterSettings;
import com.ixvibex.astrax.util.JSONUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONToAnimatedParticleEmitterSettings extends GameDataJSONConverter<AnimatedParticleEmitterSettings, Map> {

    protected JSONToAnimatedParticleEmitterSettings(DataManager loader) {
        super(loader);
    }

    @Override
    public AnimatedParticleEmitterSettings convert(Map input) {

        AnimatedParticleEmitterSettings particleEmitterSettings = new AnimatedParticleEmitterSettings();
        // Plain casts: the value must already be a String or a Boolean, otherwise a
        // ClassCastException is thrown.
        particleEmitterSettings.name = (String)input.get("name");
        particleEmitterSettings.continuous = (Boolean)input.get("continuous");
        // Read from "animation", or from "regionName" as written by convertToJSON when "animation"
        // is absent.
        particleEmitterSettings.regionName = (String)input.get("animation");
        if (particleEmitterSettings.regionName == null) {
            particleEmitterSettings.regionName = (String)input.get("regionName");
        }
        // The count and the rate go through JSONUtils conversions rather than casts.
        particleEmitterSettings.particleAmount = JSONUtils.toInteger(input.get("particleAmount"));
        particleEmitterSettings.defaultEmissionRate = JSONUtils.toFloat(input.get("defaultEmissionRate"));

        // Each range array needs at least two entries, with index 0 the maximum and index 1 the
        // minimum. For example, "velocity": [5.0, 2.0] gives velocityMax 5.0 and velocityMin 2.0.
        // A missing key makes the list null, so get(0) throws NullPointerException; a shorter list
        // throws IndexOutOfBoundsException.
        List angularVelocity = (List)input.get("angularVelocity");
        particleEmitterSettings.angularVelocityMax = JSONUtils.toFloat(angularVelocity.get(0));
        particleEmitterSettings.angularVelocityMin = JSONUtils.toFloat(angularVelocity.get(1));

        List velocity = (List)input.get("velocity");
        particleEmitterSettings.velocityMax = JSONUtils.toFloat(velocity.get(0));
        particleEmitterSettings.velocityMin = JSONUtils.toFloat(velocity.get(1));

        List spread = (List)input.get("spread");
        particleEmitterSettings.spreadMax = JSONUtils.toFloat(spread.get(0));
        particleEmitterSettings.spreadMin = JSONUtils.toFloat(spread.get(1));

        List life = (List)input.get("life");
        particleEmitterSettings.lifeMax = JSONUtils.toFloat(life.get(0));
        particleEmitterSettings.lifeMin = JSONUtils.toFloat(life.get(1));

        // Same maximum-then-minimum order as the other ranges.
        List direction = (List)input.get("direction");
        particleEmitterSettings.directionMax = JSONUtils.toFloat(direction.get(0));
        particleEmitterSettings.directionMin = JSONUtils.toFloat(direction.get(1));

        List delay = (List)input.get("delay");
        particleEmitterSettings.delayMax = JSONUtils.toFloat(delay.get(0));
        particleEmitterSettings.delayMin = JSONUtils.toFloat(delay.get(1));

        return particleEmitterSettings;
    }

    @Override
    public JSONObject convertToJSON(AnimatedParticleEmitterSettings object) {
        JSONObject output = new JSONObject();

        output.put("id", object.id);
        output.put("name", object.name);
        output.put("continuous", object.continuous);
        output.put("regionName", object.regionName);

        output.put("particleAmount", object.particleAmount);
        output.put("defaultEmissionRate", object.defaultEmissionRate);

        // Maximum first and minimum second, matching the indices convert reads, so each pair reads
        // back into the same fields.
        JSONArray angularVelocity = new JSONArray();
        angularVelocity.put(object.angularVelocityMax);
        angularVelocity.put(object.angularVelocityMin);
        output.put("angularVelocity", angularVelocity);

        JSONArray velocity = new JSONArray();
        velocity.put(object.velocityMax);
        velocity.put(object.velocityMin);
        output.put("velocity", velocity);

        JSONArray spread = new JSONArray();
        spread.put(object.spreadMax);
        spread.put(object.spreadMin);
        output.put("spread", spread);

        JSONArray life = new JSONArray();
        life.put(object.lifeMax);
        life.put(object.lifeMin);
        output.put("life", life);

        JSONArray direction = new JSONArray();
        direction.put(object.directionMax);
        direction.put(object.directionMin);
        output.put("direction", direction);

        JSONArray delay = new JSONArray();
        delay.put(object.delayMax);
        delay.put(object.delayMin);
        output.put("delay", delay);

        return output;
    }
}
