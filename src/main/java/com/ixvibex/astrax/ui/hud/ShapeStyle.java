/*
 * Colors and line widths for ShapeTargetor, which loads the skin entry named default.
 */
package com.ixvibex.astrax.ui.hud;

import com.badlogic.gdx.graphics.Color;

public class ShapeStyle {

    public Color color = Color.WHITE;
    public Color selectionColor = Color.RED;
    public int defaultLineWidth = 10;
    public int thickLineWidth = 60;
    public int thinLineWidth = 1;

}
