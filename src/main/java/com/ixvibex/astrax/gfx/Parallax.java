package com.ixvibex.astrax.gfx;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ixvibex.astrax.util.sequences.NumberGenerator;

/**
 * Star field in layers. Nearer layers hold bigger, brighter stars and move faster, so moving in a
 * direction gives a sense of depth. The stars of a layer are scattered over a tile of the actor's
 * size, and the tile repeats over everything the stage camera sees, so the field has no edges.
 */
public class Parallax extends Actor {

    protected static final int STARS_PER_LAYER = 30;
    /**
     * Pixels per second the nearest layer moves for a direction of length 1 at speed 1.
     */
    protected static final float BASE_SPEED = 300f;

    protected static class Star {
        TextureRegion region;
        // position inside the tile, 0 to 1
        float u, v;
        float scale;
        float alpha;
    }

    protected static class Layer {
        Star[] stars;
        // from the farthest layer near 0 up to the nearest at 1
        float depth;
        float offsetX, offsetY;
    }

    protected Layer[] layers;

    protected float directionX, directionY;
    protected float speed = 1f;

    /**
     * @param layerCount      number of depth layers
     * @param regions         star images, picked at random for each star
     * @param numberGenerator source of the star placement, so a seed always gives the same sky
     */
    public Parallax(int layerCount, TextureRegion[] regions, NumberGenerator numberGenerator) {
        layers = new Layer[layerCount];
        for (int i = 0; i < layerCount; i++) {
            Layer layer = new Layer();
            // Example: 4 layers get depths 0.25, 0.5, 0.75 and 1. A layerCount of 0 gives an empty
            // sky.
            layer.depth = (i + 1) / (float) layerCount;
            layer.stars = new Star[STARS_PER_LAYER];
            for (int s = 0; s < STARS_PER_LAYER; s++) {
                Star star = new Star();
                // The draws come in a fixed order per star: region, u, v, scale. Changing that
                // order changes the sky for a given seed.
                star.region = numberGenerator.getRandomEntry(regions);
                star.u = numberGenerator.getRandomFloat(1f, 0f);
                star.v = numberGenerator.getRandomFloat(1f, 0f);
                // At depth 1 the scale ranges from 0.8 to 1.2. At depth 0.25 it is 0.475 times
                // that, about 0.38 to 0.57.
                star.scale = (0.3f + 0.7f * layer.depth) * numberGenerator.getRandomFloat(1.2f, 0.8f);
                // Alpha runs from 0.4 at depth 0.25 up to 1 at depth 1.
                star.alpha = 0.2f + 0.8f * layer.depth;
                layer.stars[s] = star;
            }
            layers[i] = layer;
        }
    }

    /**
     * Direction of travel; the stars drift the opposite way. Its length scales the drift, so a
     * measured velocity can be passed as is.
     */
    public void setDirection(float x, float y) {
        this.directionX = x;
        this.directionY = y;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // A zero size would make wrap divide by 0 and turn the offsets into NaN.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        for (Layer layer : layers) {
            // Example: speed 1, depth 1 and 1/60 of a second move the layer 5 pixels.
            float move = speed * layer.depth * BASE_SPEED * delta;
            // Kept within one tile so the offsets never grow large.
            layer.offsetX = wrap(layer.offsetX - directionX * move, getWidth());
            layer.offsetY = wrap(layer.offsetY - directionY * move, getHeight());
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float width = getWidth();
        float height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }

        // The area to fill: what the stage camera sees, or the actor itself without a stage.
        float left = getX();
        float bottom = getY();
        float right = left + width;
        float top = bottom + height;
        if (getStage() != null) {
            Camera camera = getStage().getCamera();
            // A camera that is not orthographic counts as zoom 1.
            float zoom = camera instanceof OrthographicCamera ? ((OrthographicCamera) camera).zoom : 1f;
            left = camera.position.x - camera.viewportWidth * zoom / 2f;
            right = camera.position.x + camera.viewportWidth * zoom / 2f;
            bottom = camera.position.y - camera.viewportHeight * zoom / 2f;
            top = camera.position.y + camera.viewportHeight * zoom / 2f;
        }

        // One extra tile to the left and below catches stars that start in the tile before the
        // view but reach into it.
        int firstTileX = (int) Math.floor((left - getX()) / width) - 1;
        int lastTileX = (int) Math.floor((right - getX()) / width);
        int firstTileY = (int) Math.floor((bottom - getY()) / height) - 1;
        int lastTileY = (int) Math.floor((top - getY()) / height);

        Color color = getColor();
        // The batch colour is saved here and restored after drawing, because each star sets its
        // own alpha.
        float oldColor = batch.getPackedColor();

        for (Layer layer : layers) {
            for (Star star : layer.stars) {
                float starWidth = star.region.getRegionWidth() * star.scale;
                float starHeight = star.region.getRegionHeight() * star.scale;
                // A star is placed by its corner, somewhere from 0 up to just below the tile
                // width.
                float localX = wrap(star.u * width + layer.offsetX, width);
                float localY = wrap(star.v * height + layer.offsetY, height);

                batch.setColor(color.r, color.g, color.b, color.a * parentAlpha * star.alpha);
                for (int tileX = firstTileX; tileX <= lastTileX; tileX++) {
                    float x = getX() + tileX * width + localX;
                    // Stars lying wholly outside the visible area are skipped.
                    if (x + starWidth < left || x > right) {
                        continue;
                    }
                    for (int tileY = firstTileY; tileY <= lastTileY; tileY++) {
                        float y = getY() + tileY * height + localY;
                        if (y + starHeight < bottom || y > top) {
                            continue;
                        }
                        batch.draw(star.region, x, y, starWidth, starHeight);
                    }
                }
            }
        }

        batch.setPackedColor(oldColor);
    }

    private static float wrap(float value, float size) {
        // Java's % keeps the sign of the value, so -30 % 100 is -30. Adding the size turns that
        // into 70.
        float wrapped = value % size;
        return wrapped < 0 ? wrapped + size : wrapped;
    }
}
