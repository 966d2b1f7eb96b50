/*
 * Plain data record for one discoverable thing, with public fields for its identity, points,
 * rarity, classification and display text. Nested enums hold the rarity tiers and the categories.
 */
package com.ixvibex.astrax.app.datapack.game.world;

public class Discovery {

    public enum Rarity {
        COMMON(1.0f),
        UNCOMMON(1.2f),
        RARE(1.5f),
        EPIC(2.0f),
        LEGENDARY(3.0f),
        UNIQUE(1.5f);

        /**
         * Scaling factor for each tier. UNIQUE uses 1.5, the same as RARE, so the value does not
         * grow with declaration order.
         */
        private final float multiplier;

        Rarity(float multiplier) {
            this.multiplier = multiplier;
        }

        public float getMultiplier() {
            return multiplier;
        }
    }

    public enum Classification {
        OTHER,
        SECTOR,
        STAR,
        SPACECRAFT,
        ASTEROID,
        BELT,
        PLANET_TRAIT,
        RUINS,
        WRECK,
        ANOMALY,
        SPECIES,
        FOSSIL
    }

    public int id;
    public Integer parentId;
    public String entityId;
    public int discoveryPoints;
    public String type;
    public String subtype;
    public Rarity rarity;
    public String icon;
    public String name;
    public Classification classification;
    public String description;
    public Integer starSystemId;
    /**
     * Marked transient, so Java serialization skips it, as does Gson, which excludes transient
     * fields by default.
     */
    public transient float discoveredFactor;
}
