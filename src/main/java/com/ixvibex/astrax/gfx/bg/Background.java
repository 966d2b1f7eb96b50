package com.ixvibex.astrax.gfx.bg;

/**
 * Identifies that this actor belongs to a background layer of the star system
 */
public interface Background {
}
