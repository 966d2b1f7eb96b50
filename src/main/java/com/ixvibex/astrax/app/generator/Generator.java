/*
 * Contract for building a MODEL from a SETTINGS value.
 */
package com.ixvibex.astrax.app.generator;

public interface Generator<MODEL, SETTINGS> {
    MODEL generate(SETTINGS settings);
}
