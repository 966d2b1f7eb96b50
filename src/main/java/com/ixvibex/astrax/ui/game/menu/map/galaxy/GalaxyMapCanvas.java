/*
 * Draws the galaxy as a grid of tiles, one per sector. Each tile has a tinted background, a
 * randomly chosen star texture, a yellow overlay where the sector is not free for region
 * collision, and an optional icon that pops when selected. setStars and then setGalaxy must run
 * before drawing: setGalaxy builds the grid from the galaxy's sector properties and cached regions
 * and picks textures from the stars array. Tiles render dim until marked visited, which
 * setCurrentLocation does for the player's sector, and draw outlines that sector with a pulsing
 * frame. Selection comes from GridComponent; this class adds the icon bounce and the
 * world-to-local coordinate shift.
 */
package com.ixvibex.astrax.ui.game.menu.map.galaxy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.Galaxy;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyRegion;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.GridComponent;
import com.ixvibex.astrax.util.MathUtil;
import com.ixvibex.astrax.util.Vector2i;
import com.ixvibex.astrax.util.collections.Grid;

import java.util.ArrayList;
import java.util.List;

import space.earlygrey.shapedrawer.ShapeDrawer;

public class GalaxyMapCanvas extends GridComponent<GalaxyMapCanvas.GalaxyTile> {

    public class GalaxyTile implements GridComponent.GridTile {

        public TextureRegion starsTexture;
        public Color backgroundColor;
        public TextureRegion icon;
        public Color iconColor;
        /**
         * Extra pixels added to the icon's width and height; selectTile sets it to 40 and render
         * shrinks it.
         */
        public float iconBounce;
        /**
         * Taken from the sector density and used as alpha for both the background and the star
         * texture.
         */
        public float brightness;

        private boolean hasRegion;

        private boolean visited = false;

        public GalaxyTile(TextureRegion starsTexture, Color backgroundColor, float brightness, boolean hasRegion) {
            this.starsTexture = starsTexture;
            this.backgroundColor = backgroundColor;
            this.hasRegion = hasRegion;
            this.brightness = brightness;
        }

        @Override
        public void render(Batch batch, float x, float y, float ox, float oy, float width, float height, float parentAlpha) {
            // With brightness 0.5, a visited tile's background has alpha 0.5, while an unvisited
            // one has 0.1.
            if (visited) {
                componentFactory.getUiRenderContext().getShapeDrawer().setColor(backgroundColor.r, backgroundColor.g, backgroundColor.b, brightness);
            } else {
                componentFactory.getUiRenderContext().getShapeDrawer().setColor(backgroundColor.r, backgroundColor.g, backgroundColor.b, brightness * 0.2f);
            }
            componentFactory.getUiRenderContext().getShapeDrawer().filledRectangle(x, y, width, height);

            if (visited) {
                // Stars are brighter than the background on visited tiles and are clamped to full
                // alpha: brightness 0.5 gives 0.65, and 0.9 gives 1.17, clamped to 1. Unvisited
                // tiles at 0.5 give 0.15.
                batch.setColor(1f, 1f, 1f, MathUtils.clamp(brightness * 1.3f, 0f, 1f));
            } else {
                batch.setColor(1f, 1f, 1f, brightness * 0.3f);
            }
            batch.draw(starsTexture, x, y, ox, oy, width, height, 1f, 1f, 0);
            // The overlay is drawn after the stars so it tints them too, and it fades with the
            // parent's alpha.
            if (hasRegion) {
                componentFactory.getUiRenderContext().getShapeDrawer().setColor(
                        Color.YELLOW.r,
                        Color.YELLOW.g,
                        Color.YELLOW.b,
                        0.3f * parentAlpha);
                componentFactory.getUiRenderContext().getShapeDrawer().filledRectangle(x, y, width, height);
            }

            if (icon != null) {
                // The bounce decays by a tenth on each render call (40, 36, 32.4, and so on) and
                // decays only while an icon is set.
                iconBounce *= 0.9f;
                batch.setColor(iconColor);
                // Shifting back by half the growth keeps the enlarged icon centred on its tile.
                batch.draw(icon, x - (iconBounce / 2), y - (iconBounce / 2), ox, oy, width + iconBounce, height + iconBounce, 1f, 1f, 0);
            }
        }

    }

    /**
     * Groups tile locations under one colour.
     */
    public class GalaxyRegionMarker {
        List<Vector2i> locations = new ArrayList<>();
        Color color = null;

        public GalaxyRegionMarker(Color color) {
            this.color = color;
        }

        public void addLocation(Vector2i location) {
            locations.add(location);
        }
    }

    private TextureRegion[] stars;

