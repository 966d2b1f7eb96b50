/*
 * Checks that SoundManager applies a volume change only to loops that are still running. Two loops
 * of one sound start at the maximum volume, one is stopped, and updateVolume must pass the new
 * maximum to the other loop alone. A recording Sound keeps the volume per instance id so the test
 * can read it back.
 */
package com.ixvibex.astrax.sfx;

import com.badlogic.gdx.audio.Sound;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class SoundManagerTest {

    /**
     * Records the volume of each running instance, as a no-op libGDX sound would ignore it.
     */
    static class RecordingSound implements Sound {
        /**
         * Maps each instance id to its last set volume. Stopping an id removes it, and setVolume
         * would put it back, so a missing key shows the id was never touched after its stop.
         */
        Map<Long, Float> volumes = new HashMap<>();
        /**
         * Ids start at 1 and go up by one on every play or loop call, so the two loops get
         * different ids.
         */
        long nextId = 1;

        public long loop(float volume) { volumes.put(nextId, volume); return nextId++; }
        public void setVolume(long id, float volume) { volumes.put(id, volume); }
        public void stop(long id) { volumes.remove(id); }
        public long play() { return nextId++; }
        public long play(float volume) { return nextId++; }
        public long play(float volume, float pitch, float pan) { return nextId++; }
        public long loop() { return loop(1f); }
        public long loop(float volume, float pitch, float pan) { return loop(volume); }
        public void stop() { volumes.clear(); }
        public void pause() { }
        public void resume() { }
        public void dispose() { }
        public void pause(long id) { }
        public void resume(long id) { }
        public void setLooping(long id, boolean looping) { }
        public void setPitch(long id, float pitch) { }
        public void setPan(long id, float pan, float volume) { }
    }

    @Test
    void updateVolumeReachesRunningLoopsOnly() {
        SoundManager manager = new SoundManager("sfx");
        RecordingSound sound = new RecordingSound();
        manager.addSound("space2", sound);
        manager.setMaxVolume(0.4f);

        long ambient = manager.playSoundAsLoop("space2");
        long engine = manager.playSoundAsLoop("space2");
        // A new loop starts at the maximum volume set before it, 0.4.
        assertEquals(0.4f, sound.volumes.get(ambient));

        manager.stopSoundLoop(engine);
        manager.setMaxVolume(0.8f);
        manager.updateVolume();

        assertEquals(0.8f, sound.volumes.get(ambient));
        // The stopped engine loop has no entry, so updateVolume skipped it instead of setting a
        // volume on it.
        assertFalse(sound.volumes.containsKey(engine));
    }
}
