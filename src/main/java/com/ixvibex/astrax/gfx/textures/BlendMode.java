/*
 * Named blend presets, each holding a source factor, a destination factor and a blend equation;
 * ImageWithBlend passes the two factors to the batch and the equation to GL before drawing.
 */
package com.ixvibex.astrax.gfx.textures;

import com.badlogic.gdx.graphics.GL20;

public enum BlendMode {

    NORMAL(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_FUNC_ADD),
    MULTIPLY(GL20.GL_DST_COLOR, 0, GL20.GL_FUNC_ADD),

    DARKEN(GL20.GL_ONE, GL20.GL_ONE, GL20.GL_FUNC_SUBTRACT),
    TEST1(GL20.GL_ONE, GL20.GL_DST_COLOR, GL20.GL_FUNC_SUBTRACT),
    TEST2(GL20.GL_SRC_COLOR, GL20.GL_DST_COLOR, GL20.GL_FUNC_SUBTRACT),
    TEST3(GL20.GL_ONE, GL20.GL_ONE, GL20.GL_FUNC_SUBTRACT);

    int source;
    int destination;
    int blendEquation;

    BlendMode(int src, int dest, int equation) {
        source = src;
        destination = dest;
        blendEquation = equation;
    }

}
