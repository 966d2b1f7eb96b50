/*
 * A graphics subtype that holds a texture region drawable, which is supplied through its setter.
 */
package com.ixvibex.astrax.gfx;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class SimpleAstraXGraphics extends AstraXGraphics {

    private TextureRegionDrawable textureRegionDrawable;

    public void setTextureRegionDrawable(TextureRegionDrawable textureRegionDrawable) {
        this.textureRegionDrawable = textureRegionDrawable;
    }

    
}
