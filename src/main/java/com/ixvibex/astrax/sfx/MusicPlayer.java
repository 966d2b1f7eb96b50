package com.ixvibex.astrax.sfx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.MathUtils;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.DataPackFactory;
import com.ixvibex.astrax.app.datapack.DataPackSettings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Background music. The songs are the "music" category of the core data pack's sound settings,
 * e.g. "music": {"main": "music/main.ogg"}, and like the other pack sounds they are read from local
 * storage under "mods/&lt;pack name&gt;/". Songs are streamed one at a time; switching songs fades the
 * old one out while the new one fades in, and a song that ends is followed by a random other one.
 */
public class MusicPlayer {

    public static final String MUSIC_CATEGORY = "music";
    /**
     * Seconds a fade in or fade out takes.
     */
    protected static final float FADE_TIME = 2f;

    private Logger logger = Logger.getLogger(getClass().getCanonicalName());

    /**
     * Song id to file path, read on first use because the data pack is loaded after construction.
     */
    protected Map<String, String> songs;

    protected Music currentMusic;
    protected String currentSongID;
    /**
     * fadeIn and fadeOut run from 0 to 1, and 1 means finished. Starting at 1 means no fade is
     * pending.
     */
    protected float fadeIn = 1f;

    protected Music fadingMusic;
    protected float fadeOut = 1f;

    /**
     * Set by the completion listener, handled in update.
     */
    protected boolean songEnded;

    protected float maxVolume = 1f;

    public MusicPlayer() {
    }

    /**
     * Resumes the current song, or starts a random one when none was chosen yet.
     */
    public void play() {
        if (currentMusic == null) {
            String songID = getRandomSongID(null);
            if (songID != null) {
                playNextSong(songID);
            }
        } else if (!currentMusic.isPlaying()) {
            currentMusic.play();
        }
    }

    /**
     * Switches to the given song with a cross fade. Asking for the song that already plays keeps it
     * running from where it is.
     */
    public void playNextSong(String songID) {
        // The early return needs a loaded Music, so after dispose the same ID loads again.
        if (songID.equals(currentSongID) && currentMusic != null) {
            return;
        }

        String path = getSongs().get(songID);
        if (path == null) {
            logger.log(Level.WARNING, "Song '" + songID + "' is not listed in the data pack's music settings");
            return;
        }

        // Only one old song fades at a time; one still fading is cut off.
        if (fadingMusic != null) {
            fadingMusic.dispose();
        }
        // The old current song becomes the fading one. When none played, this is null and update
        // skips it.
        fadingMusic = currentMusic;
        fadeOut = 0f;

        currentMusic = Gdx.audio.newMusic(Gdx.files.local(path));
        currentSongID = songID;
        // The listener only sets a flag. The switch happens in update, away from the callback.
        currentMusic.setOnCompletionListener(new Music.OnCompletionListener() {
            @Override
            public void onCompletion(Music music) {
                songEnded = true;
            }
        });
        // Cleared after the switch, so an end reported earlier does not skip the new song at once.
        songEnded = false;
        fadeIn = 0f;
        // Starts silent. update raises the volume.
        currentMusic.setVolume(0f);
        currentMusic.play();
    }

    /**
     * Advances the fades and moves on to another song when the current one has ended.
     */
    public void update(float delta) {
        if (songEnded) {
            // Cleared before acting, so one end leads to one switch.
            songEnded = false;
            String songID = getRandomSongID(currentSongID);
            if (songID != null && !songID.equals(currentSongID)) {
                playNextSong(songID);
            } else if (currentMusic != null) {
                currentMusic.play();
            }
        }

        if (currentMusic != null && fadeIn < 1f) {
            // With FADE_TIME 2 and delta 0.5, fadeIn grows by 0.25 per frame. Full volume after 2
            // seconds, clamped at 1.
            fadeIn = Math.min(1f, fadeIn + delta / FADE_TIME);
            currentMusic.setVolume(maxVolume * fadeIn);
        }

        if (fadingMusic != null) {
            fadeOut = Math.min(1f, fadeOut + delta / FADE_TIME);
            fadingMusic.setVolume(maxVolume * (1f - fadeOut));
            // A fading song is stopped and disposed only once it is fully silent.
            if (fadeOut >= 1f) {
                fadingMusic.stop();
                fadingMusic.dispose();
                fadingMusic = null;
            }
        }
    }

    /**
     * Volume from 0 to 1; the playing song follows at once.
     */
    public void setMaxVolume(float maxVolume) {
        // Fades scale with maxVolume: 0.5 halfway through a fade-in gives 0.25.
        this.maxVolume = maxVolume;
        if (currentMusic != null) {
            currentMusic.setVolume(maxVolume * fadeIn);
        }
        if (fadingMusic != null) {
            fadingMusic.setVolume(maxVolume * (1f - fadeOut));
        }
    }

    public void dispose() {
        if (fadingMusic != null) {
            fadingMusic.stop();
            fadingMusic.dispose();
            fadingMusic = null;
        }
        if (currentMusic != null) {
            currentMusic.stop();
            currentMusic.dispose();
            currentMusic = null;
        }
        // After this, play() picks a new random song. The song list stays cached.
        currentSongID = null;
    }

    /**
     * Picks a random song other than the excluded one; with a single song that song is returned.
     *
     * @return a song id, or null when the data pack lists no music
     */
    protected String getRandomSongID(String excluded) {
        List<String> candidates = new ArrayList<>(getSongs().keySet());
        if (candidates.size() > 1) {
            // remove(Object) applies because excluded is a String. It is removed only when another
            // song remains.
            candidates.remove(excluded);
        }
        if (candidates.isEmpty()) {
            return null;
        }
        // MathUtils.random(int) includes its bound, so size - 1 reaches every index.
        return candidates.get(MathUtils.random(candidates.size() - 1));
    }

    protected Map<String, String> getSongs() {
        // Cached after the first call, also when empty, so the warning logs once and later pack
        // changes are not seen.
        if (songs == null) {
            songs = new LinkedHashMap<>();
            DataPackSettings settings = AstraXApp.astraX.getCoreDataPack().getDataPackSettings();
            List<SoundSettings.SoundToLoad> music = settings.soundSettings.getSoundsToLoad(MUSIC_CATEGORY);
            if (music == null) {
                logger.log(Level.WARNING, "Data pack '" + settings.name + "' lists no music");
            } else {
                // Same root as the pack's other files.
                for (SoundSettings.SoundToLoad song : music) {
                    // A repeated identifier keeps the later path.
                    songs.put(song.getIdentifier(), DataPackFactory.getRootPath(settings) + song.getPath());
                }
            }
        }
        return songs;
    }
}
