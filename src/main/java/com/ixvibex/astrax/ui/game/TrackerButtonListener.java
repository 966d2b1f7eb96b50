/*
 * Callbacks for a tracker button being clicked or its target bookmarked.
 */
package com.ixvibex.astrax.ui.game;

import com.ixvibex.astrax.app.datapack.game.DiscoveryTarget;

public interface TrackerButtonListener {
    void onTargetClicked(DiscoveryTarget target, boolean doubleTapped);

    void onTargetBookmarked(DiscoveryTarget target);
}
