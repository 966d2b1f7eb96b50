/*
 * Loads every trader from one JSON text into a TraderSettingsRepository. The text is parsed to a
 * map whose top-level keys are trader ids, and each value is handed to JSONToTraderSettings. Each
 * result is stored under its key, with its id set to that key. convert fills a fresh repository,
 * while convertAndStore adds into one the caller supplies.
 */
package com.ixvibex.astrax.io.json.game.repository;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.TraderSettingsRepository;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.trade.TraderSettings;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.JSONToTraderSettings;
import com.ixvibex.astrax.io.json.game.RepositoryJSONConverter;

import java.util.Map;
import java.util.logging.Level;

import org.json.JSONObject;

/**
 * <tt>JSONToTraderSettingsRepository</tt> parses the JSON that holds all the Trader Settings
 * and stores them in a repository keyed by trader id.
 */
public class JSONToTraderSettingsRepository extends RepositoryJSONConverter<TraderSettingsRepository,String> {

    /**
     * Obtained once from the loader in the constructor and reused for every trader entry.
     */
    private JSONToTraderSettings traderSettingsConverter;
    /**
     * Default Constructor. It just calls super.
     *
     * @param loader
     */
    protected JSONToTraderSettingsRepository(DataManager loader) {
        super(loader);

        //Get the converter used for each trader entry.
        traderSettingsConverter = loader.getLoadedConverter(JSONToTraderSettings.class);
    }

    @Override
    public TraderSettingsRepository convert(String input){
        TraderSettingsRepository repository = new TraderSettingsRepository();
        convertAndStore(repository,input);
        return repository;
    }

    @Override
    public void convertAndStore(TraderSettingsRepository repositoryStore,final String input) {
        Map<String,Object> traderMap = new JSONObject(input).toMap();
        int loaded=0;
        for (String trader : traderMap.keySet()) {
            Map regionProperties = (Map)traderMap.get(trader);
            TraderSettings settings = traderSettingsConverter.convert(regionProperties);

            // Entries that convert to null are logged and skipped, so the logged count covers only
            // stored traders; an entry whose conversion throws stops the whole load instead.
            if (settings != null) {
                settings.id = trader;
                repositoryStore.add(trader, settings);
                loaded++;
            } else {
                logger.log(Level.WARNING, "Could not load Trader: " + trader);
            }
        }
        logger.log(Level.INFO, "Loaded {0} Trader Settings", loaded);
    }
}
