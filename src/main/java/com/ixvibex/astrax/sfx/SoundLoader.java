/*
 * Loads sound files into SoundManager instances through libGDX's Gdx.audio.newSound, keyed by each
 * entry's identifier, and can unload them again. For a data pack, the "sfx" list goes to the app's
 * sfx manager and the "ui" list to its ui manager, with paths resolved as local files under
 * "mods/<name>/". For a skin, only the "ui" list is loaded, under the skin's base directory. The
 * overload taking a FileLocation instead picks the Gdx file resolver from that value and uses each
 * path unchanged.
 */
package com.ixvibex.astrax.sfx;

import com.badlogic.gdx.Gdx;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.datapack.DataPackSettings;
import com.ixvibex.astrax.io.FileHandler;
import com.ixvibex.astrax.ui.AstraXSkin;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SoundLoader {

    private Logger logger = Logger.getLogger(getClass().getCanonicalName());

    private AstraXApp game;

    public SoundLoader(AstraXApp game) {
        this.game = game;
    }

    public void loadSoundsIntoSoundManagers(DataPackSettings settings) {
        logger.log(Level.INFO, "Loading Sounds for datapack...");

        SoundSettings soundSettings = settings.soundSettings;

        // The root joins the pack name to each entry path as plain text, so a pack named "alpha"
        // with an entry path "sfx/boom.wav" loads the local file "mods/alpha/sfx/boom.wav".
        loadSoundsForDataPack(
                game.getSfxSoundManager(),
                "mods/" + settings.name + "/",
                settings.soundSettings.getSoundsToLoad("sfx"));

        loadSoundsForDataPack(
                game.getUiSoundManager(),
                "mods/" + settings.name + "/",
                settings.soundSettings.getSoundsToLoad("ui"));
    }

    /**
     * Unloads by reading the same "sfx" and "ui" lists that were loaded, so only identifiers named
     * in those lists are removed from each manager.
     */
    public void removeSoundsFromManagers(DataPackSettings settings) {
        SoundSettings soundSettings = settings.soundSettings;

        // remove all sounds
        game.getSfxSoundManager().unloadSounds(soundSettings.getSoundsToLoad("sfx"));
        game.getUiSoundManager().unloadSounds(soundSettings.getSoundsToLoad("ui"));
    }

    /**
     * Loads the skin's ui sounds into the sound manager
     *
     * @param manager the manager that receives the sounds
     * @param skin    the skin whose sounds are loaded
     */
    public void loadIntoSoundManager(SoundManager manager, AstraXSkin skin) {
        loadSoundsForDataPack(
                manager,
                skin.getBaseDirectory(),
                skin.getSoundSettings().getSoundsToLoad("ui"));
    }

    /**
     * Each path goes to the Gdx.files resolver for the given location as it stands, with no root
     * prefix; a null list throws AstraXException E0004, while an empty list adds nothing.
     */
    public void loadSoundsForDataPack(SoundManager manager, FileHandler.FileLocation fileLocation, List<SoundSettings.SoundToLoad> soundsToLoad) {
        if (soundsToLoad == null)
            throw new AstraXException(AstraXException.ErrorCode.E0004,
                    "Sounds empty!");

        for (SoundSettings.SoundToLoad sound : soundsToLoad) {
            logger.log(Level.INFO, sound.getIdentifier() + " @ " + sound.getPath());
            switch (fileLocation) {
                case ABSOLUTE:
                    manager.addSound(sound.getIdentifier(), Gdx.audio.newSound(Gdx.files.absolute(sound.getPath())));
                    break;
                case INTERNAL:
                    manager.addSound(sound.getIdentifier(), Gdx.audio.newSound(Gdx.files.internal(sound.getPath())));
                    break;
                case LOCAL:
                    manager.addSound(sound.getIdentifier(), Gdx.audio.newSound(Gdx.files.local(sound.getPath())));
                    break;
                case CLASSPATH:
                    manager.addSound(sound.getIdentifier(), Gdx.audio.newSound(Gdx.files.classpath(sound.getPath())));
                    break;
                case EXTERNAL:
                    manager.addSound(sound.getIdentifier(), Gdx.audio.newSound(Gdx.files.external(sound.getPath())));
                    break;
            }
        }
    }

    /**
     * modRoot is joined to each path without adding a separator, so it must already end with "/"
     * for the file to be found.
     */
    public void loadSoundsForDataPack(SoundManager manager, String modRoot, List<SoundSettings.SoundToLoad> soundsToLoad) {
        if (soundsToLoad == null)
            throw new AstraXException(AstraXException.ErrorCode.E0004,
                    "Sounds empty!");

        for (SoundSettings.SoundToLoad sound : soundsToLoad) {
            logger.log(Level.INFO, sound.getIdentifier() + " @ " + sound.getPath());
            // If newSound throws for an entry, the loop stops and the sounds added before it stay
            // in the manager.
            manager.addSound(
                    sound.getIdentifier(),
                    Gdx.audio.newSound(
                            Gdx.files.local(modRoot + sound.getPath())));
        }
    }
}
