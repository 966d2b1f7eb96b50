package com.ixvibex.astrax.util;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * Small math helpers. The random helpers use libGDX's shared unseeded random, so they are for
 * cosmetic choices only; seeded generation goes through a NumberGenerator.
 */
public class MathUtil {

    /**
     * @return a random int from 0 up to, but not including, the bound; e.g. 2 gives 0 or 1
     */
    public static int getRandomInteger(int bound) {
        // The bound must be positive; nextInt throws IllegalArgumentException for 0 or less.
        return MathUtils.random.nextInt(bound);
    }

    /**
     * @return a random float between the range's minimum and maximum
     */
    public static float getRandom(Ranged<Float> range) {
        // Equal bounds always give that value.
        return MathUtils.random(range.getMin(), range.getMax());
    }

    /**
     * A vector of the given length pointing along the angle, measured in radians counter-clockwise
     * from the positive x axis; e.g. (2, PI/2) gives (0, 2).
     */
    public static Vector2 getDirectionalVector(float length, float angleRadians) {
        return new Vector2(length * MathUtils.cos(angleRadians), length * MathUtils.sin(angleRadians));
    }

    /**
     * The direction from the centre to the position, in degrees from 0 to 360 counter-clockwise
     * from the positive x axis; e.g. position (0, 5) seen from (0, 0) gives 90.
     */
    public static float getAngleBetweenVectors(Vector2 position, float centerX, float centerY) {
        float angle = MathUtils.atan2(position.y - centerY, position.x - centerX) * MathUtils.radiansToDegrees;
        // atan2 returns -180 to 180 degrees. Adding 360 moves negatives into range, so -90 becomes
        // 270.
        if (angle < 0)
            angle += 360;
        return angle;
    }

    /**
     * Number of bodies for a ring between the two radii, where density is bodies per square unit
     * of the ring's area; e.g. density 0.001 between radii 100 and 0 gives about 31.4.
     */
    public static float getAsteroidCountByDensity(float density, float maxRadius, float minRadius) {
        // With minRadius larger than maxRadius, the result is negative.
        return density * MathUtils.PI * (maxRadius * maxRadius - minRadius * minRadius);
    }

    /**
     * Rotates the given vector in place by the angle in radians and returns it.
     */
    public static Vector2 rotate(Vector2 vector, float angleRadians) {
        return vector.rotateRad(angleRadians);
    }
}
