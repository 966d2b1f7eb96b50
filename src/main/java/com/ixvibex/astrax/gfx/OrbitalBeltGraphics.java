/*
 * Keeps a list of asteroid particle images and adds each one as a child actor, rotated and tinted
 * as given.
 */
package com.ixvibex.astrax.gfx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.List;

public class OrbitalBeltGraphics extends AstraXGraphics {

    protected List<Image> asteroidParticles = new ArrayList<>();

    public void addParticle(TextureAtlas.AtlasRegion atlasRegion, Color color, float x, float y, float angle) {
        Image asteroidParticle = new Image(atlasRegion);
        asteroidParticle.setRotation(angle);
        // Without an alignment argument, x and y set the bottom-left corner. The Image origin
        // stays at 0,0, so the rotation set above pivots on that corner too.
        asteroidParticle.setPosition(x,y);
        asteroidParticle.setColor(color);
        asteroidParticles.add(asteroidParticle);
        addActor(asteroidParticle);
    }

}
