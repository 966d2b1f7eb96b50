/*
 * Draws an animated selection marker around a rectangle given on each frame. It is either a circle
 * with pulsing rings and two rotating arcs, or a pulsing rectangle. The time field advances on
 * every render call and drives the pulse, fade and arc rotation.
 */
package com.ixvibex.astrax.ui.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.ixvibex.astrax.gfx.ShapeGraphics;

import space.earlygrey.shapedrawer.ShapeDrawer;

public class ShapeTargetor implements ShapeGraphics {

    protected ShapeStyle style;

    public enum ShapeType {
        CIRCLE,
        RECTANGLE
    }

    private ShapeType shapeType = ShapeType.CIRCLE;

    private float maxOffset = 50;
    private float time;

    public ShapeTargetor(Skin skin) {
        setStyle(skin.get("default", ShapeStyle.class));
    }

    public void setStyle(ShapeStyle style) {
        this.style = style;
    }

    public ShapeStyle getStyle() {
        return style;
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
    }

    private void renderCircleSnake(ShapeDrawer shapeDrawer, float x, float y, float width, float height) {
        // Angles are in radians: the start advances with time plus a 0 to 5 sine wobble, and the
        // second arc sits half a turn away, each spanning a quarter turn.
        float startDegree = time + Interpolation.sine.apply(0, 5, time);
        float length = MathUtils.PI / 2;

        shapeDrawer.setColor(style.color);
        shapeDrawer.arc(x + width/2, y + height/2, width/2, startDegree, length);
        shapeDrawer.arc(x + width/2, y + height/2, width/2, startDegree - MathUtils.PI, length);
    }

    public void render(ShapeDrawer shapeDrawer, float x, float y, float width, float height, float delta) {
        // Interpolation.sine over an unbounded time repeats every 2 units, so at 1.5 times delta
        // the 0 to 50 offset and the 0 to 1 alpha cycle about every 1.33 seconds.
        time += delta * 1.5f;

        // Blending is enabled every frame so the alpha of the fading rings takes effect.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        float sizeFactor = (width + height) / 2f / 5000f;

        float currentOffset = Interpolation.sine.apply(0, maxOffset, time);
        float currentAlphaFactor = Interpolation.sine.apply(0, 1, time);

        // Line width grows with target size from default up to 2.5 times default: for 500 by 500,
        // sizeFactor is 0.1, pow2 gives 0.02, and the width is 10 + 15 * 0.02 = 10.3.
        float lineWidth = Interpolation.pow2.apply(style.defaultLineWidth, style.defaultLineWidth * 2.5f, sizeFactor);

        switch(shapeType) {
            case CIRCLE:
                shapeDrawer.setDefaultLineWidth(lineWidth);
                shapeDrawer.setColor(style.selectionColor);
                shapeDrawer.circle(x  + width/2, y + height/2, width / 2);

                shapeDrawer.setDefaultLineWidth(lineWidth * .9f);
                shapeDrawer.setColor(style.color.r, style.color.g, style.color.b, currentAlphaFactor);
                shapeDrawer.circle(x  + width/2, y + height/2, width / 2 + currentOffset);
                // The inner ring cuts the radius by the pulse offset, but by at least 20 and at
                // most the radius itself.
                shapeDrawer.circle(x  + width/2, y + height/2, width / 2 - MathUtils.clamp(currentOffset, 20, width / 2));

                shapeDrawer.setDefaultLineWidth(lineWidth);
                renderCircleSnake(shapeDrawer, x, y, width, height);

                break;
            case RECTANGLE:
                shapeDrawer.setColor(style.selectionColor);
                shapeDrawer.rectangle(x, y, width, height);

                shapeDrawer.setDefaultLineWidth(lineWidth);
                shapeDrawer.setColor(style.color.r, style.color.g, style.color.b, currentAlphaFactor);
                shapeDrawer.rectangle(x - currentOffset/2, y - currentOffset/2, width + currentOffset, height + currentOffset);
                break;
        }
    }
}
