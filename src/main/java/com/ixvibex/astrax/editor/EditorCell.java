/*
 * Holds the editor state of one grid tile: coordinates, placed module, rotated connector, texture
 * and orientation, plus animation values that EditorGrid eases toward their targets.
 */
package com.ixvibex.astrax.editor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixvibex.astrax.editor.placement.Connector;
import com.ixvibex.astrax.editor.placement.Orientation;
import com.ixvibex.astrax.editor.toolbox.SpacecraftCell;
import com.ixvibex.astrax.game.structures.systems.ModuleSettings;

public class EditorCell {
    public int x, y;
    public Orientation orientation = Orientation.NORTH;
    public Connector connector;
    public TextureRegion region;
    public ModuleSettings module;
    /**
     * Each EditorGrid render moves alpha a fifth of the way to its target; scale moves likewise
     * only while a region is set.
     */
    public float scaleTweening, targetScaleTweening, alphaTweening, targetAlphaTweening;

    SpacecraftCell spacecraftCell;

    public EditorCell(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
