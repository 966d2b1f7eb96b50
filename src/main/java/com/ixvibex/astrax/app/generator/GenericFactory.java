/*
 * Contract for creating a MODEL object from a SETTINGS value.
 */
package com.ixvibex.astrax.app.generator;

public interface GenericFactory<MODEL, SETTINGS> {
    public MODEL create(SETTINGS settings);
}
