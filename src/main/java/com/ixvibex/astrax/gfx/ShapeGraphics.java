/*
 * Declares an empty interface with no methods, used only as a type.
 */
package com.ixvibex.astrax.gfx;

public interface ShapeGraphics {

}
