/*
 * Contract for a button that tracks one discovery target: it shows a name, a distance and a
 * rotatable, colourable icon pointer, and forwards clicks to a TrackerButtonListener.
 */
package com.ixvibex.astrax.ui.game;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.DiscoveryTarget;
import com.ixvibex.astrax.ui.commons.buttons.Button;

public interface TrackerButton extends Button {

    void setDisplay(EntityID id, String name, String distance, String icon);
    void setDisplay(String icon);
    void setIconColor(Color color);
    void setPointerRotation(float angle);
    void setTrackerButtonListener(TrackerButtonListener listener);
    void setDiscoveryTarget(DiscoveryTarget target);
    DiscoveryTarget getDiscoveryTarget();
}
