package com.ixvibex.astrax.ui.editor.tools;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.ixvibex.astrax.editor.placement.Connector;
import com.ixvibex.astrax.editor.placement.Orientation;
import com.ixvibex.astrax.editor.toolbox.SpacecraftCell;
import com.ixvibex.astrax.ui.editor.EditorGrid;

import java.util.List;

import space.earlygrey.shapedrawer.ShapeDrawer;

/**
 * User interface for the editor grid. Provides top down view of a spacecraft in the editor.
 *
 * @see EditorGrid
 */
public class EditCanvasTile extends CanvasTile {

    /**
     * The tile starts with no open sides; it only gets the connector of the selected module
     * through apply.
     */
    public Connector connector;

    public TextureRegion region;
    public Orientation orientation;
    public Color moduleColor;

    public EditCanvasTile(EditorGrid parent) {
        super(parent);

        connector = new Connector(false, false, false, false);

        region = null;
        orientation = Orientation.NORTH;
        moduleColor = Color.WHITE;
    }

    public void apply(SpacecraftCell sbe) {
        this.region = sbe.region;
        this.orientation = sbe.orientation;
        // The connector is copied so the preview cannot change the palette entry.
        this.connector = sbe.connector.copy();
        this.moduleColor = sbe.color;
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
    @Override
    public void render(Batch batch, ShapeDrawer shapes, float x, float y, float scaleX, float scaleY, float tick) {

        if (hidden || !active) {
            return;
        }

        // These offsets are relative to the grid; the group origin x and y is added when drawing.
        float posX = location.x * 16 * scaleX;
        float posY = location.y * 16 * scaleY;

        float alpha = Interpolation.sine.apply(tick * 0.7f);

        if (region != null) {
            // The module sprite is drawn at half opacity, tinted with the current highlight
            // colour, which turns red where the module cannot be placed.
            batch.setColor(this.color.r, this.color.g, this.color.b, 0.5f);
            batch.draw(region,
                    x + location.x * 16 * scaleX,
                    y + location.y * 16 * scaleY,
                    16 * scaleX / 2,
                    16 * scaleY / 2,
                    16 * scaleX,
                    16 * scaleY,
                    1, 1, -orientation.getRotationDegrees());
        }

        shapes.setDefaultLineWidth(3.0f);

        shapes.setColor(this.color.r, this.color.g, this.color.b, alpha * 0.5f);
        shapes.filledRectangle(
                x + location.x * 16 * scaleX,
                y + location.y * 16 * scaleY,
                16 * scaleX, 16 * scaleY);

        shapes.setColor(this.color.r, this.color.g, this.color.b, alpha);
        shapes.rectangle(
                x + location.x * 16 * scaleX,
                y + location.y * 16 * scaleY,
                16 * scaleX, 16 * scaleY);

        if (!canPaint) {
            // A cross over the cell marks a position where the module cannot be placed.
            shapes.line(x + posX, y + posY, x + posX + 16 * scaleX, y + posY + 16 * scaleY);
            shapes.line(x + posX + 16 * scaleX, y + posY, x + posX, y + posY + 16 * scaleY);
        }

        if (connector != null) {
            // The grid offsets are passed without the group origin, unlike the shapes drawn above.
            parent.drawConnector(shapes, connector, posX, posY, parent.getConnectorRadius());
        }
    }

    /**
     * Invoked when mouse moves across the grid area. Locates mouse cursor and highlights tile. And also check
     * if we can paint in this location.
     *
     * @param event InputEvent object
     * @param x     Horizontal location of the cursor.
     * @param y     Vertical location of the cursor.
     * @return True if the event should be consumed by the actor
     */
    @Override
    public boolean mouseMoved(InputEvent event, float x, float y) {
        if (!active) {
            return false;
        }

        boolean ret = super.mouseMoved(event, x, y);

        List<EditorGrid.AdjacentTile> adjacentTiles = parent.findAdjacentTiles(location.x, location.y);

        // The first block may go anywhere. After that, at least one neighbour must accept the
        // connector with its orientation, and the cell itself must be empty.
        canPaint = parent.isFirstBlock();
        for (EditorGrid.AdjacentTile cell : adjacentTiles) {
            canPaint = canPaint || parent.placementValidator.canPlace(connector, cell.cell.connector, cell.orientation);
        }
        // The location is not checked against the grid size before this lookup.
        canPaint = canPaint && parent.getData().get(location.x, location.y).module == null;

        // Red marks a cell where the module cannot be placed; otherwise the module colour is used.
        color = canPaint ? moduleColor : Color.RED;

        return ret;
    }
}
