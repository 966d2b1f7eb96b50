package com.ixvibex.astrax.ui.editor.tools;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvibex.astrax.ui.editor.EditorGrid;
import com.ixvibex.astrax.util.Vector2i;

import space.earlygrey.shapedrawer.ShapeDrawer;

/**
 * Basic user interface class for the editor grid.
 * Provides top level functionality for highlighting current tile by the mouse cursor.
 *
 * @see EditCanvasTile
 * @see EditorGrid
 */
public class CanvasTile extends ClickListener {

    /**
     * A tile is an input listener, not an actor; it highlights the grid cell under the cursor.
     */
    protected EditorGrid parent;
    public Vector2i location;

    public Color color;

    /**
     * Set by subclasses to mark whether the cell under the cursor accepts a module.
     */
    public boolean canPaint;
    public boolean hidden;
    public boolean active;

    public CanvasTile(EditorGrid parent) {
        this.parent = parent;

        color = Color.WHITE;
        location = new Vector2i(0, 0);
        hidden = false;
        active = false;
    }

    /**
     * Returns mandatory parent object, which is a grid the tile belongs to.
     *
     * @return EditorGrid object.
     */
    public EditorGrid getParent() {
        return parent;
    }

    /**
     * This method is invoked on every frame by the grid owner. We draw tile outline if it needs to.
     *
     * @param batch  Batch object.
     * @param shapes ShapeDrawer object.
     * @param x      Horizontal position within the group.
     * @param y      Vertical position within the group.
     * @param scaleX Scale of a tile in horizontal direction. Same as zoom factor.
     * @param scaleY Scale of a tile in vertical direction. Same as zoom factor.
     * @param tick   Universal time.
     */
    public void render(Batch batch, ShapeDrawer shapes, float x, float y, float scaleX, float scaleY, float tick) {
        // Inactive tiles ignore input and are never drawn; hidden only turns off drawing while the
        // cursor is away.
        if (hidden || !active) {
            return;
        }

        // The sine curve of the time value makes the outline alpha pulse smoothly.
        float alpha = Interpolation.sine.apply(tick * 0.7f);

        shapes.setColor(color.r, color.g, color.b, alpha);
        shapes.setDefaultLineWidth(3.0f);
        // Each cell is 16 units across, scaled by the zoom factor. For example, cell (2,1) at
        // scale 2 is drawn at x+64, y+32 with size 32.
        shapes.rectangle(x + location.x * 16 * scaleX, y + location.y * 16 * scaleY, 16 * scaleX, 16 * scaleY);
    }

    public void setParent(EditorGrid parent) {
        this.parent = parent;
    }

    /**
     * Invoked when mouse enters the area of the tile.
     *
     * @param event     InputEvent object.
     * @param x         Horizontal location of the cursor within the area of the grid.
     * @param y         Vertical location of the cursor within the area of the grid.
     * @param pointer   The ID of the mouse pointer that moved onto the actor.
     * @param fromActor May be null.
     */
    @Override
    public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
        super.enter(event, x, y, pointer, fromActor);

        // Enter and exit only toggle hidden while the tile is active.
        if (!active) {
            return;
        }
        if (isOver()) {
            hidden = false;
        }
    }

    /**
     * Invoked when mouse leaves the area of the tile.
     *
     * @param event   InputEvent object.
     * @param x       Horizontal location of the cursor within the area of the grid.
     * @param y       Vertical location of the cursor within the area of the grid.
     * @param pointer The ID of the mouse pointer that moved out of the actor. -1 if no pointer is over the actor.
     * @param toActor May be null. If non-null this is the actor that will receive touchEnter
     *                (if any) after this call. See Stage#addTouchFocus(EventListener, Actor, EventListener, Actor, int,
     *                int) for more information.
     */
    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);

        if (!active) {
            return;
        }
        if (!isOver()) {
            hidden = true;
        }
    }

    /**
     * Invoked when mouse moves across the grid area. Locates mouse cursor within the grid.
     *
     * @param event InputEvent object
     * @param x     Horizontal location of the cursor within the area of the grid.
     * @param y     Vertical location of the cursor within the area of the grid.
     * @return True if the event should be consumed by the actor
     */
    @Override
    public boolean mouseMoved(InputEvent event, float x, float y) {
        if (!active) {
            return false;
        }
        // Each cast applies to the coordinate before the division, so x=37.9 gives 37/16=2.
        // Negative coordinates round toward zero, so both -1 and 1 give cell 0.
        location.x = (int) x / 16;
        location.y = (int) y / 16;

        return super.mouseMoved(event, x, y);
    }
}
