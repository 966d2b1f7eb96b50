/*
 * Draws a quarter-circle progress arc: a thick background arc in the style color, then a thinner
 * arc in the given color spanning the clamped fraction of it.
 */
package com.ixvibex.astrax.ui.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.ixvibex.astrax.gfx.ShapeGraphics;

import space.earlygrey.shapedrawer.ShapeDrawer;

public class CircleBar implements ShapeGraphics {

    protected ShapeStyle style;

    public CircleBar(Skin skin) {
        setStyle(skin.get("default", ShapeStyle.class));
    }

    public ShapeStyle getStyle() {
        return style;
    }

    public void setStyle(ShapeStyle style) {
        this.style = style;
    }

    /**
     * The arc is centred in the box with radius half the width times r; startAngle is passed
     * straight to ShapeDrawer.arc, which takes radians.
     */
    public void render(ShapeDrawer shapeDrawer, Color barColor, float x, float y, float width, float height, float startAngle, float factor) {
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        factor = MathUtils.clamp(factor, 0, 1);
        // size is the mean side over 5000, so a 100 by 100 box gives 0.02 and pow2 is nearly 0.
        // The line width then comes out near 0.7 × thickLineWidth and the radius factor near 1.5,
        // while larger boxes thicken the line and pull the arc inward.
        float size = ((width + height) / 2f) / 5000f;
        float degAngle = (float) Math.toRadians(360f / 4f);

        float w = Interpolation.pow2.apply(style.thickLineWidth * 0.7f, style.thickLineWidth * 1.7f, size);
        float r = MathUtils.clamp(Interpolation.pow2.apply(1.5f, 1.1f, size), 1.1f, 1.5f);

        shapeDrawer.setDefaultLineWidth(w);
        shapeDrawer.setColor(style.color);
        shapeDrawer.arc(x + (width / 2f), y + (height / 2f), (width / 2f) * r, startAngle, degAngle);

        shapeDrawer.setDefaultLineWidth(w * 0.5f);
        shapeDrawer.setColor(barColor);
        shapeDrawer.arc(x + (width / 2f), y + (height / 2f), (width / 2f) * r, startAngle, degAngle * factor);
    }


}
