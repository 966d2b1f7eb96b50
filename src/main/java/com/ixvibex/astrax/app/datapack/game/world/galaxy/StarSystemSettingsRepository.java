/*
 * Repository of StarSystemSettings that is filled from JSON through the loader named in its data
 * source annotation. getAvailableStarSystems returns only the settings that are not excluded from
 * generation.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy;

import com.ixvibex.astrax.app.repository.GenericRepository;
import com.ixvibex.astrax.io.json.game.JSONDataSource;
import com.ixvibex.astrax.io.json.game.repository.JSONToStarSystemSettingsRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JSONDataSource(JSONToStarSystemSettingsRepository.class)
public class StarSystemSettingsRepository extends GenericRepository<StarSystemSettings>{

    public List<StarSystemSettings> getAvailableStarSystems() {
        List<StarSystemSettings> data = new ArrayList<StarSystemSettings>();
        for (Map.Entry<String, StarSystemSettings> entry : storage.entrySet()) {
            // Calls isExcludeFromGeneration so that entries with a null flag are kept. Results go
            // into a new list in the map's iteration order.
            if (!entry.getValue().isExcludeFromGeneration()) {
                data.add(entry.getValue());
            }
        }
        return data;
    }
}
