package com.ixvibex.astrax.sfx;

import com.badlogic.gdx.audio.Sound;

public class SoundInstance {

    protected long id;
    protected Sound sound;

    // it means it is playing right now, while looped is set to true right now
    protected boolean isPlaying;
    // means it is replaying since it ended
    protected boolean isLooped;

    public SoundInstance(long id, Sound sound) {
        this.id = id;
        this.sound = sound;
    }

    /**
     * Does nothing while already playing, so repeated calls never start a second overlapping loop.
     */
    public void loop(final float volume) {
        if (isPlaying) {
            return;
        }

        isPlaying = true;
        isLooped = true;
        id = sound.loop(volume);
    }

    public void resume() {
        // Only a looped sound that was paused can resume; one-shot plays are never tracked here.
        if (isLooped && !isPlaying) {
            sound.resume(id);
            isPlaying = true;
        }
    }

    public void pause() {
        if (isLooped) {
            sound.pause(id);
            isPlaying = false;
        }
    }

    /**
     * Leaves isPlaying false, so stop, pause and resume ignore one-shot sounds.
     */
    public void play(final float volume) {
        id = sound.play(volume);
    }

    public void stop() {
        if (isPlaying || isLooped) {
            sound.stop(id);
            // Marks the id as gone so the stopped handle is not reused.
            id = -1;
            isPlaying = false;
            isLooped = false;
        }
    }
}
