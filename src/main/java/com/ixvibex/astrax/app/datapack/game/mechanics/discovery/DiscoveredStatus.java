package com.ixvibex.astrax.app.datapack.game.mechanics.discovery;

import com.badlogic.gdx.graphics.Color;

public enum DiscoveredStatus {

    /**
     * Declaration order matters: isOf compares ordinals, so DISCOVERED ranks highest and UNKNOWN
     * lowest. Reordering these constants changes every isOf result.
     */
    DISCOVERED(Color.GREEN), REGISTERED(Color.GOLD), UNKNOWN(Color.GRAY);

    private Color color;

    DiscoveredStatus(Color color) {
        this.color = color;
    }

    /**
     * Provides the color that is generally given to discovery status.
     *
     * @return The color for the status.
     */
    public Color getColor() {
        return this.color;
    }

    /**
     * Checks whether this status is at least as significant as the provided one.
     *
     * @param status The status to compare against.
     * @return True if this status is higher than or equal to the provided one.
     */
    public boolean isOf(DiscoveredStatus status) {
        // A lower ordinal means more significant. For example, DISCOVERED.isOf(REGISTERED) is 0 <=
        // 1, which is true.
        return this.ordinal() <= (status.ordinal());
    }
}
