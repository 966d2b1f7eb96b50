/*
 * Topography holds surface depth, height and erosion values and merges others in through combine.
 * combine keeps the lower depth and the higher height and sums the erosion rates. Availability is
 * ANDed in; once it is false the values are zeroed and each later combine returns at once, so the
 * values stay at zero.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.planet;

public class Topography {
    /**
     * MAX_VALUE and MIN_VALUE are the identity values of min and max, so a fresh Topography
     * combined with another takes on its depth and height.
     */
    protected Integer maxDepth = Integer.MAX_VALUE; // Relative to the surface, in km
    protected Integer maxHeight = Integer.MIN_VALUE; // Relative to the surface, in km
    protected Float erosionRate = 0F;
    protected Boolean available = true; // When false, combining zeroes the topography values

    public Topography() {
    }

    public Topography(int maxDepth, int maxHeight, float erosionRate) {
        this.maxDepth = maxDepth;
        this.maxHeight = maxHeight;
        this.erosionRate = erosionRate;
    }

    public Topography combine(Topography settings) {
        // An instance that was already unavailable before any combine keeps its current values,
        // because only this early return is reached and the zeroing below is skipped.
        if (!available) {
            return this;
        }

        // The most extreme depth and height values are kept.
        if (settings.maxDepth != null) {
            // For example, depths 11 and 8 give 8, and heights 3 and 5 give 5.
            maxDepth = Math.min(settings.maxDepth, maxDepth);
        }

        if (settings.maxHeight != null) {
            maxHeight = Math.max(settings.maxHeight, maxHeight);
        }

        if (settings.erosionRate != null) {
            erosionRate = erosionRate + settings.erosionRate;
        }

        if (settings.available != null) {
            available = available && settings.available;
        }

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
