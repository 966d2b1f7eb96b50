/*
 * Declares a factory that builds a MODEL from a SETTINGS value.
 */
package com.ixvibex.astrax.game.generator;

public interface GenericFactory<MODEL, SETTINGS> {

    MODEL create(SETTINGS settings);
}
