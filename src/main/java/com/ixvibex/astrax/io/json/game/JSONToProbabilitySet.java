/*
 * Parses an entries list of id and weight pairs into a ProbabilitySet of string ids, adding the
 * entries in list order.
 */
package com.ixvibex.astrax.io.json.game;

import com.ixvibex.astrax.util.collections.ProbabilitySet;

import java.util.List;
import java.util.Map;

public class JSONToProbabilitySet extends GameDataJSONConverter<ProbabilitySet<String>, Map> {

    protected JSONToProbabilitySet(DataManager loader) {
        super(loader);
    }

    @Override
    public ProbabilitySet<String> convert(Map input) {
        // Input must be non-null and hold an entries list; neither condition is checked.
        ProbabilitySet<String> probabilitySet = new ProbabilitySet<>();

        List<Map> entries = (List<Map>) input.get("entries");
        for (Map entry : entries) {
            String id = (String) entry.get("id");

            // Any Number is accepted and narrowed, so an integer weight of 3 becomes 3.0f.
            float weight = ((Number) entry.get("weight")).floatValue();
            probabilitySet.addProbability(id, weight);
        }

        return probabilitySet;
    }
}
