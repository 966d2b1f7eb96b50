/*
 * Sets up the generic repository converter to build a NameRepository of NameSet entries, each
 * converted by the JSONToNameSet converter obtained from the DataManager inside the constructor.
 */
package com.ixvibex.astrax.io.json.game.repository;

import com.ixvibex.astrax.app.datapack.NameSet;
import com.ixvibex.astrax.app.repository.GenericJSONRepositoryConverter;
import com.ixvibex.astrax.app.repository.NameRepository;
import com.ixvibex.astrax.io.json.config.JSONToNameSet;
import com.ixvibex.astrax.io.json.game.DataManager;

public class JSONToNameRepository extends GenericJSONRepositoryConverter<NameRepository, NameSet> {

    public JSONToNameRepository(DataManager loader) {
        super(loader);
        setRepositoryClass(NameRepository.class);
        setInstanceConverter(loader.getConverter(JSONToNameSet.class));
    }

}
