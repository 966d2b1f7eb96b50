/*
 * A scene2d group that draws a Grid of tiles in square cells, with optional grid lines, a pulsing
 * outline around the selected tile and a pulsing fill under the hovered tile. A click listener
 * converts touch-up coordinates into tile indices for selectTile. selectTile toggles or moves the
 * selection, plays the style's sound and fires a ChangeEvent. draw calls render every frame, and
 * render advances the shared time value that drives both pulses. data must be assigned before the
 * first draw, since render reads its size and every tile.
 */
package com.ixvibex.astrax.ui.commons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Pools;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.util.Vector2i;
import com.ixvibex.astrax.util.collections.Grid;

import java.util.logging.Logger;

import space.earlygrey.shapedrawer.ShapeDrawer;

public class GridComponent<G extends GridComponent.GridTile> extends Group {
    private Logger logger = Logger.getLogger(getClass().getCanonicalName());

    protected ComponentFactory componentFactory;
    /**
     * Cell edge in local units before scaling; every drawn position multiplies by this and by the
     * actor scale.
     */
    protected int tileSize = 16;
    protected boolean showGrid = true;
    protected GridComponentStyle style;
    /**
     * Animation clock, advanced in render by three times the frame delta.
     */
    protected float time;
    /**
     * Growth of the selection outline, recomputed each frame in the range 0 to 15.
     */
    protected int bounce = 0;

    protected Grid<G> data;

    /**
     * Null when nothing is selected; selectTile moves this instance in place rather than replacing
     * it.
     */
    protected com.ixvibex.astrax.util.Vector2i selectedTile;
    protected HoverTile hoverTile;

    public class HoverTile extends ClickListener {
        public Vector2i location = new Vector2i(0, 0);
        /**
         * Replaced by the style's hoverTileColor in setStyle.
         */
        public Color color = Color.PURPLE;

        public void render (Batch batch, ShapeDrawer shapeDrawer, float time) {
            // Interpolation.sine maps its input through (1 - cos(a*PI))/2, so the alpha swings
            // between 0 and 1. At 0.7 times a clock running at 3 per second, one full pulse takes
            // about 0.95 seconds.
            float _guideTileAlpha = Interpolation.sine.apply(time*0.7f);
            shapeDrawer.setColor (color.r, color.g, color.b, _guideTileAlpha);
            shapeDrawer.setDefaultLineWidth (3);
            shapeDrawer.filledRectangle (
                getX() + location.x * tileSize * getScaleX(),
                getY() + location.y * tileSize * getScaleY(),
                tileSize * getScaleX(),
                tileSize * getScaleY()
            );
        }

        @Override
        public boolean mouseMoved (InputEvent event, float x, float y) {
            // The cast applies to x before the integer division; for example, x=40 with tileSize
            // 16 gives column 2.
            this.location.x = (int)x/tileSize;
            this.location.y = (int)y/tileSize;

            return super.mouseMoved (event, x, y);
        }
    }

    public static class GridComponentStyle {
        public Color hoverTileColor;
        public Color selectedTileColor;
        public Color currentLocationColor;
        public Color gridColor;

        public String soundSelect;
        public String soundZoomIn;
        public String soundZoomOut;
    }

    public static interface GridTile {
        void render(Batch batch, float x, float y, float originX, float originY, float width, float height, float parentAlpha);
    }

