package com.ixvibex.astrax.sfx;

import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds the loaded sounds of one category ("ui", "sfx") by identifier and plays them at the
 * category's volume. Built before libGDX starts, so the constructor touches no Gdx service; sounds
 * arrive later through addSound.
 */
public class SoundManager {

    protected Logger logger = Logger.getLogger(getClass().getCanonicalName());

    protected String name;

    protected Map<String, Sound> sounds = new HashMap<>();

    /**
     * Loops started by playSoundAsLoop, by the id the sound returned. They are kept so that
     * updateVolume can reach them and stopSoundLoop knows which sound the id belongs to.
     */
    protected Map<Long, Sound> loopedSounds = new HashMap<>();

    /**
     * Volume from 0 to 1 that every sound of this manager plays at.
     */
    protected float maxVolume = 1f;

    public SoundManager(String name) {
        this.name = name;
    }

    /**
     * A second sound under the same identifier replaces the first.
     */
    public void addSound(String identifier, Sound sound) {
        sounds.put(identifier, sound);
    }

    /**
     * Disposes and forgets the listed sounds; identifiers that are not loaded are skipped.
     */
    public void unloadSounds(List<SoundSettings.SoundToLoad> soundsToUnload) {
        for (SoundSettings.SoundToLoad soundToLoad : soundsToUnload) {
            // Removed before disposing, so the map never holds a disposed sound.
            Sound sound = sounds.remove(soundToLoad.getIdentifier());
            if (sound != null) {
                sound.dispose();
            }
        }
    }

    public void playSoundOnce(String identifier) {
        playSoundOnce(identifier, 1f);
    }

    /**
     * Plays the sound one time at the current volume with the given pitch (1 is unchanged).
     */
    public void playSoundOnce(String identifier, float pitch) {
        Sound sound = findSound(identifier);
        if (sound != null) {
            // A pan of 0 is centred.
            sound.play(maxVolume, pitch, 0f);
        }
    }

    /**
     * Plays one variant of the shuffled sound, picked at random.
     */
    public void playSound(ShuffleSound shuffleSound) {
        playSoundOnce(shuffleSound.getRandomSoundID());
    }

    /**
     * Starts the sound looping at the current volume.
     *
     * @return the id to stop the loop with, -1 if the identifier is not loaded
     */
    public long playSoundAsLoop(String identifier) {
        Sound sound = findSound(identifier);
        if (sound == null) {
            // -1 is returned for an identifier that is not loaded.
            return -1;
        }
        long id = sound.loop(maxVolume);
        // Keyed by instance ID, so one Sound looping twice has two entries.
        loopedSounds.put(id, sound);
        return id;
    }

    /**
     * Stops a loop started by playSoundAsLoop; unknown ids are ignored.
     */
    public void stopSoundLoop(long id) {
        // Removed before stopping, so a second stop with the same ID does nothing.
        Sound sound = loopedSounds.remove(id);
        if (sound != null) {
            sound.stop(id);
        }
    }

    /**
     * Applies to sounds started afterwards; call updateVolume to change the running loops too.
     */
    public void setMaxVolume(float maxVolume) {
        this.maxVolume = maxVolume;
    }

    /**
     * Sets every running loop to the current volume.
     */
    public void updateVolume() {
        for (Map.Entry<Long, Sound> loop : loopedSounds.entrySet()) {
            // The instance ID picks which playing loop of the Sound changes.
            loop.getValue().setVolume(loop.getKey(), maxVolume);
        }
    }

    /**
     * A missing sound is logged instead of thrown, so a data pack without some sound still runs
     * silently.
     */
    protected Sound findSound(String identifier) {
        // Warns on every lookup, so a missing sound played repeatedly logs each time.
        Sound sound = sounds.get(identifier);
        if (sound == null) {
            logger.log(Level.WARNING, "Sound '" + identifier + "' is not loaded in sound manager '" + name + "'");
        }
        return sound;
    }
}
