/*
 * Public-field holder for a list of unused IDs and a float usedIDsObjectsFactor, with no logic.
 */
package com.ixvibex.astrax.app.datapack;

import java.util.List;

public class UsageStatistics {
    public List<String> unusedIDs;
    public float usedIDsObjectsFactor;
}
