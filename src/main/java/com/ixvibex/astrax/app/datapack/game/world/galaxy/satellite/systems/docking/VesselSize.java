/*
 * Vessel size classes, each with a width and a height. fitsInto compares both dimensions.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking;

public enum VesselSize {
    TINY(7, 3), SMALL(9, 5), MEDIUM(14, 9), LARGE(20, 16);

    public final int width;
    public final int height;

    VesselSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public String getIcon() {
        // TINY and SMALL share the small icon.
        switch (this) {
            case SMALL:
            case TINY:
                return "icon_vessel_small";
            case MEDIUM:
                return "icon_vessel_medium";
            case LARGE:
                return "icon_vessel_large";
            default:
                return "";
        }
    }

    /**
     * Overi či daný vessel size je vhodnzý pre rozmery otherSize
     *
     * @param otherSize - porovnava voci danej velkosti
     */
    public boolean fitsInto(VesselSize otherSize) {
        // Both dimensions must fit. SMALL (9,5) fits MEDIUM (14,9), MEDIUM does not fit SMALL, and
        // every size fits itself.
        return this.width <= otherSize.width && this.height <= otherSize.height;
    }
}
