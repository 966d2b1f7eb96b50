/*
 * Turns one parsed JSON map into an OrbitalBeltSettings. The two required keys are checked in
 * order and fail fast. The probability set goes through the JSONToProbabilitySet converter taken
 * from the shared DataManager. Each optional key is copied only when present, so absent keys leave
 * whatever a new OrbitalBeltSettings holds.
 */
package com.ixvibex.astrax.io.json.game.generator;

import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.OrbitalBeltSettings;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.GameDataJSONConverter;
import com.ixvibex.astrax.io.json.game.JSONToProbabilitySet;
import com.ixvibex.astrax.util.JSONUtils;

import java.util.Map;

/**
 * Reads an asteroid belt: "allowedSubtypes" (a probability set of asteroid settings IDs) and
 * "density" are required and raise E2005 when missing; "chunkDensity", "chunkNames", "colors" and
 * the radii are optional. The radii are normally set when the belt is placed in its system.
 */
public class JSONToOrbitalBeltSettings extends GameDataJSONConverter<OrbitalBeltSettings, Map> {

    protected JSONToOrbitalBeltSettings(DataManager loader) {
        super(loader);
    }

    @Override
    public OrbitalBeltSettings convert(Map input) {
        // A null map yields null rather than an error, so callers must be ready for a null belt.
        if (input == null) {
            return null;
        }

        OrbitalBeltSettings settings = new OrbitalBeltSettings();

        // allowedSubtypes is checked before density, so a map missing both reports
        // allowedSubtypes; the half-filled settings object is dropped when the exception is
        // thrown.
        if (!input.containsKey("allowedSubtypes")) {
            throw new AstraXException(AstraXException.ErrorCode.E2005, "allowedSubtypes");
        }
        JSONToProbabilitySet probabilitySetConverter = getLoader().getConverter(JSONToProbabilitySet.class);
        // The value is cast to Map, so a non-object value here fails with a ClassCastException
        // instead of E2005.
        settings.allowedSubtypes = probabilitySetConverter.convert((Map) input.get("allowedSubtypes"));

        if (!input.containsKey("density")) {
            throw new AstraXException(AstraXException.ErrorCode.E2005, "density");
        }
        settings.density = JSONUtils.toFloat(input.get("density"));

        if (input.containsKey("chunkDensity")) {
            settings.chunkDensity = JSONUtils.toFloat(input.get("chunkDensity"));
        }
        if (input.containsKey("chunkNames")) {
            settings.chunkNames = JSONUtils.toStringList(input.get("chunkNames"));
        }
        if (input.containsKey("colors")) {
            settings.colors = JSONUtils.toStringList(input.get("colors"));
        }
        // The radii go through setters instead of direct field writes, and each is read on its
        // own, so a map may give one radius without the other.
        if (input.containsKey("orbitMinRadius")) {
            settings.setOrbitMinRadius(JSONUtils.toFloat(input.get("orbitMinRadius")));
        }
        if (input.containsKey("orbitMaxRadius")) {
            settings.setOrbitMaxRadius(JSONUtils.toFloat(input.get("orbitMaxRadius")));
        }

        return settings;
    }
}
