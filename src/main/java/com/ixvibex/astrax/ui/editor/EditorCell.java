package com.ixvibex.astrax.ui.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettings;
import com.ixvibex.astrax.editor.placement.Connector;
import com.ixvibex.astrax.editor.placement.Orientation;

/**
 * One square of the editor grid at (x, y). A null module means the square is empty; region may
 * still hold the last texture while an erased cell fades out. The tweening fields ease toward
 * their targets each frame, and color tints the drawn region.
 */
public class EditorCell {
    public int x, y;
    public Orientation orientation = Orientation.NORTH;
    public Connector connector;
    public TextureRegion region;
    public ModuleSettings module;
    /**
     * By default this is the shared Color.WHITE constant. Assign a new Color rather than editing
     * it in place, or every cell with the default colour changes.
     */
    public Color color = Color.WHITE;
    public float scaleTweening, targetScaleTweening, alphaTweening, targetAlphaTweening;

    public EditorCell(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
