/*
 * Discovery states, each carrying a display colour and ranked by declaration order.
 */
package com.ixvibex.astrax.game.discovery;

import com.badlogic.gdx.graphics.Color;

public enum DiscoveredStatus {
    DISCOVERED(Color.GREEN),
    REGISTERED(Color.GOLD),
    UNKNOWN(Color.GRAY);

    private Color color;

    DiscoveredStatus(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }

    /**
     * Lower ordinals rank higher. DISCOVERED(0).isOf(REGISTERED(1)) is true because 0 <= 1, while
     * UNKNOWN(2).isOf(REGISTERED) is false.
     */
    public boolean isOf(DiscoveredStatus status) {
        return ordinal() <= status.ordinal();
    }
}
