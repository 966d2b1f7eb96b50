/*
 * Pans the editor grid while the pointer drags, moving it by the pointer's offset from the drag
 * start. The new position is clamped on each axis: the grid may slide left or down by half its
 * scaled size, and right or up to the screen size plus its scaled tile extent.
 */
package com.ixvibex.astrax.ui.editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;

public class EditorGridDragger extends DragListener {

    protected float yMin;
    protected float yMax;
    protected float xMin;
    protected float xMax;
    protected EditorGrid editorGrid;

    public EditorGridDragger(EditorGrid editorGrid) {
        this.editorGrid = editorGrid;
    }

    @Override
    public void drag(InputEvent event, float x, float y, int pointer) {
        super.drag(event, x, y, pointer);

        // Bounds are recomputed on every drag so they follow the current zoom. For example, 10
        // tiles at scale 2 on a 1280-wide screen gives xMax 1280+320=1600 and xMin -160.
        xMax = Gdx.graphics.getWidth() + (editorGrid.getScaleX() * (editorGrid.getWidthInTiles() * 16));
        xMin = -(editorGrid.getScaleX() * (editorGrid.getWidth() / 2));
        yMax = Gdx.graphics.getHeight() + (editorGrid.getScaleY() * (editorGrid.getHeightInTiles() * 16));
        yMin = -(editorGrid.getScaleY() * (editorGrid.getHeight() / 2));
        editorGrid.setPosition(MathUtils.clamp(getDragX() + editorGrid.getX() - getDragStartX(), xMin, xMax),
                MathUtils.clamp(getDragY() + editorGrid.getY() - getDragStartY(), yMin, yMax));
    }
}
