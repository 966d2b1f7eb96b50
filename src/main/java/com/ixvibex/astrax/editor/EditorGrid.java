/*
 * Draws a vessel-building grid as a scene2d actor, tracks the tile under the pointer and forwards
 * clicks to an EditorGridListener. Cells live in a Grid of EditorCell built by resizeGrid or
 * loadSatelliteData, and one of them must run before input or drawing reaches the actor, because
 * the listeners and render read that grid. Pointer movement maps local coordinates to 16-pixel
 * tiles and decides whether the hovered tile is paintable: while no block is placed any empty tile
 * qualifies, otherwise an occupied neighbour must pass the placement validator. Rendering
 * alternates between the batch and a ShapeRenderer, ending and restarting the batch so that grid
 * lines, connector circles and outlines draw over the module textures.
 */
package com.ixvibex.astrax.editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.editor.placement.Connector;
import com.ixvibex.astrax.editor.placement.DefaultPlacementValidator;
import com.ixvibex.astrax.editor.placement.Orientation;
import com.ixvibex.astrax.editor.toolbox.SelectionTool;
import com.ixvibex.astrax.game.galaxy.SatelliteGrid;
import com.ixvibex.astrax.ui.commons.widgets.Zoomable;
import com.ixvibex.astrax.ui.commons.widgets.Zoomer;
import com.ixvibex.astrax.util.Vector2i;
import com.ixvibex.astrax.util.collections.Grid;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class EditorGrid extends Actor implements Zoomable {

    /**
     * Single reused preview of the tile under the pointer: the listeners mutate it, the click
     * callback receives it and render reads it each frame.
     */
    public static class HoverTile {
        public Vector2i location = new Vector2i(0, 0);
        public Orientation orientation = Orientation.NORTH;
        /**
         * Starts with all four sides closed.
         */
        public Connector connector = new Connector(false, false, false, false);
        public Color regionColor = Color.WHITE;
        public TextureRegion region = null;
        /**
         * Hides both the translucent preview texture and the pulsing outline in render.
         */
        public boolean hidden = false;
        /**
         * Recomputed on each mouse move, which also sets regionColor to white or red to match.
         */
        public boolean canPaint = true;
    }

    /**
     * An occupied neighbour together with the direction from the queried tile to it.
     */
    public static class AdjacentTile {
        public EditorCell cell;
        public Orientation orientation;

        public AdjacentTile(EditorCell cell, Orientation orientation) {
            this.cell = cell;
            this.orientation = orientation;
        }
    }

    public interface EditorGridListener {
        void onGridClicked(HoverTile hoverTile);
    }

    private Logger logger = Logger.getLogger(getClass().getCanonicalName());
    private ShapeRenderer shapeRenderer;
    private float time;

    private Grid<EditorCell> data;
    private boolean showGrid = true;
    private boolean showConnectors = true;
    /**
     * Used as-is for the hover tile's connector circles and halved for placed cells; it is not
     * multiplied by the zoom.
     */
    private float connectorRadius = 10f;

    private Zoomer zoomer;

    /**
     * Number of placed modules; zero lets the next block go on any empty tile. resizeGrid and
     * clearData reset it, loadSatelliteData counts loaded modules, and callers keep it current
     * through increaseBlockCount and decreaseBlockCount.
     */
    private int placedBlocks = 0;

    private EditorGridListener editorGridListener;
    private DefaultPlacementValidator placementValidator = new DefaultPlacementValidator();
    private HoverTile hoverTile = new HoverTile();

    private SelectionTool selectionTool;

    public boolean isFirstBlock() {
        return placedBlocks == 0;
    }
    public void increaseBlockCount() {
        placedBlocks++;
    }
    public void decreaseBlockCount() {
        placedBlocks--;
    }

    /**
     * The Zoomer only holds the zoom level; render advances it and applies it as the actor's
     * scale.
     */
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
     * The cell grid is not created here, so resizeGrid or loadSatelliteData must be called before
     * this actor receives input or is drawn.
     */
    public EditorGrid(Skin skin) {
        shapeRenderer = new ShapeRenderer();
        zoomer = new Zoomer(2f, 2f, 5f);

        addListener(new ClickListener() {
            @Override
            public boolean scrolled(InputEvent event, float x, float y, float amountX, float amountY) {
                logger.fine("Scrolled");
                // Each wheel notch is a fixed step whatever its magnitude: positive amountY passes
                // -0.5 and negative amountY passes 0.5.
                zoom(-0.5f * Math.signum(amountY));
                return super.scrolled(event, x, y, amountX, amountY);
            }

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                super.enter(event, x, y, pointer, fromActor);

                // Shows the preview again only when ClickListener reports the pointer over this
                // actor.
                if (isOver()) {
                    hoverTile.hidden = false;
                }
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                if (!isOver()) {
                    hoverTile.hidden = true;
                }
            }

            @Override
            public boolean mouseMoved(InputEvent event, float x, float y) {
                // local coordinates to tile coordinates (16 px tiles)
                hoverTile.location.x = (int) x / 16;
                // Local coordinates undo the actor's scale, so the 16-pixel divisor holds at every
                // zoom; for example x = 37.9 gives (int) 37 / 16 = tile 2.
                hoverTile.location.y = (int) y / 16;

                List<AdjacentTile> adjacentTiles = findAdjacentTiles(hoverTile.location.x, hoverTile.location.y);
                // While no block is placed, any empty tile is allowed regardless of neighbours.
                hoverTile.canPaint = isFirstBlock();

                for (AdjacentTile adjacentCell : adjacentTiles) {
                    // A single neighbour whose connector the validator accepts in that direction
                    // is enough to allow placement.
                    hoverTile.canPaint = hoverTile.canPaint || placementValidator.canPlace(hoverTile.connector, adjacentCell.cell.connector, adjacentCell.orientation);

                    logger.finest("Adjacent Tile @" + adjacentCell.orientation + " can paint " + hoverTile.canPaint);
                }

                // An occupied tile is never paintable, even when its neighbours would allow it.
                hoverTile.canPaint =  hoverTile.canPaint && data.get(hoverTile.location.x, hoverTile.location.y).module == null;
                hoverTile.regionColor = hoverTile.canPaint ? Color.WHITE : Color.RED;

                return super.mouseMoved(event, x, y);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Left clicks hand the shared HoverTile to the listener and stop the event, so
                // ancestor actors do not see it.
                editorGridListener.onGridClicked(hoverTile);
                event.stop();
            }
        });

        addListener(new ClickListener(Input.Buttons.RIGHT) {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Right clicks reach the same callback with the same HoverTile, but this path does
                // not stop the event.
                editorGridListener.onGridClicked(hoverTile);
                super.clicked(event, x, y);
            }
        });
    }

    public void resizeGrid(int width, int height) {
        // Replaces every cell, so placed modules are lost; the block count is reset.
        placedBlocks = 0;
        data = new Grid<EditorCell>(width, height);

        // Fills every position, so no cell inside the bounds is null when render and the listeners
        // read it.
        for (int x = 0; x< data.getWidth(); x++) {
            for (int y=0;y<data.getHeight(); y++) {
                data.place(x, y, new EditorCell(x, y));
            }
        }

        // Size is in unscaled pixels, 16 per tile, so a 10 by 8 grid is 160 by 128 before zoom.
        setSize(width * 16, height * 16);
    }

    public void setSelectionTool(SelectionTool selectionTool) {
        this.selectionTool = selectionTool;
    }

    public void setEditorGridListener(EditorGridListener editorGridListener) {
        this.editorGridListener = editorGridListener;
    }

    public HoverTile getHoverTile() {
        return hoverTile;
    }

    public Grid<EditorCell> getData() {
        return data;
    }

    public void setHoverTileColor(Color color) {
        // mouseMoved overwrites this on the next pointer move.
        this.hoverTile.regionColor = color;
    }

    /**
     * Checks one neighbour per Orientation, offset by its x and y direction; cells that are null
     * or hold no module are skipped, so the list can be empty.
     */
    public List<AdjacentTile> findAdjacentTiles(int xTile, int yTile) {
        List<AdjacentTile> adjacentCells = new ArrayList<AdjacentTile>();

        for (Orientation orientation : Orientation.values()) {
            EditorCell editorCell = data.get(xTile + orientation.getxDir(), yTile + orientation.getyDir());

            if (editorCell != null && editorCell.module != null) adjacentCells.add(new AdjacentTile(editorCell, orientation));
        }
        return adjacentCells;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        render(batch);
    }

    /**
     * Expects the batch to be begun on entry, because it ends and restarts the batch around shape
     * drawing, and leaves it begun on return.
     */
    public void render(Batch batch) {
        float delta = Gdx.graphics.getDeltaTime();

        // time feeds the pulsing alphas below; it grows by 3 per second.
        time+= delta*3f;
        zoomer.update(delta);

        // Updating the zoom before setScale lets a new zoom level take effect in this frame.
        setScale(zoomer.getCurrentZoom(),zoomer.getCurrentZoom());

        if (hoverTile.region != null && !hoverTile.hidden) {
            // The preview is drawn at half alpha, tinted by regionColor, and rotated about its
            // centre by the negated orientation angle.
            batch.setColor(hoverTile.regionColor.r, hoverTile.regionColor.g, hoverTile.regionColor.b, 0.5f);
            batch.draw(hoverTile.region,
                    getX() + hoverTile.location.x * 16 * getScaleX(),
                    getY() + hoverTile.location.y * 16 * getScaleY(),
                    16f * getScaleX()/2, 16f * getScaleY()/2,
                    16f * getScaleX(), 16f * getScaleY(),
                    1, 1,
                    -hoverTile.orientation.getRotationDegrees());
        }

        // The batch must end before the ShapeRenderer begins, because only one of them may draw at
        // a time.
        batch.end();

        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,GL20.GL_ONE_MINUS_SRC_ALPHA);
        // Sharing the batch matrices keeps lines aligned with the textures.
        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        shapeRenderer.setTransformMatrix(batch.getTransformMatrix());
        shapeRenderer.setAutoShapeType(true);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        if (showGrid) {
            shapeRenderer.setColor(Color.GRAY.r, Color.GRAY.g, Color.GRAY.b, 0.8f);
            // width + 1 vertical lines and height + 1 horizontal lines enclose every tile; a 4 by
            // 3 grid needs 5 and 4.
            for (int x = 0; x < data.getWidth()+1; x++) {
                shapeRenderer.line(
                        getX() + x* 16 * getScaleX(), getY(),
                        getX()  + x * 16 * getScaleX(), getY() + data.getHeight() * 16 * getScaleY());

                for (int y=0; y < data.getHeight()+1; y++) {
                    shapeRenderer.line(
                            getX(), getY() + y* 16 * getScaleY(),
                            getX()  + data.getWidth() * 16 * getScaleX(), getY() + y * 16 * getScaleY());
                }
            }
        }


        shapeRenderer.end();
        batch.begin();
        for (int x = 0; x< data.getWidth(); x++) {
            for (int y=0;y<data.getHeight(); y++) {
                EditorCell cell = data.get(x, y);
                // Easing is tied to frames, not to elapsed time: each frame closes 20% of the
                // remaining gap to the target.
                cell.alphaTweening = MathUtils.lerp(cell.alphaTweening, cell.targetAlphaTweening, 0.2f);

                if (cell.region != null) {
                    cell.scaleTweening = MathUtils.lerp(cell.scaleTweening, cell.targetScaleTweening, 0.2f);

                    batch.setColor(Color.WHITE.r, Color.WHITE.g, Color.WHITE.b, cell.alphaTweening);
                    batch.draw(
                            cell.region,
                            getX() + x*16 * getScaleX(),
                            getY() + y*16 * getScaleY(),
                            16f * getScaleX()/2, 16f * getScaleY()/2,
                            16f * getScaleX(), 16f * getScaleY(),
                            cell.scaleTweening, cell.scaleTweening,
                            -cell.orientation.getRotationDegrees());
                }
            }
        }
        batch.end();

        // Blending lets the alpha values below draw translucent lines.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        shapeRenderer.setTransformMatrix(batch.getTransformMatrix());
        shapeRenderer.setAutoShapeType(true);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

        if (showConnectors) {
            shapeRenderer.setColor(Color.GREEN.r, Color.GREEN.g, Color.GREEN.b, 0.8f);

            for (int x = 0; x< data.getWidth(); x++) {
                for (int y=0;y<data.getHeight(); y++) {
                    EditorCell cell = data.get(x, y);
                    if (cell.region != null && cell.connector != null) {
                        // Placed cells draw connectors at half the hover radius; the offsets
                        // exclude getX() and getY() because drawConnector adds them.
                        drawConnector(cell.connector, cell.x* 16 * getScaleX(), cell.y* 16* getScaleX(), connectorRadius/2f);
                    }
                }
            }
        }

        // Interpolation.sine maps time onto (1 - cos(time * PI)) / 2, so this gold alpha cycles
        // between 0.2 and 1 every two thirds of a second.
        shapeRenderer.setColor(Color.GOLD.r, Color.GOLD.g, Color.GOLD.b, MathUtils.lerp(0.2f, 1f, Interpolation.sine.apply(time)));
        // Thick lines apply to the selection and hover outlines; line width returns to 1 after
        // end().
        Gdx.gl.glLineWidth(3f);
        if (selectionTool != null) {
            for (Vector2i selectedCell : selectionTool.getSelected()) {
                shapeRenderer.rect(getX() + selectedCell.x * 16 * getScaleX(), getY() + selectedCell.y * 16 * getScaleY(), 16f * getScaleX(), 16f * getScaleY());
            }
        }

        // The hover outline alpha runs the full 0 to 1 range at 0.7 times the speed of the gold
        // pulse, about once per 0.95 seconds.
        if (!hoverTile.hidden) {
            float tileLocationX =  hoverTile.location.x * 16 * getScaleX();
            float tileLocationY =  hoverTile.location.y * 16 * getScaleX();

            float guideAlpha =  Interpolation.sine.apply(time*0.7f);
            shapeRenderer.setColor(hoverTile.regionColor.r, hoverTile.regionColor.g, hoverTile.regionColor.b, guideAlpha);
            shapeRenderer.rect(getX() + hoverTile.location.x * 16 * getScaleX(), getY() + hoverTile.location.y * 16 * getScaleY(), 16f * getScaleX(), 16f * getScaleY());

            // A blocked tile gets a diagonal from bottom-left to top-right, and its connectors
            // keep regionColor; a paintable tile switches its connectors to cyan.
            if (!hoverTile.canPaint) {
                shapeRenderer.line(
                        getX() + tileLocationX, getY() + tileLocationY,
                        getX() + 16f * getScaleX() + tileLocationX,
                        getY() + 16f * getScaleY() + tileLocationY
                );

            } else {
                shapeRenderer.setColor(Color.CYAN.r, Color.CYAN.g, Color.CYAN.b, guideAlpha);
            }

            drawConnector(hoverTile.connector, tileLocationX, tileLocationY, connectorRadius);
        }

        shapeRenderer.end();


        // Restores line width and blending, then restarts the batch in the state the caller
        // expects.
        Gdx.gl.glLineWidth(1f);

        Gdx.gl.glDisable(GL20.GL_BLEND);
        batch.begin();
    }

    /**
     * x and y are scaled offsets from the actor origin; circles sit at the midpoint of each open
     * side, so north lies at (x + 8 * scale, y + 16 * scale).
     */
    private void drawConnector(Connector connector,float x, float y, float radius) {
        if (connector.isNorth()) shapeRenderer.circle(getX() + x + (16 / 2f) * getScaleX(), getY() + y + 16f * getScaleY(), radius);
        if (connector.isEast()) shapeRenderer.circle(getX() + x + 16f * getScaleX(), getY() + y + (16 / 2f) * getScaleY(), radius);
        if (connector.isSouth()) shapeRenderer.circle(getX() + x + (16 / 2f)  * getScaleX(), getY() + y, radius);
        if (connector.isWest()) shapeRenderer.circle(getX() + x, getY() + y + (16 / 2f) * getScaleY(), radius);
    }

    /**
     * Rebuilds the grid at the vessel size and fills cells that have saved settings; the placed
     * block count follows the loaded modules.
     */
    public void loadSatelliteData(SatelliteGrid satelliteGrid) {
        // resizeGrid sets placedBlocks to zero, so the increments below yield the number of loaded
        // modules.
        resizeGrid(satelliteGrid.vesselSize.width, satelliteGrid.vesselSize.height);
        Grid<SatelliteGrid.SatelliteGridSettings> data = satelliteGrid.getData();

        for (int x = 0; x< data.getWidth(); x++) {
            for (int y=0;y<data.getHeight(); y++) {
                // this.data is the editor grid, while the local data is the saved grid that sets
                // the loop bounds.
                EditorCell cell = this.data.get(x, y);
                SatelliteGrid.SatelliteGridSettings settings = satelliteGrid.getData().get(x, y);

                if (settings != null) {
                    Connector connector = settings.moduleSettings.connector.copy();
                    // The connector returned by copy() is rotated by the saved orientation so its
                    // open sides match the placed direction.
                    connector.rotate(settings.orientation.getRotationDegrees());

                    cell.region = AstraXGame.astraX.getCoreDataPack().getTexture(settings.moduleSettings.textureRegion);
                    cell.module = settings.moduleSettings;
                    cell.connector = connector;
                    cell.orientation = settings.orientation;
                    placedBlocks++;

                    // Loaded modules pop in: scale starts at 3 and alpha at 0.2, and each frame
                    // eases them toward 1, so scale runs 3, 2.6, 2.28 and so on.
                    cell.scaleTweening = 3f;
                    cell.targetScaleTweening = 1f;
                    cell.alphaTweening = 0.2f;
                    cell.targetAlphaTweening = 1f;
                }
            }
        }
    }

    /**
     * Keeps the grid size and cell objects but empties every cell; clearing region stops texture
     * and connector drawing, and the tween values are left as they were.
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
}
