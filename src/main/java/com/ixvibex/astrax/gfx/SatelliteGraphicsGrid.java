/*
 * Holds a grid of cells for a satellite's modules, where each cell draws either a fixed texture or
 * an animation frame. Each constructor sets the mode tag, and render switches on that tag to cast
 * graphics back to its type.
 */
package com.ixvibex.astrax.gfx;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.Module;
import com.ixvibex.astrax.util.collections.Grid;

import java.util.List;

public class SatelliteGraphicsGrid {

    private static final int TEXTURE_REGION = 0;
    private static final int ANIMATION = 1;
    private static final int ANIMATION_STATE = 2;

    List<Module> modules;
    Grid<Cell> data;

    /**
     * The mode tag fixes how graphics is cast; x and y start at 0 and are never set by these
     * constructors.
     */
    public static class Cell {
        int x = 0;
        int y = 0;
        int mode = 0;
        Object graphics;

        public Cell(TextureRegion staticGraphics) {
            graphics = staticGraphics;
            mode = TEXTURE_REGION;
        }

        public Cell(AnimationGraphics animationGraphics) {
            graphics = animationGraphics;
            mode = ANIMATION;
        }

        public Cell(AnimationStateGraphics animationStateGraphics) {
            graphics = animationStateGraphics;
            mode = ANIMATION_STATE;
        }

        public void render(float time, Batch batch) {
            switch (mode) {
                case TEXTURE_REGION:
                    // Cells are 16 units apart, so cell (3, 2) draws at (48, 32).
                    batch.draw((TextureRegion) graphics, x * 16, y * 16);
                    break;
                case ANIMATION:
                    ((AnimationGraphics) graphics).update(time);
                    batch.draw(((AnimationGraphics) graphics).getCurrentFrame(), x * 16, y * 16);
                    break;
                case ANIMATION_STATE:
                    ((AnimationStateGraphics) graphics).update( time);
                    batch.draw(((AnimationStateGraphics) graphics).getCurrentFrame(), x * 16, y * 16);
                    break;
            }
        }
    }
}
