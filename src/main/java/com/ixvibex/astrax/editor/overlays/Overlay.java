/*
 * Common marker type for the grid overlays; it declares no methods.
 */
package com.ixvibex.astrax.editor.overlays;

public interface Overlay {

}
