/*
 * Mutable bundle describing one placeable cell: orientation, connector, texture region, module
 * settings and colour, defaulting to north-facing, a connector open on no side, and white.
 */
package com.ixvibex.astrax.editor.toolbox;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettings;
import com.ixvibex.astrax.editor.placement.Connector;
import com.ixvibex.astrax.editor.placement.Orientation;

public class SpacecraftCell {
    public Orientation orientation = Orientation.NORTH;
    public Connector connector     = new Connector(false, false, false, false);
    public TextureRegion region;
    public ModuleSettings module;
    public Color color = Color.WHITE;
}
