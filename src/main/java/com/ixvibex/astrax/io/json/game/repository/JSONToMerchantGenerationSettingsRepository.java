/*
 * Configures the generic repository converter to produce a MerchantGenerationSettingsRepository,
 * converting each entry with JSONToMerchantGenerationSettings taken from the DataManager.
 */
package com.ixvibex.astrax.io.json.game.repository;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.MerchantGenerationSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.MerchantGenerationSettingsRepository;
import com.ixvibex.astrax.app.repository.GenericJSONRepositoryConverter;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.JSONToMerchantGenerationSettings;

public class JSONToMerchantGenerationSettingsRepository  extends GenericJSONRepositoryConverter<MerchantGenerationSettingsRepository, MerchantGenerationSettings> {

    public JSONToMerchantGenerationSettingsRepository(DataManager loader) {
        super(loader);
        // Both the instance converter and the repository class are set here, so the base converter
        // has everything it needs before the first conversion.
        setInstanceConverter(getLoader().getConverter(JSONToMerchantGenerationSettings.class));
        setRepositoryClass(MerchantGenerationSettingsRepository.class);
    }

}
