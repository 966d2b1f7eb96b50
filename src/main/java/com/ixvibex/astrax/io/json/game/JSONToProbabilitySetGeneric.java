/*
 * Parses a weighted list into a ProbabilitySet of any type. The object map of each entry goes
 * through the injected entry converter, and its weight is added alongside the result.
 */
package com.ixvibex.astrax.io.json.game;

import com.ixvibex.astrax.util.collections.ProbabilitySet;

import java.util.List;
import java.util.Map;

public class JSONToProbabilitySetGeneric<T> extends GameDataJSONConverter<ProbabilitySet<T>, Map> {

    /**
     * Must be set through setEntryConverter before convert is called; otherwise convert fails on
     * the first entry.
     */
    protected GameDataJSONConverter<T, Map> entryConverter;

    public JSONToProbabilitySetGeneric(DataManager loader) {
        super(loader);
    }

    public void setEntryConverter(GameDataJSONConverter<T, Map> entryConverter) {
        this.entryConverter = entryConverter;
    }

    @Override
    public ProbabilitySet<T> convert(Map input) {
        ProbabilitySet<T> probabilitySet = new ProbabilitySet<>();

        List<Map> entries = (List<Map>) input.get("entries");
        for (Map entry : entries) {
            T converted = entryConverter.convert((Map) entry.get("object"));
            // The weight accepts any Number and is narrowed to float.
            float weight = ((Number) entry.get("weight")).floatValue();
            probabilitySet.addProbability(converted, weight);
        }

        return probabilitySet;
    }

}
