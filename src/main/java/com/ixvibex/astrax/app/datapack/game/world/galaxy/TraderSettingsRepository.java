/*
 * Declares the repository of TraderSettings entries on top of GenericRepository's storage. The
 * annotation names JSONToTraderSettingsRepository as the class that fills it from JSON data.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.trade.TraderSettings;
import com.ixvibex.astrax.app.repository.GenericRepository;
import com.ixvibex.astrax.io.json.game.JSONDataSource;
import com.ixvibex.astrax.io.json.game.repository.JSONToTraderSettingsRepository;

@JSONDataSource(JSONToTraderSettingsRepository.class)
public class TraderSettingsRepository extends GenericRepository<TraderSettings> {

}
