/*
 * Empty marker interface: implementing it adds a type tag but no methods.
 */
package com.ixvibex.astrax.game.settings;

public interface CreationSettings {
}
