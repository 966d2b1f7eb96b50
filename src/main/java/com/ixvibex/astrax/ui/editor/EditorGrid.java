/*
 * Holds and draws the editor's tile grid as a scene2d actor: a Grid of EditorCell at 16 units per
 * tile, scaled each frame by a Zoomer. resizeGrid must run before anything that reads data,
 * because data stays null until then. loadSatelliteData rebuilds the grid from a SatelliteGrid and
 * counts the placed blocks, and clearData empties the cells again. Each draw call advances the
 * animation clock and the zoom, copies the zoom into the actor's scale, and paints selection
 * highlights, grid lines, cell textures and connector dots. The editor's data layer and the
 * selected tool's preview then go on top. Left and right clicks go to the EditorGridListener, so
 * one must be set before the first click arrives.
 */
package com.ixvibex.astrax.ui.editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;
import com.ixvibex.astrax.editor.Editor;
import com.ixvibex.astrax.editor.placement.Connector;
import com.ixvibex.astrax.editor.placement.DefaultPlacementValidator;
import com.ixvibex.astrax.editor.placement.Orientation;
import com.ixvibex.astrax.editor.toolbox.SelectionTool;
import com.ixvibex.astrax.gfx.ShapeGraphics;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.widgets.Zoomable;
import com.ixvibex.astrax.ui.commons.widgets.Zoomer;
import com.ixvibex.astrax.util.Vector2i;
import com.ixvibex.astrax.util.collections.Grid;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import space.earlygrey.shapedrawer.ShapeDrawer;

public class EditorGrid extends Actor implements Zoomable, ShapeGraphics {
    private Logger logger = Logger.getLogger(getClass().getCanonicalName());
    private boolean showGrid = true;
    private boolean showConnectors = true;
    /**
     * render draws connectors at half this value, so the default 10 gives circles of radius 5.
     */
    private float connectorRadius = 10;

    private ComponentFactory componentFactory;
    private Editor editor;
    /**
     * Reset by resizeGrid and clearData and raised once per filled cell by loadSatelliteData.
     * Otherwise it changes only when callers use increaseBlockCount and decreaseBlockCount.
     */
    private int placedBlocks = 0;
    /**
     * Animation clock that render advances at three times real time; it drives the pulsing
     * selection colour.
     */
    private float time;
    private Zoomer zoomer;
    /**
     * Null until resizeGrid runs; after that every position holds an EditorCell.
     */
    private Grid<EditorCell> data;
    private EditorGridListener editorGridListener;

    public DefaultPlacementValidator placementValidator = new DefaultPlacementValidator();
    private SelectionTool selectionTool;

