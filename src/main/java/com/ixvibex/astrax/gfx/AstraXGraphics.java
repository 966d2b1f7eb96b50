package com.ixvibex.astrax.gfx;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Base of the simple world graphics that are plain groups of images, such as orbital belts.
 */
public abstract class AstraXGraphics extends Group {
}
