/*
 * Estimates the radiation near nearby planets and plays geiger clicks whose rate rises with it.
 * Each update sums each planet's rating times a linear distance falloff over celestial targets
 * within 2000 units. It clamps the sum to 0..6 and blends it into a running average.
 */
package com.ixvibex.astrax.game.structures.systems.sensors;

import com.badlogic.gdx.math.MathUtils;
import com.ixvibex.astrax.game.galaxy.CelestialTarget;
import com.ixvibex.astrax.game.galaxy.Targetable;
import com.ixvibex.astrax.game.galaxy.starsystem.Planet;
import com.ixvibex.astrax.sfx.SoundManager;
import com.ixvibex.astrax.util.MathUtil;

import java.util.List;

public class RadiationSensor {

    /**
     * Upper bound for the clamped total; it also turns the average into a 0..1 factor.
     */
    public static final float maxRadiation = 6.0f;
    private SoundManager soundManager;
    private float detectedRadiation;
    private float time;
    private float interval = 0.03f;
    private boolean playSound = true;

    public RadiationSensor(SoundManager soundManager) {
        this.soundManager = soundManager;
    }

    public void update(float delta, List<TargetSorter.Target> targets) {
        if (playSound) {
            time -= delta;
            if (time < 0.0f && detectedRadiation > 0.5f) {
                // The next click delay shrinks as radiation grows: at 4 it is (6 - 4) * 0.03 =
                // 0.06 seconds, and at 6 it is zero.
                time = (maxRadiation - detectedRadiation) * interval;
                int randomIndex = MathUtil.getRandomInteger(8);
                soundManager.playSoundOnce("geiger" + randomIndex);
            }
        }

        // recalculate total radiation
        float totalRadiation = 0.0f;

        for (TargetSorter.Target target : targets) {
            Targetable actor = target.getTargetable();
            if (actor instanceof CelestialTarget) {
                if (target.distance < 2000.0f) {
                    // Assumes every celestial target's model is a Planet.
                    Planet planet = (Planet) actor.getModel();
                    float radiationDiff =
                            planet.getTraits().getPlanetRating("classification_radiation");
                    float distanceFactor = target.getDistance() / 2000.0f;
                    // Each target is scaled by its own distance falloff before it is added, and
                    // the total is clamped after the loop. A target at 500
                    // units keeps 75% of its value.
                    totalRadiation += radiationDiff * (1.0f - distanceFactor);
                }
            }
        }
        totalRadiation = MathUtils.clamp(totalRadiation, 0.0f, maxRadiation);
        // average with some history
        detectedRadiation = (detectedRadiation * 0.9f) + (totalRadiation * 0.1f);
    }

    public boolean isPlaySound() {
        return playSound;
    }

    public void setPlaySound(boolean playSound) {
        this.playSound = playSound;
    }

    public float getDetectedRadiation() {
        return detectedRadiation;
    }

    public float getDetectedRadiationFactor() {
        // Stays within 0..1 because the average only blends values already clamped to 0..6 and
        // starts at 0.
        return detectedRadiation / RadiationSensor.maxRadiation;
    }
}
