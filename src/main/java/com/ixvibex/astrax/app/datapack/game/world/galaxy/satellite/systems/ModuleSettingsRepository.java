/*
 * Answers queries over the stored ModuleSettings by function type. An entry is kept when at least
 * one of the given ModuleFunctionType filters accepts it. A null or empty filter array returns
 * all() instead of a filtered list.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems;

import com.ixvibex.astrax.app.repository.GenericRepository;
import com.ixvibex.astrax.editor.filter.ModuleFunctionType;
import com.ixvibex.astrax.io.json.game.JSONDataSource;
import com.ixvibex.astrax.io.json.game.repository.JSONToModuleSettingsRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JSONDataSource(JSONToModuleSettingsRepository.class)
public class ModuleSettingsRepository extends GenericRepository<ModuleSettings> {
  public List<ModuleSettings> findBy(ModuleFunctionType[] functionFilter) {
    if (functionFilter != null && functionFilter.length != 0) {
      List<ModuleSettings> data = new ArrayList<>();
      for (Map.Entry<String, ModuleSettings> entry : storage.entrySet()) {
        boolean hasFunction = false;
        for (ModuleFunctionType filter : functionFilter) {
          // The OR short-circuits, so once one filter matches, isFunction is not called for the
          // remaining filters. Results follow the storage map's iteration order.
          hasFunction = hasFunction || filter.isFunction(entry.getValue());
        }
        if (hasFunction) data.add(entry.getValue());
      }
      return data;
    } else return all();
  }
}