    protected Vector2i currentLocation = null;
    protected Galaxy galaxy;

    public GalaxyMapCanvas(ComponentFactory componentFactory) {
        super(componentFactory);
    }

    public void setStars(TextureRegion... stars) {
        this.stars = stars;
    }

    public void setGalaxy(Galaxy galaxy) {
        this.galaxy = galaxy;
        // Sizes the canvas in pixels, for example 64 tiles at a tile size of 16 gives 1024 wide.
        setSize(galaxy.getWidth() * tileSize, galaxy.getHeight() * tileSize);
        // Replaces any previous grid, so every tile is created fresh and starts unvisited.
        data = new Grid<>(galaxy.getWidth(), galaxy.getHeight());

        // set regions
        for (int x=0; x<galaxy.getWidth(); x++) {
            for (int y=0; y<galaxy.getHeight(); y++) {
                GalaxyRegion region = this.galaxy.getCachedRegion(x, y);
                Galaxy.SectorProperty sectorProperty = this.galaxy.getSectorPropertybyLocalCoordinates(x, y);
                // The overlay flag is the inverse of isFreeForRegionCollision; brightness comes
                // from the sector density.
                GalaxyTile galaxyTile = new GalaxyTile(
                        stars[MathUtil.getRandomInteger(stars.length)],
                        sectorProperty.color,
                        sectorProperty.density,
                        !this.galaxy.isFreeForRegionCollision(x, y));
                data.place(x, y, galaxyTile);
                // A cached region's colour replaces the sector colour for the background.
                if (region != null) {
                    galaxyTile.backgroundColor = region.getRegionColor();
                }

            }
        }
    }

    public Galaxy getGalaxy() {
        return galaxy;
    }

    @Override
    protected void selectTile(int xTile, int yTile) {
        super.selectTile(xTile, yTile);

        // After the superclass call the selection may be null, for example on a deselect, so the
        // bounce is set only when a tile is actually selected.
        if (selectedTile != null && data.isInBounds(xTile, yTile)) {
            data.get(selectedTile.x, selectedTile.y).iconBounce = 40f;
        }
    }

    public void setCurrentLocation(int worldX, int worldY) {
        if (currentLocation == null) {
            currentLocation = new Vector2i();
        }
        // Adds half the galaxy size to turn world sector coordinates into grid indices: in a
        // 64-wide galaxy, world x -5 becomes 27.
        currentLocation.set(worldX + galaxy.getWidth()/2, worldY + galaxy.getHeight()/2);

        markSystemAsVisited(currentLocation.x, currentLocation.y);
    }

    public Vector2i getSelectedLocation() {
        // Returns selectedTile.copy() rather than the field itself, or null when nothing is
        // selected.
        return selectedTile != null ? selectedTile.copy() : null;
    }

    public void markSystemAsVisited(int localX, int localY) {
        // Coordinates must lie inside the grid, because there is no bounds check here.
        data.get(localX, localY).visited = true;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        drawPregeneratedSystems(batch, parentAlpha);

        ShapeDrawer shapeDrawer = componentFactory.getUiRenderContext().getShapeDrawer();
        if (currentLocation != null) {
            // The frame grows by a whole number of pixels, 0 to 15, following a sine curve of
            // time; its alpha moves between 0.1 and 1 on the same curve.
            bounce = (int)Interpolation.sine.apply(0, 15, time);

            shapeDrawer.setColor(
                    style.currentLocationColor.r,
                    style.currentLocationColor.g,
                    style.currentLocationColor.b,
                    MathUtils.lerp(0.1f, 1f, Interpolation.sine.apply(time)));
            // Lines are thickened only for the frame and set back to 1 afterwards, so later shapes
            // draw at the default width.
            shapeDrawer.setDefaultLineWidth(6.0f);
            shapeDrawer.rectangle(
                    getX() + (currentLocation.x * tileSize * getScaleX()),
                    getY() + (currentLocation.y * tileSize * getScaleY()),
                    tileSize * getScaleX(),
                    tileSize * getScaleY());
            // The second rectangle is enlarged by the bounce on every side equally, which keeps it
            // centred on the current sector.
            shapeDrawer.rectangle(
                    getX() + (currentLocation.x * tileSize * getScaleX()) - bounce/2f,
                    getY() + (currentLocation.y * tileSize * getScaleY()) - bounce/2f,
                    tileSize * getScaleX() + bounce,
                    tileSize * getScaleY() + bounce);
            shapeDrawer.setDefaultLineWidth(1f);
        }
    }

    public void drawPregeneratedSystems(Batch batch, float parentAlpha) {
    }

    public void drawGalaxyRegions() {
    }

}
