/*
 * Public data holder pairing a float factor for used IDs with a list of the unused ID strings.
 */
package com.ixvibex.astrax.game;

import java.util.List;

public class UsageStatistics {
    public float usedIDsObjectsFactor;
    public List<String> unusedIDs;
}
