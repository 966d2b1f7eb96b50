package com.ixvibex.astrax.game.generator;

/**
 * A simple interface that represents a factory which creates objects from settings.
 * This will allow the creation of document-defined objects.
 *
 * @param <MODEL>    the type of the created objects
 * @param <SETTINGS> the type of the settings the objects are created from
 */
public interface BOFactory<MODEL, SETTINGS> {
    /**
     * Creates generatable objects from settings bound to Json declarations.
     */
    public MODEL generate(SETTINGS settings);

}
