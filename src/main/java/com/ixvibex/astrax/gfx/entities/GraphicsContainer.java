/*
 * Group that tracks one current graphics child: setting a new one removes the previous one from
 * its parent, and passing null only clears it.
 */
package com.ixvibex.astrax.gfx.entities;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class GraphicsContainer<G extends Actor> extends Group {
    protected G graphics;

    public G getGraphics() {
        return graphics;
    }

    public void setGraphics(G graphics) {
        if (this.graphics != null) {
            this.graphics.remove();
        }
        this.graphics = graphics;
        if (graphics == null) {
            return;
        }
        addActor(graphics);
    }
}
