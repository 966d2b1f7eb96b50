package com.ixvibex.astrax.sfx;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sound files to load, grouped by category ("ui", "sfx", "music"). Paths are relative to the root the
 * loader joins them to, e.g. "mods/astrax-core/" for a data pack.
 */
public class SoundSettings {

    /**
     * One sound: the identifier it is played by and the file it is read from.
     */
    public static class SoundToLoad {

        protected String identifier;
        protected String path;

        public SoundToLoad(String identifier, String path) {
            this.identifier = identifier;
            this.path = path;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getPath() {
            return path;
        }
    }

    /**
     * Linked maps and lists keep the order of the settings file, so sounds load in the order they
     * are listed.
     */
    protected Map<String, List<SoundToLoad>> soundsToLoad = new LinkedHashMap<>();

    public void addSoundsToLoad(String category, String identifier, String path) {
        // A category's list is created with its first sound.
        List<SoundToLoad> categorySounds = soundsToLoad.get(category);
        if (categorySounds == null) {
            categorySounds = new ArrayList<>();
            soundsToLoad.put(category, categorySounds);
        }
        // A repeated identifier is appended, not replaced, so both entries stay in order.
        categorySounds.add(new SoundToLoad(identifier, path));
    }

    /**
     * Returns null for a category that was never added, so callers can tell a missing section from
     * an empty one.
     */
    public List<SoundToLoad> getSoundsToLoad(String category) {
        // The stored list itself is returned, so changes made by a caller show up here.
        return soundsToLoad.get(category);
    }
}