    public EditorGrid(Editor editor, ComponentFactory componentFactory) {
        this.componentFactory = componentFactory;
        this.editor = editor;
        // The zoom this object tracks becomes the actor's scale on every render.
        zoomer = new Zoomer(2, 2, 5);
        addListener(new ClickListener() {
            @Override
            public boolean scrolled(InputEvent event, float x, float y, float amountX, float amountY) {
                logger.fine("Scrolled");
                zoom(-0.5f * Math.signum(amountY));
                return super.scrolled(event, x, y, amountX, amountY);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                editorGridListener.onGridClicked();
                event.stop();
            }
        });

        // This listener reacts only to the right button and, unlike the left-click listener, does
        // not stop the event.
        addListener(new ClickListener(Input.Buttons.RIGHT) {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                editorGridListener.onGridClicked();
                super.clicked(event, x, y);
            }
        });
    }

    /**
     * True after resizeGrid or clearData, or whenever the decrements have matched the increments.
     */
    public boolean isFirstBlock() {
        return placedBlocks == 0;
    }

    public void increaseBlockCount() {
        placedBlocks++;
    }

    public void decreaseBlockCount() {
        placedBlocks--;
    }

    @Override
    public void zoom(float strength) {
        zoomer.zoom(strength);
    }

    @Override
    public void zoomIn(float strength) {
        zoomer.zoomIn(strength);
    }

    @Override
    public void zoomOut(float strength) {
        zoomer.zoomOut(strength);
    }

    @Override
    public void resetZoom() {
        zoomer.resetZoom();
    }

    @Override
    public float getCurrentZoom() {
        return zoomer.getCurrentZoom();
    }

    public int getWidthInTiles() {
        return data.getWidth();
    }

    public int getHeightInTiles() {
        return data.getHeight();
    }

    /**
     * Builds a new grid of fresh cells instead of resizing in place, so every placed module is
     * dropped. The unscaled actor size is 16 units per tile: 10 by 8 tiles gives 160 by 128.
     */
    public void resizeGrid(int width, int height) {
        data = new Grid<EditorCell>(width, height);
        for (int x = 0; x < data.getWidth(); x++) {
            for (int y = 0; y < data.getHeight(); y++) {
                data.place(x, y, new EditorCell(x, y));
            }
        }
        placedBlocks = 0;
        setSize(width * 16, height * 16);
    }

    public void setSelectionTool(SelectionTool selectionTool) {
        this.selectionTool = selectionTool;
    }

    public void setEditorGridListener(EditorGridListener editorGridListener) {
        this.editorGridListener = editorGridListener;
    }

    public Grid<EditorCell> getData() {
        return data;
    }

    /**
     * Steps once along every Orientation direction and keeps only neighbours that hold a module. A
     * cell is skipped if get yields null or if it has no module. Each AdjacentTile records the
     * direction from the given tile to that neighbour.
     */
    public List<AdjacentTile> findAdjacentTiles(int xTile, int yTile) {
        List<AdjacentTile> adjacentCells = new ArrayList<>();
        for (Orientation orientation : Orientation.values()) {
            EditorCell editorCell = data.get(xTile + orientation.getxDir(), yTile + orientation.getyDir());
            if (editorCell != null && editorCell.module != null) {
                adjacentCells.add(new AdjacentTile(editorCell, orientation));
            }
        }
        return adjacentCells;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        render(batch, componentFactory.getHudRenderContext().getShapeDrawer());
        if (editor.getDataLayer() != null) {
            editor.getDataLayer().render(batch, componentFactory.getHudRenderContext().getShapeDrawer(), getX(), getY(),
                    getScaleX(), getScaleY());
        }
        if (editor.getSelectedTool() != null) {
            editor.getSelectedTool().getCanvasTile().render(batch, componentFactory.getHudRenderContext().getShapeDrawer(),
                    getX(), getY(),
                    getScaleX(), getScaleY(), time);
        }
    }

    public void render(Batch batch, ShapeDrawer shapeDrawer) {
        // Time and zoom advance on each call, so rendering twice in one frame would run the
        // animations twice as fast.
        float delta = Gdx.graphics.getDeltaTime();
        time += delta * 3;
        zoomer.update(delta);
        // From here on every position is the 16-unit tile multiplied by this scale.
        setScale(zoomer.getCurrentZoom(), zoomer.getCurrentZoom());

        // Interpolation.sine maps time onto 0..1 and back, so alpha pulses between 0.2 and 0.7. At
        // time 0 it is 0.2 and at time 1 it is 0.7. One full pulse spans 2 time units, which is
        // about two thirds of a second at the 3x clock.
        shapeDrawer.setColor(Color.GOLD.r, Color.GOLD.g, Color.GOLD.b,
                MathUtils.lerp(0.2f, 0.7f, Interpolation.sine.apply(time)));
        if (selectionTool != null) {
            // Selected entries are tile coordinates: at zoom 2, cell (2,3) becomes a 32 by 32
            // rectangle at getX()+64, getY()+96.
            for (Vector2i selectedCell : selectionTool.getSelected()) {
                shapeDrawer.filledRectangle(getX() + selectedCell.x * 16 * getScaleX(), getY() + selectedCell.y * 16 * getScaleY(),
                        16 * getScaleX(), 16 * getScaleY());
            }
        }

        if (showGrid) {
            shapeDrawer.setDefaultLineWidth(1);
            shapeDrawer.setColor(Color.GRAY.r, Color.GRAY.g, Color.GRAY.b, 0.8f);
            // The loop bounds are width+1 and height+1 so the closing edges get drawn: a grid 4
            // tiles wide needs 5 vertical lines.
            for (int x = 0; x < data.getWidth() + 1; x++) {
                shapeDrawer.line(getX() + x * 16 * getScaleX(), getY(), getX() + x * 16 * getScaleX(),
                        getY() + data.getHeight() * 16 * getScaleY());
                for (int y = 0; y < data.getHeight() + 1; y++) {
                    shapeDrawer.line(getX(), getY() + y * 16 * getScaleY(), getX() + data.getWidth() * 16 * getScaleX(),
                            getY() + y * 16 * getScaleY());
                }
            }
        }

        for (int x = 0; x < data.getWidth(); x++) {
            for (int y = 0; y < data.getHeight(); y++) {
                EditorCell cell = data.get(x, y);
                // Alpha eases 20% of the remaining gap per frame for every cell, even empty ones.
                // Scale eases only for cells with a texture. After a load, alpha goes 0.2, 0.36,
                // 0.488 and scale goes 3, 2.6, 2.28.
                cell.alphaTweening = MathUtils.lerp(cell.alphaTweening, cell.targetAlphaTweening, 0.2f);
                if (cell.region != null) {
                    cell.scaleTweening = MathUtils.lerp(cell.scaleTweening, cell.targetScaleTweening, 0.2f);
                    batch.setColor(cell.color.r, cell.color.g, cell.color.b, cell.alphaTweening);
                    // The origin sits at the tile centre, so scale and rotation pivot around the
                    // middle. The orientation's degrees are negated, which turns them clockwise in
                    // libGDX's counterclockwise convention.
                    batch.draw(cell.region, getX() + x * 16 * getScaleX(), getY() + y * 16 * getScaleY(),
                            16 * getScaleX() / 2, 16 * getScaleY() / 2,
                            16 * getScaleX(), 16 * getScaleY(), cell.scaleTweening, cell.scaleTweening,
                            -cell.orientation.getRotationDegrees());
                }
            }
        }

        // Standard alpha blending lets the translucent connector colour mix with what lies beneath
        // it.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // Draw Connectors
        if (showConnectors) {
            shapeDrawer.setColor(Color.GREEN.r, Color.GREEN.g, Color.GREEN.b, 0.8f);
            for (int x = 0; x < data.getWidth(); x++) {
                for (int y = 0; y < data.getHeight(); y++) {
                    EditorCell cell = data.get(x, y);
                    if (cell.region != null && cell.connector != null) {
                        // The offsets passed are relative to the actor; drawConnector adds getX
                        // and getY itself.
                        drawConnector(shapeDrawer, cell.connector, cell.x * 16 * getScaleX(),
                                cell.y * 16 * getScaleX(), connectorRadius / 2);
                    }
                }
            }
        }
    }

    /**
     * x and y give the tile's lower-left corner relative to the actor. One circle sits at the
     * midpoint of each open edge, so north goes at (8, 16) tile units times the scale, and several
     * edges can be open at once.
     */
    public void drawConnector(ShapeDrawer shapeDrawer, Connector connector, float x, float y, float radius) {
        if (connector.isNorth()) {
            shapeDrawer.circle(getX() + x + 8 * getScaleX(), getY() + y + 16 * getScaleY(), radius);
        }
        if (connector.isEast()) {
            shapeDrawer.circle(getX() + x + 16 * getScaleX(), getY() + y + 8 * getScaleY(), radius);
        }
        if (connector.isSouth()) {
            shapeDrawer.circle(getX() + x + 8 * getScaleX(), getY() + y, radius);
        }
        if (connector.isWest()) {
            shapeDrawer.circle(getX() + x, getY() + y + 8 * getScaleY(), radius);
        }
    }

    /**
     * Resizes to the vessel's size, which resets the block count, then fills a cell for each
     * non-null setting. The connector from copy() is rotated by the orientation's degrees. Cells
     * start at scale 3 and alpha 0.2 with targets of 1, so render shows each loaded block
     * shrinking and fading into place.
     */
    public void loadSatelliteData(SatelliteGrid satelliteGrid) {
        this.resizeGrid(satelliteGrid.vesselSize.width, satelliteGrid.vesselSize.height);
        Grid<SatelliteGrid.SatelliteGridSettings> data = satelliteGrid.getData();
        for (int x = 0; x < data.getWidth(); x++) {
            for (int y = 0; y < data.getHeight(); y++) {
                EditorCell cell = this.data.get(x, y);
                SatelliteGrid.SatelliteGridSettings settings = satelliteGrid.getData().get(x, y);
                if (settings != null) {
                    Connector connector = settings.moduleSettings.connector.copy();
                    connector.rotate(settings.orientation.getRotationDegrees());
                    cell.region = AstraXApp.astraX.getCoreDataPack().getTexture(settings.moduleSettings.textureRegion);
                    cell.module = settings.moduleSettings;
                    cell.connector = connector;
                    cell.orientation = settings.orientation;
                    cell.color = settings.tint;
                    cell.scaleTweening = 3f;
                    cell.targetScaleTweening = 1f;
                    cell.alphaTweening = 0.2f;
                    cell.targetAlphaTweening = 1f;
                    placedBlocks++;
                }
            }
        }
    }

    /**
     * Empties every cell in place and keeps the grid's size. Tween values stay as they are, and
     * cells without a region are no longer drawn.
     */
    public void clearData() {
        placedBlocks = 0;
        for (int x = 0; x < data.getWidth(); x++) {
            for (int y = 0; y < data.getHeight(); y++) {
                EditorCell cell = data.get(x, y);
                cell.region = null;
                cell.module = null;
                cell.connector = null;
                cell.orientation = Orientation.NORTH;
                cell.color = Color.WHITE;
            }
        }
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public boolean isShowConnectors() {
        return showConnectors;
    }

    public void setShowConnectors(boolean showConnectors) {
        this.showConnectors = showConnectors;
    }

    public float getConnectorRadius() {
        return connectorRadius;
    }

    public void setConnectorRadius(float connectorRadius) {
        this.connectorRadius = connectorRadius;
    }

    /**
     * Called on every left or right click on the grid.
     */
    public interface EditorGridListener {
        void onGridClicked();
    }

    /**
     * Pairs a neighbouring cell with the orientation stepped to reach it from the queried tile.
     */
    public static class AdjacentTile {
        public EditorCell cell;
        public Orientation orientation;

        public AdjacentTile(EditorCell cell, Orientation orientation) {
            this.cell = cell;
            this.orientation = orientation;
        }
    }

}
