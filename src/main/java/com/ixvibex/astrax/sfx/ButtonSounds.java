package com.ixvibex.astrax.sfx;

/**
 * Sound identifiers of a button style, read from the skin. A null entry plays nothing.
 */
public class ButtonSounds {

    /**
     * Field names match the keys of the skin entry they are read from.
     */
    public String soundPressed;
    public String soundRelease;
    public String soundOver;
}
