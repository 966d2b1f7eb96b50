package com.ixvibex.astrax.game.galaxy;

/**
 * The PositionController controls a given object position.
 * Subclasses may implement this to create specific behaviour.
 */
public class PositionController {

    /**
     * Updates the controller position at the given time
     *
     * @param delta time passed for this update
     */
    public void update(float delta) {
        // subclasses may override this to implement specific behaviours
    }
}