    public GridComponent(ComponentFactory componentFactory) {
        super();

        this.componentFactory = componentFactory;

        addListener(new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // Same conversion as the hover tile: for example, x=33.7 truncates to 33, and
                // 33/16 gives column 2.
                int xTile = (int) x/tileSize;
                int yTile = (int) y/tileSize;

                selectTile(xTile, yTile);
            }
        });

        // hoverTile must exist before setStyle runs, because setStyle writes its color.
        hoverTile = new HoverTile();
        addListener(hoverTile);
        // Skin.get with only a class looks up the style named "default".
        setStyle(componentFactory.getSkin().get(GridComponentStyle.class));
    }

    public GridComponentStyle getStyle() {
        return style;
    }

    public void setStyle(GridComponentStyle style) {
        this.style = style;
        hoverTile.color = style.hoverTileColor;
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    /**
     * Clicking the selected tile again clears the selection silently, and any other tile becomes
     * selected with the select sound. A ChangeEvent is fired in every case.
     */
    protected void selectTile(int xTile, int yTile) {
        if (selectedTile == null) {
            logger.fine("New selected tile " + xTile + " " + yTile);
            selectedTile = new Vector2i(xTile,   yTile);
            AstraXApp.astraX.getUiSoundManager().playSoundOnce(getStyle().soundSelect);
        }  else {
            if (selectedTile.x == xTile && selectedTile.y == yTile) {
                logger.fine("Deselect tile " + xTile + " " + yTile);
                selectedTile = null;
            } else {
                logger.fine("Setting tile " + xTile + " " + yTile);
                selectedTile.set(xTile, yTile);
                AstraXApp.astraX.getUiSoundManager().playSoundOnce(getStyle().soundSelect);
            }
        }

        // The pooled event is returned to the pool as soon as fire returns, so listeners must not
        // keep a reference to it.
        ChangeListener.ChangeEvent changeEvent = Pools.obtain(ChangeListener.ChangeEvent.class);
        fire(changeEvent);
        Pools.free(changeEvent);
    }

    public com.ixvibex.astrax.util.Vector2i getSelectedTile() {
        return selectedTile;
    }

    public int getWidthInTiles() {
        return data.getWidth();
    }

    public int getHeightInTiles() {
        return data.getHeight();
    }

    public Grid<G> getData() {
        return data;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The shape drawer comes from the factory's shared render context.
        render(batch, componentFactory.getUiRenderContext().getShapeDrawer(), parentAlpha);
    }

    public void render(Batch batch, ShapeDrawer shapeDrawer, float parentAlpha) {
        // The clock advances once per render call, so the pulses depend on how often the group is
        // drawn.
        float delta = Gdx.graphics.getDeltaTime();
        time += delta * 3f;

        if (showGrid) {
            shapeDrawer.setDefaultLineWidth (1);
            shapeDrawer.setColor(style.gridColor.r, style.gridColor.g, style.gridColor.b, 0.8f);

            // width+1 vertical lines bound width columns; for example, 4 columns need 5 lines.
            for (int x = 0; x < data.getWidth() + 1; x++) {
                shapeDrawer.line(getX() + x*tileSize * getScaleX(),
                    getY(),
                    getX() + x*tileSize * getScaleX(),
                    getY() + data.getHeight()*tileSize*getScaleY());

                for (int y = 0; y < data.getHeight() + 1; y++) {
                    shapeDrawer.line(getX(),
                        getY() + y * tileSize * getScaleY(),
                        getX() + data.getWidth() * tileSize * getScaleX(),
                        getY() + y * tileSize * getScaleY());
                }
            }
        }

        // Each tile receives its cell's bottom-left corner, an origin at half the cell size and
        // the scaled cell size.
        for (int x = 0; x < data.getWidth(); x++) {
            for (int y = 0; y < data.getHeight(); y++) {
                G gridTile = data.get(x, y);
                gridTile.render(batch,
                        getX() + x * tileSize  * getScaleX(),
                        getY() + y * tileSize  * getScaleY(),
                        tileSize * getScaleX() / 2f,
                        tileSize * getScaleY() / 2f,
                        tileSize * getScaleX(),
                        tileSize * getScaleY(),
                         parentAlpha);
            }
        }

        if (selectedTile != null) {
            // Rises and falls between 0 and 15 as time advances, driving the size of the outer
            // outline.
            bounce = (int) Interpolation.sine.apply(0, 15, time);
            // The outline alpha is lerped from the sine value, so it stays between 0.1 and 1 and
            // never fully vanishes.
            shapeDrawer.setColor(style.selectedTileColor.r, style.selectedTileColor.g, style.selectedTileColor.b, MathUtils.lerp(0.1f, 1f, Interpolation.sine.apply(time)));

            shapeDrawer.setDefaultLineWidth(3);
            shapeDrawer.rectangle(
                    getX() + selectedTile.x * tileSize * getScaleX(),
                    getY() + selectedTile.y * tileSize * getScaleY(),
                    tileSize * getScaleX(),
                    tileSize * getScaleY()
            );

            // The rectangle is shifted by a quarter of bounce and grown by half of it, so it stays
            // centred on the tile. For example, bounce 8 shifts it by 2 and widens it by 4.
            shapeDrawer.rectangle(
                    getX() + selectedTile.x * tileSize*getScaleX() - (bounce / 2f) * 0.5f,
                    getY() + selectedTile.y * tileSize*getScaleY() - (bounce / 2f) * 0.5f,
                    tileSize * getScaleX() + (bounce * 0.5f),
                    tileSize * getScaleY() + (bounce * 0.5f)
            );

            shapeDrawer.setDefaultLineWidth(1);
        }

        if (hoverTile != null) {
            hoverTile.render(batch, shapeDrawer, time);
        }

        // Leaves standard source-alpha blending enabled for whatever is drawn next.
        Gdx.gl.glEnable(Gdx.gl.GL_BLEND);
        Gdx.gl.glBlendFunc(Gdx.gl.GL_SRC_ALPHA, Gdx.gl.GL_ONE_MINUS_SRC_ALPHA);
    }
}
