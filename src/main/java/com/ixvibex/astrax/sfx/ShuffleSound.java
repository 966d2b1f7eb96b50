package com.ixvibex.astrax.sfx;

import com.badlogic.gdx.math.MathUtils;

/**
 * A group of numbered variants of one sound, e.g. "rock0" and "rock1" for the id "rock" with a
 * count of 2. Each play picks one variant at random, so repeated sounds do not sound alike.
 */
public class ShuffleSound {

    protected String soundID;
    protected int soundCount = 1;

    public void setSoundID(String soundID) {
        this.soundID = soundID;
    }

    public void setSoundCount(int soundCount) {
        this.soundCount = soundCount;
    }

    /**
     * Variants are numbered from 0 to soundCount - 1, the same way as the numbered "geiger" sounds.
     */
    public String getRandomSoundID() {
        // MathUtils.random(int) includes its bound: a count of 3 gives "rock0", "rock1" or
        // "rock2". The default count of 1 always gives suffix 0.
        return soundID + MathUtils.random(soundCount - 1);
    }
}
