/*
 * Turns one parsed satellite definition into a SatelliteSettings and returns null for null input.
 * The keys id, possibleMerchants and the fileLocation/filePath pair are required, and a missing
 * one throws AstraXException with code E2005 naming that field. The keys name or namePattern, and
 * tags, are optional. The JSONToProbabilitySet converter is fetched once in the constructor and
 * reused for the merchant table on every call.
 */
package com.ixvibex.astrax.io.json.game.generator;

import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteSettings;
import com.ixvibex.astrax.io.AstraXFiles;
import com.ixvibex.astrax.io.FileHandler;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.GameDataJSONConverter;
import com.ixvibex.astrax.io.json.game.JSONToProbabilitySet;
import com.ixvibex.astrax.util.JSONUtils;

import java.util.Map;

public class JSONToSatelliteSettings extends GameDataJSONConverter<SatelliteSettings, Map> {

    private JSONToProbabilitySet jsonToProbabilitySet;

    protected JSONToSatelliteSettings(DataManager loader) {
        super(loader);
        // The lookup happens at construction time, so it depends on what the DataManager can
        // supply at that moment, not when convert runs.
        jsonToProbabilitySet = getLoader().getConverter(JSONToProbabilitySet.class);
    }

    /**
     * Converts the given fromItem into a new instance of the targetClass ({@link SatelliteSettings}).
     *
     * @param fromItem The item to get converted.
     * @return The converted input.
     */
    @Override
    public SatelliteSettings convert(Map fromItem) {
        if (fromItem == null) {
            return null;
        }

        SatelliteSettings item = new SatelliteSettings();

        if (fromItem.containsKey("id")) {
            item.id = (String) fromItem.get("id");

            // If both name and namePattern are present, only name is stored and namePattern is
            // ignored.
            if (fromItem.containsKey("name")) {
                item.name = (String) fromItem.get("name");
            } else if (fromItem.containsKey("namePattern")) {
                item.namePattern = JSONUtils.toStringList(fromItem.get("namePattern"));
            }

            if (fromItem.containsKey("possibleMerchants")) {
                item.possibleMerchants = jsonToProbabilitySet.convert((Map<String, Object>) fromItem.get("possibleMerchants"));
            } else {
                throw new AstraXException(AstraXException.ErrorCode.E2005, "possibleMerchants");
            }

            // Both keys must be present. The file reference is built from a null first argument,
            // the filePath string and the location enum parsed from fileLocation.
            if (fromItem.containsKey("fileLocation") && fromItem.containsKey("filePath")) {
                final FileHandler.FileLocation fileLocation = JSONUtils.toEnum(FileHandler.FileLocation.class, fromItem.get("fileLocation"));
                final String filePath = ((String) fromItem.get("filePath"));
                item.fileLocation = new AstraXFiles.AstraXFile(null,filePath,fileLocation);
            } else {
                throw new AstraXException(AstraXException.ErrorCode.E2005, "fileLocation / filePath");
            }

            if (fromItem.containsKey("tags")) {
                item.tags = JSONUtils.toStringList(fromItem.get("tags"));
            }

        } else {
            // The checks run in order: a missing id is reported before anything else, and missing
            // possibleMerchants is reported before a missing file location.
            throw new AstraXException(AstraXException.ErrorCode.E2005, "id");
        }

        return item;
    }

}
