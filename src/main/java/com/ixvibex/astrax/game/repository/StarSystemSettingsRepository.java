/*
 * Stores StarSystemSettings and adds a query that keeps only entries not marked as excluded from
 * generation.
 */
package com.ixvibex.astrax.game.repository;

import com.ixvibex.astrax.game.settings.generator.StarSystemSettings;
import com.ixvibex.astrax.io.json.game.JSONDataSource;
import com.ixvibex.astrax.io.json.game.repository.JSONToStarSystemSettingsRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JSONDataSource(JSONToStarSystemSettingsRepository.class)
public class StarSystemSettingsRepository extends GenericRepository<StarSystemSettings> {

  /**
   * Builds a fresh list on each call, in the storage map's iteration order. Empty storage, or
   * storage where every entry is excluded, yields an empty list rather than null.
   */
  public List<StarSystemSettings> getAvailableStarSystems() {
    List<StarSystemSettings> data = new ArrayList<>();

    for (Map.Entry<String, StarSystemSettings> entry : storage.entrySet()) {
      if (!entry.getValue().isExcludeFromGeneration()) {
        data.add(entry.getValue());
      }
    }

    return data;
  }
}
