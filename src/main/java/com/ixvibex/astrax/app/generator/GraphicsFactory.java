package com.ixvibex.astrax.app.generator;

/**
 * Generates objects based on a set of settings
 */
public interface GraphicsFactory<GRAPHICS, SETTINGS> {
    /**
     * Creates a GRAPHICS object from SETTINGS.
     */
    public GRAPHICS create(SETTINGS settings);
}
