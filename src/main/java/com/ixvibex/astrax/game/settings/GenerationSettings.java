/*
 * Empty interface with no methods; it only serves as a type tag.
 */
package com.ixvibex.astrax.game.settings;

public interface GenerationSettings {
}
