package com.ixvibex.astrax.sfx;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sound manager for sounds that sit somewhere in the world. Volume falls off with the distance to
 * the camera and the sound is panned to the side the source is on, so the listener is always at the
 * camera's position.
 */
public class SpatialSoundManager extends SoundManager {

    /**
     * How fast volume and panning follow a moving source, per second; smooths the steps between
     * frames.
     */
    protected static final float SMOOTHING = 10f;

    protected OrthographicCamera camera;

    /**
     * Every sound made by createSpatialSound is added here, so pause, resume and updateVolume
     * reach it.
     */
    protected List<LoopedSpatialSound> spatialSounds = new ArrayList<>();

    public SpatialSoundManager(String name) {
        super(name);
    }

    /**
     * The camera whose position is the listener; the hearing range grows with its zoom.
     */
    public void setCamera(OrthographicCamera camera) {
        this.camera = camera;
    }

    /**
     * Creates a positioned sound for a loaded identifier. The sound is silent until its first
     * update gives it a position.
     *
     * @return the sound, or null if the identifier is not loaded
     */
    public LoopedSpatialSound createSpatialSound(String identifier) {
        Sound sound = findSound(identifier);
        if (sound == null) {
            return null;
        }
        // The inner instance reads camera and maxVolume of this manager on each update, so a later
        // setCamera takes effect for sounds already created.
        LoopedSpatialSound spatialSound = new LoopedSpatialSound(sound);
        spatialSounds.add(spatialSound);
        return spatialSound;
    }

    /**
     * Pauses every looping spatial sound; loops started with playSoundAsLoop keep playing.
     */
    public void pauseSpatialSounds() {
        // pause only acts on looping sounds; an instance started with play() runs to its end.
        for (LoopedSpatialSound spatialSound : spatialSounds) {
            spatialSound.pause();
        }
    }

    public void resumeSpatialSounds() {
        for (LoopedSpatialSound spatialSound : spatialSounds) {
            spatialSound.resume();
        }
    }

    @Override
    public void updateVolume() {
        // apply clamps to the current maxVolume, so a lowered maximum caps the spatial sounds at
        // once; a raised one shows only as their volume moves towards the new target.
        super.updateVolume();
        for (LoopedSpatialSound spatialSound : spatialSounds) {
            spatialSound.apply();
        }
    }

    /**
     * One sound instance at a world position. It can be played once or looped; only one instance
     * runs at a time, so repeated loop calls do not stack.
     */
    public class LoopedSpatialSound {

        protected Sound sound;
        /**
         * Id of the running instance, -1 when nothing runs.
         */
        protected long id = -1;
        protected boolean looping;
        protected boolean paused;

        protected float pitch = 1f;
        protected float volumeMultiplier = 1f;

        protected float volume;
        protected float panning;
        protected float distance;

        protected LoopedSpatialSound(Sound sound) {
            this.sound = sound;
        }

        /**
         * Moves the source to the given world position and adjusts volume and panning to it.
         */
        public void update(float delta, float x, float y) {
            // Without a camera the target is the full multiplied volume with centred panning and
            // distance 0.
            float targetVolume = maxVolume * volumeMultiplier;
            float targetPanning = 0f;
            distance = 0f;

            if (camera != null) {
                float dx = x - camera.position.x;
                float dy = y - camera.position.y;
                distance = (float) Math.sqrt(dx * dx + dy * dy);

                // The hearing range is the larger side of the visible area: a source at the edge of
                // the screen is still heard, one a screen further away is silent.
                float range = Math.max(camera.viewportWidth, camera.viewportHeight) * camera.zoom;
                // Quadratic falloff: with a 1280x720 viewport at zoom 1 the range is 1280, so a
                // source 640 away gets attenuation 0.5 and 0.25 of the volume. A range of 0
                // silences the sound.
                float attenuation = range > 0 ? MathUtils.clamp(1f - distance / range, 0f, 1f) : 0f;
                targetVolume *= attenuation * attenuation;

                float halfWidth = camera.viewportWidth * camera.zoom / 2f;
                // Panning reaches full left or right at the screen edge: with halfWidth 640, dx
                // 320 gives 0.5 and dx 900 clamps to 1.
                targetPanning = halfWidth > 0 ? MathUtils.clamp(dx / halfWidth, -1f, 1f) : 0f;
            }

            // Each frame closes this fraction of the gap to the target. At 60 fps (delta about
            // 0.0167) the step is about 0.17. A frame of 0.1 s or longer jumps straight to the
            // target, and the clamp keeps it from overshooting.
            float step = MathUtils.clamp(delta * SMOOTHING, 0f, 1f);
            volume += (targetVolume - volume) * step;
            panning += (targetPanning - panning) * step;

            apply();
        }

        /**
         * Plays the sound once from its current position.
         */
        public void play() {
            // Ends any running instance, a loop included, so only one instance plays.
            stop();
            id = sound.play(volume, pitch, panning);
        }

        /**
         * Starts looping; does nothing while the loop already runs.
         */
        public void loop() {
            if (looping) {
                return;
            }
            // stop resets looping and paused, so the flags are set only after it.
            stop();
            looping = true;
            paused = false;
            id = sound.loop(volume, pitch, panning);
        }

        public void stop() {
            // -1 marks that nothing runs, which is also what Sound.play and loop return on
            // failure.
            if (id != -1) {
                sound.stop(id);
            }
            id = -1;
            looping = false;
            paused = false;
        }

        protected void pause() {
            if (looping && !paused) {
                sound.pause(id);
                paused = true;
            }
        }

        protected void resume() {
            if (looping && paused) {
                sound.resume(id);
                paused = false;
            }
        }

        /**
         * Passes volume, panning and pitch on to the running instance.
         */
        protected void apply() {
            if (id != -1) {
                // volumeMultiplier above 1 can push the volume past maxVolume, hence the clamp.
                // setPan sets pan and volume together.
                sound.setPan(id, panning, MathUtils.clamp(volume, 0f, maxVolume));
                sound.setPitch(id, pitch);
            }
        }

        /**
         * Reaches a running instance at the next apply (update or updateVolume) or at the next
         * play or loop.
         */
        public void setPitch(float pitch) {
            this.pitch = pitch;
        }

        /**
         * Scales the volume on top of the distance falloff, e.g. by engine power.
         */
        public void setVolumeMultiplier(float volumeMultiplier) {
            // Read at the next update; the volume then moves towards it at the SMOOTHING rate, not
            // in one step.
            this.volumeMultiplier = volumeMultiplier;
        }

        public float getVolume() {
            return volume;
        }

        public float getPanning() {
            return panning;
        }

        public float getDistance() {
            return distance;
        }
    }
}
