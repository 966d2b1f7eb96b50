/*
 * Grid canvas for the galaxy map: setGalaxy builds one GalaxyTile per sector from a random star
 * texture, the sector's color and density, and a flag for sectors taken by a region, then sizes
 * the actor to fit. Each tile draws itself in layers, dimmed until marked visited. After the
 * inherited drawing, draw outlines the current location with a pulsing rectangle, and a newly
 * selected tile gets an icon bounce. World sector coordinates are centered on the galaxy, so
 * setCurrentLocation shifts them by half the galaxy size into tile indices.
 */
package com.ixvibex.astrax.ui.game.menu.galaxy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.Galaxy;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyMask;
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

    /**
     * One map cell; color, brightness and the visited flag set how strongly it is drawn, and
     * iconBounce is a size offset that shrinks every time the tile renders.
     */
    public class GalaxyTile implements GridTile {

        public TextureRegion starsTexture;
        public Color backgroundColor;
        public TextureRegion icon;
        public Color iconColor;
        public float iconBounce;
        public float brightness;
        private boolean hasRegion;
        private boolean visited = false;

        public GalaxyTile(TextureRegion starsTexture, Color bgColor, float brightness, boolean hasRegion) {
            this.starsTexture = starsTexture;
            this.backgroundColor = bgColor;
            this.hasRegion = hasRegion;
            this.brightness = brightness;
        }

        @Override
        public void render(Batch batch, float x, float y, float originX, float originY, float width, float height, float parentAlpha) {

            // Visited tiles use the full density as background alpha and unvisited ones a fifth;
            // stars use 1.3 times density clamped to 1 versus 0.3 times, so density 0.5 gives 0.5
            // and 0.65 when visited, 0.1 and 0.15 when not.
            if (this.visited) {
                componentFactory.getUiRenderContext().getShapeDrawer().setColor(
                        this.backgroundColor.r,
                        this.backgroundColor.g,
                        this.backgroundColor.b,
                        this.brightness);
            } else {
                componentFactory.getUiRenderContext().getShapeDrawer().setColor(
                        this.backgroundColor.r,
                        this.backgroundColor.g,
                        this.backgroundColor.b,
                        this.brightness * 0.2f);
            }
            componentFactory.getUiRenderContext().getShapeDrawer().filledRectangle(x, y, width, height);

            if (this.visited) {
                batch.setColor(1, 1, 1, MathUtils.clamp(brightness * 1.3f, 0, 1));
            } else {
                batch.setColor(1, 1, 1, brightness * 0.3f);
            }
            batch.draw(
                    this.starsTexture,
                    x, y, originX, originY, width, height, 1f, 1f, 0f
            );

            // hasRegion is set when isFreeForRegionCollision returns false, giving those sectors a
            // yellow overlay at 0.3 of the parent alpha.
            if (this.hasRegion) { // marks region tiles
                componentFactory.getUiRenderContext().getShapeDrawer().setColor(Color.YELLOW.r, Color.YELLOW.g, Color.YELLOW.b, 0.3f * parentAlpha);
                componentFactory.getUiRenderContext().getShapeDrawer().filledRectangle(x, y, width, height);
            }

            if (this.icon != null) {
                // The bounce decays by a tenth per render (40, 36, 32.4, ...) and the icon grows
                // by that amount while shifting half of it left and down, so it stays centered.
                this.iconBounce *= 0.9f;
                batch.setColor(this.iconColor);
                batch.draw(this.icon,
                        x - iconBounce / 2, y - iconBounce / 2,
                        originX,
                        originY,
                        width + iconBounce,
                        height + iconBounce,
                        1f, 1f, 0f);
            }
        }
    }

    public class GalaxyRegionMarker {
        List<Vector2i> locations = new ArrayList<>();
        Color color = null;

        public GalaxyRegionMarker(Color color) {
            this.color = color;
        }

        public void addLocation(Vector2i loc) {
            this.locations.add(loc);
        }
    }

    private TextureRegion[] stars;

    protected Vector2i currentLocation = null;
    protected GalaxyMask mask;
    protected Galaxy galaxy;

    public GalaxyMapCanvas(ComponentFactory componentFactory) {
        super(componentFactory);
    }

    public void setStars(TextureRegion... s) {
        this.stars = s;
    }

    public void setGalaxy(Galaxy galaxy) {
        this.galaxy = galaxy;

        // The size is the grid dimensions times the inherited tileSize, e.g. 64 sectors at
        // tileSize 16 gives 1024, before any scaling.
        this.setSize(galaxy.getWidth() * this.tileSize, galaxy.getHeight() * this.tileSize);
        this.data = new Grid<GalaxyTile>(galaxy.getWidth(), galaxy.getHeight());

        for (int x = 0; x < galaxy.getWidth(); x++) {
            for (int y = 0; y < galaxy.getHeight(); y++) {

                GalaxyRegion r = this.galaxy.getCachedRegion(x, y);
                Galaxy.SectorProperty sectorProperty = this.galaxy.getSectorPropertybyLocalCoordinates(x, y);
                GalaxyTile galaxyTile = new GalaxyTile(
                        stars[MathUtil.getRandomInteger(this.stars.length)],
                        sectorProperty.color,
                        sectorProperty.density,
                        !this.galaxy.isFreeForRegionCollision(x,y)
                );
                this.data.place(x, y, galaxyTile);

                // A cached region overrides the sector color, so its tiles are tinted with the
                // region color.
                if (r != null) {
                    galaxyTile.backgroundColor = r.getRegionColor();
                }
            }
        }
    }

    public Galaxy getGalaxy() {
        return this.galaxy;
    }

    @Override
    protected void selectTile(int xTile, int yTile) {
        super.selectTile(xTile, yTile);
        if (this.selectedTile != null) {
            if (this.data.isInBounds(xTile, yTile)) {
                // A newly selected tile gets a bounce of 40, which its render shrinks back toward
                // zero.
                this.data.get(this.selectedTile.x, this.selectedTile.y).iconBounce = 40f;
            }
        }
    }

    public void setCurrentLocation(int worldX, int worldY) {
        if (this.currentLocation == null)
            this.currentLocation = new Vector2i();

        // Adds half the galaxy size, e.g. world (-32, 5) in a 64 by 64 galaxy is tile (0, 37); the
        // Vector2i is created once and reused, and a galaxy must already be set.
        this.currentLocation.set(worldX + this.galaxy.getWidth() / 2, worldY + this.galaxy.getHeight() / 2);
        this.markSystemAsVisited(this.currentLocation.x, this.currentLocation.y);
    }

    public Vector2i getSelectedLocation() {
        return (this.selectedTile != null) ? this.selectedTile.copy() : null;
    }

    /**
     * Only sets the flag, which takes effect on the tile's next render; the arguments are local
     * tile indices into the grid built by setGalaxy.
     */
    public void markSystemAsVisited(int localX, int localY) {
        this.data.get(localX, localY).visited = true;
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        this.drawPregeneratedSystems(batch, parentAlpha);
        ShapeDrawer shapeDrawer = componentFactory.getUiRenderContext().getShapeDrawer();

        if (this.currentLocation != null) {
            // bounce is the sine-eased value of time between 0 and 15, truncated to an int, and
            // the outline alpha follows the same curve from 0.1 to 1, so both pulse together.
            this.bounce = (int) Interpolation.sine.apply(0, 15f, time);
            shapeDrawer.setColor(
                    style.currentLocationColor.r,
                    style.currentLocationColor.g,
                    style.currentLocationColor.b,
                    MathUtils.lerp(0.1f, 1f, Interpolation.sine.apply(time)));
            shapeDrawer.setDefaultLineWidth(6f);
            // The first rectangle traces the tile exactly from the actor's position plus index
            // times tileSize times scale; the second is enlarged by bounce and shifted back by
            // half of it, so it grows evenly on all sides.
            shapeDrawer.rectangle(
                    this.getX() + this.currentLocation.x * this.tileSize * this.getScaleX(),
                    this.getY() + this.currentLocation.y * this.tileSize * this.getScaleY(),
                    this.tileSize * this.getScaleX(),
                    this.tileSize * this.getScaleY());
            shapeDrawer.rectangle(
                    this.getX() + this.currentLocation.x * this.tileSize * this.getScaleX() - bounce / 2f,
                    this.getY() + this.currentLocation.y * this.tileSize * this.getScaleY() - bounce / 2f,
                    this.tileSize * this.getScaleX() + bounce,
                    this.tileSize * this.getScaleY() + bounce);
            // Restores a width of 1 so later shape drawing does not inherit the 6-wide outline.
            shapeDrawer.setDefaultLineWidth(1f);
        }
    }

    public void drawPregeneratedSystems(Batch batch, float parentAlpha) {

    }

    public void drawGalaxyRegions() {

    }
}
