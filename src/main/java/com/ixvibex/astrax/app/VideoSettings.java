/*
 * Holds window settings, defaulting to a 1200 by 800 window that is not fullscreen.
 */
package com.ixvibex.astrax.app;

public class VideoSettings {

    public static final int DEFAULT_WIDTH = 1200;
    public static final int DEFAULT_HEIGHT = 800;

    public boolean fullscreen;
    public int width;
    public int height;

    public VideoSettings() {
        fullscreen = false;
        width = DEFAULT_WIDTH;
        height = DEFAULT_HEIGHT;
    }

    /**
     * Every field is a primitive, so the copy can be edited without touching this one.
     */
    public VideoSettings copy() {
        VideoSettings copy = new VideoSettings();
        copy.height = this.height;
        copy.width = this.width;
        copy.fullscreen = this.fullscreen;

        return copy;
    }

}
