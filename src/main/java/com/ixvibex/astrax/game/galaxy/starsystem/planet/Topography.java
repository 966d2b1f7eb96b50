/*
 * Holds a planet's depth, height, erosion and availability, and merges another Topography in
 * through combine, which changes and returns this object. The defaults of Integer.MAX_VALUE for
 * depth and Integer.MIN_VALUE for height act as neutral starting points for min and max. A fresh
 * instance combined with another therefore takes that other's extremes unchanged. Once
 * availability turns false, all values are zeroed and later combines do nothing.
 */
package com.ixvibex.astrax.game.galaxy.starsystem.planet;

public class Topography extends PlanetMetadata {
    /**
     * In kilometers.
     */
    protected Integer maxDepth = Integer.MAX_VALUE;
    /**
     * In kilometers.
     */
    protected Integer maxHeight = Integer.MIN_VALUE;
    protected Float erosionRate = 0f;

    /**
     * When this boolean is false, it means the planet is not available for characters.
     */
    protected Boolean available = true;


    public Topography() {

    }

    /**
     * Leaves available at its default of true.
     */
    public Topography(int maxDepth, int maxHeight, float erosionRate) {
        this.maxDepth = maxDepth;
        this.maxHeight = maxHeight;
        this.erosionRate = erosionRate;
    }

    public Topography combine(Topography otherContent) {
        // Once unavailable, the zeroed values are frozen and further merges are ignored.
        if (!available)
            return this;

        // Keeps the smaller depth; for example, 5 and 3 give 3.
        if (otherContent.maxDepth != null)
            maxDepth = Math.min(otherContent.maxDepth, maxDepth);
        // Keeps the larger height; for example, 2 and 8 give 8.
        if (otherContent.maxHeight != null)
            maxHeight = Math.max(otherContent.maxHeight, maxHeight);
        if (otherContent.erosionRate != null)
            erosionRate += otherContent.erosionRate;
        // Logical AND, so a single unavailable source makes the result unavailable.
        if (otherContent.available != null)
            available = available &&
                        otherContent.available;


        // Zeroing here lets an unavailable result report 0 rather than a merged extreme or a
        // leftover MAX_VALUE or MIN_VALUE default.
        if (!available) {
            maxDepth = 0;
            maxHeight = 0;
            erosionRate = 0f;
        }

        return this;
    }

    public Boolean getAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public Integer getMaxDepth() {
        return maxDepth;
    }

    public void setMaxDepth(Integer maxDepth) {
        this.maxDepth = maxDepth;
    }

    public Integer getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(Integer maxHeight) {
        this.maxHeight = maxHeight;
    }

    public Float getErosionRate() {
        return erosionRate;
    }

    public void setErosionRate(Float erosionRate) {
        this.erosionRate = erosionRate;
    }

    @Override
    public String toString() {
        return "Topography{" +
               "maxDepth=" + maxDepth + " km" +
               ", maxHeight=" + maxHeight + " km" +
               ", erosionRate=" + erosionRate +
               ", available=" + available +
               '}';
    }
}
