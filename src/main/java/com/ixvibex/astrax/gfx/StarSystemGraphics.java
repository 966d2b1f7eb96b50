/*
 * Star system graphic that adds an optional sun graphic when it is constructed, and that refuses
 * to add itself as its own child actor and logs a warning instead.
 */
package com.ixvibex.astrax.gfx;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystem;

import java.util.logging.Logger;

public class StarSystemGraphics extends AbstractGraphics<StarSystem> {
    Logger logger = Logger.getLogger(getClass().getCanonicalName());
    private AbstractGraphics sun;

    public StarSystemGraphics(AbstractGraphics sun) {
        this.sun = sun;

        // A null sun is stored but never added.
        if (sun != null) {
            addToGraphics(sun);
        }
    }

    public StarSystemGraphics() {
    }

    @Override
    public void addActor(Actor actor) {
        if (!equals(actor)) {
            super.addActor(actor);
        } else {
            logger.warning("Trying to add actor to itself! Affected actor: StarSystem");
        }
    }
}
