package com.ixvibex.astrax.io.json.game;

import com.ixvibex.astrax.io.JSONConverterBase;

/**
 * Base for game data converters, created with a {@link DataManager} as loader.
 * @param <TYPE>
 * @param <JSON>
 */
public abstract class GameDataJSONConverter<TYPE, JSON> extends JSONConverterBase<TYPE, JSON> {
    /**
     * Constructors are protected so DataManager creates them reflectively with itself as loader.
     */
    protected GameDataJSONConverter(DataManager loader) {
        super(loader);
    }
}
