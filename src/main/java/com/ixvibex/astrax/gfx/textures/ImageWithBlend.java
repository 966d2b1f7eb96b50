package com.ixvibex.astrax.gfx.textures;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ImageWithBlend extends Image {

    public BlendMode blendMode = BlendMode.NORMAL;

    public ImageWithBlend(TextureRegion region) {
        super(region);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The source and destination factors go to the batch; the equation is set on GL directly
        // after flushing pending draws.
        batch.setBlendFunction(blendMode.source, blendMode.destination);
        batch.flush();
        Gdx.gl.glBlendEquation(blendMode.blendEquation);
        super.draw(batch, parentAlpha);
        batch.flush();
        Gdx.gl.glBlendEquation(GL20.GL_FUNC_ADD);
        // Restores standard alpha blending so later actors are unaffected.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    }
}
