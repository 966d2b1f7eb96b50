package com.ixvibex.astrax.io.json.game;

import com.ixvibex.astrax.app.repository.DataRepository;
import com.ixvibex.astrax.io.json.JSONConverter;

/**
 * Converter for data repositories that can also store converted data into a given repository.
 */
public interface JSONRepositoryConverter<T extends DataRepository, JSON> extends JSONConverter<T, JSON> {

    /**
     * Fills an existing repository from parsed data instead of creating a new one.
     */
    void convertAndStore(T dataRepository, JSON loadedData);

}
