/*
 * Estimates ambient radiation from nearby planets and, when sound is on, plays geiger clicks whose
 * spacing shortens as the level rises. Each update first handles sound using the previous level.
 * It then sums the targets' contributions and folds them into a smoothed reading.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors;

import com.badlogic.gdx.math.MathUtils;
import com.ixvibex.astrax.app.datapack.game.world.CelestialTarget;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.Planet;
import com.ixvibex.astrax.sfx.SoundManager;
import com.ixvibex.astrax.util.MathUtil;

import java.util.List;

public class RadiationSensor {

    public static final float maxRadiation = 6;

    private SoundManager soundManager;
    private float detectedRadiation;
    private float time;
    private float interval = 0.03f;
    private boolean playSound = true;

    public RadiationSensor(SoundManager soundManager) {
        this.soundManager = soundManager;
    }

    /**
     * Detects radiation
     */
    public void update(float delta, List<TargetSorter.Target> targets) {

        if (playSound) {
            time -= delta;
            // While the level is at or below 0.5 the timer stays negative, so a click plays on the
            // first update after the level rises.
            if (time < 0) {
                //compute sound
                if (detectedRadiation > 0.5f) {
                    // At level 3 the next click waits (6 - 3) * 0.03 = 0.09 seconds; at 6 it plays
                    // every update.
                    time = (maxRadiation - detectedRadiation) * interval;
                    int randomIndex = MathUtil.getRandomInteger(8);
                    soundManager.playSoundOnce("geiger" + randomIndex);
                }
            }
        }
        float currentRadiation = 0;

        for (TargetSorter.Target t : targets) {
            Targetable actor = t.getTargetable();
            if (actor instanceof CelestialTarget) {
                if (t.getDistance() < 2000) {
                    // Every CelestialTarget's model is cast to Planet; any other model type throws
                    // ClassCastException.
                    Planet p = (Planet) actor.getModel();
                    // A planet 500 away gives factor 0.25 and adds 75% of its rate.
                    float factor = t.getDistance() / 2000;
                    // Each planet adds its radiation rate, weaker with distance; the sum stays
                    // within 0..maxRadiation.
                    currentRadiation = MathUtils.clamp(currentRadiation + p.getClimate().getRadiationRate() * (1 - factor), 0, maxRadiation);
                }
            }
        }
        // Moving average keeping 90% of the old reading: from 0 with input 4 it reads 0.4, then
        // 0.76.
        this.detectedRadiation = (this.detectedRadiation * 0.9f) + (currentRadiation * 0.1f);
    }

    public boolean isPlaySound() {
        return playSound;
    }

    public void setPlaySound(boolean playSound) {
        this.playSound = playSound;
    }

    /**
     * @return detected radiation
     */
    public float getDetectedRadiation() {
        return detectedRadiation;
    }

    /**
     * Returns the current radiation level as a factor of the max radiation
     */
    public float getDetectedRadiationFactor() {
        return detectedRadiation / maxRadiation;
    }
}
