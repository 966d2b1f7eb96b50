/*
 * Builds a PlanetTraitRepository from a JSON object that holds a planetTraits array, in which each
 * element describes one trait. convert passes the text and the array's key to loadTraitList.
 * loadTraitList converts every element with JSONToPlanetTraits and stores each result under the
 * trait's own id.
 */
package com.ixvibex.astrax.io.json.game.repository;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetTrait;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetTraitRepository;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.RepositoryJSONConverter;
import com.ixvibex.astrax.io.json.game.generator.JSONToPlanetTraits;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONToPlanetTraitsRepository extends RepositoryJSONConverter<PlanetTraitRepository, String> {

    protected JSONToPlanetTraitsRepository(DataManager loader) {
        super(loader);
    }

    @Override
    public PlanetTraitRepository convert(String input) {
        PlanetTraitRepository traitRepository = new PlanetTraitRepository();
        loadTraitList(input, "planetTraits", traitRepository);
        return traitRepository;
    }

    private void loadTraitList(String input, String traitKey, PlanetTraitRepository traitRepository) {
        int loaded = 0;
        JSONToPlanetTraits jsonToPlanetTraits = loader.getConverter(JSONToPlanetTraits.class);
        // getJSONArray throws if planetTraits is absent or is not an array, so the whole load
        // fails instead of yielding an empty repository.
        JSONArray objects = new JSONObject(input).getJSONArray(traitKey);
        List<Object> traits = objects.toList();
        for (Object trait : traits) {
            // Each array element must be a JSON object, because toList turns nested objects into
            // maps and the cast fails for anything else.
            Map traitMap = (Map)trait;
            PlanetTrait planetTrait = jsonToPlanetTraits.convert((Map<String, Object>) traitMap);
            // Traits that the converter returns as null are dropped without a message and left out
            // of the logged count.
            if (planetTrait != null) {
                traitRepository.add(planetTrait.id, planetTrait);
                loaded++;
            }
        }
        logger.log(Level.INFO, "Loaded {0} "+traitKey, loaded);
    }

    @Override
    public void convertAndStore(PlanetTraitRepository repositoryStore, String input) {
    }


}
