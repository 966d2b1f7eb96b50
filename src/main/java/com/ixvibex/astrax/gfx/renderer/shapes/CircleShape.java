/*
 * Draws a circle outline inscribed in the actor's bounds through a ShapeDrawer, using the actor
 * colour and a configurable line width that defaults to three.
 */
package com.ixvibex.astrax.gfx.renderer.shapes;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import space.earlygrey.shapedrawer.ShapeDrawer;

public class CircleShape extends Actor {

    protected ShapeDrawer drawer;
    protected float lineWidth = 3f;

    public CircleShape(ShapeDrawer drawer) {
        this.drawer = drawer;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Alpha comes from parentAlpha alone; the actor colour's own alpha is ignored.
        drawer.setColor(getColor().r, getColor().g, getColor().b, parentAlpha);
        // The width is set on the shared drawer at each draw, so it stays in force for whatever
        // that drawer draws next.
        drawer.setDefaultLineWidth(lineWidth);
        // The radius is half the mean of width and height. Example: a 20x30 actor gets radius 12.5.
        drawer.circle(getX() + getWidth() / 2f, getY() + getHeight() / 2f, (getHeight() + getWidth()) / 4f);
    }
}
