/*
 * Draws a tinted texture region with a self-advancing rotation directly on a Batch, without being
 * a scene2d actor. Each render call first steps the stored rotation by rotationSpeed and wraps it,
 * then sets the batch color to the tint with alpha scaled by parentAlpha and draws the region
 * around its center. The overloads differ in scale, size and which angle they draw with. region
 * and tint must be set before rendering; the constructor leaves them null.
 */
package com.ixvibex.astrax.gfx.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * A lightweight sprite to be used instead of scene2d images
 */
@Deprecated
public class LightWeightSprite {
    protected TextureRegionDrawable region;
    protected Color tint;
    protected float rotationSpeed;
    protected float rotation;

    public LightWeightSprite() {
    }

    /**
     * Fields are assigned directly, so the copy shares the same drawable and Color object, and
     * changing one tint changes both.
     */
    public LightWeightSprite copy() {
        LightWeightSprite lightWeightSprite = new LightWeightSprite();
        lightWeightSprite.region = this.region;
        lightWeightSprite.tint = this.tint;
        lightWeightSprite.rotationSpeed = this.rotationSpeed;
        lightWeightSprite.rotation = this.rotation;
        return lightWeightSprite;
    }

    public void render(Batch batch, float x, float y, float parentAlpha) {
        render(batch, x, y, 0, parentAlpha);
    }

    public void render(Batch batch, float x, float y, float rotation, float parentAlpha) {
        // The rotation steps once per call, not per second, so the spin speed depends on how often
        // render runs.
        this.rotation += rotationSpeed;

        // Wrapping happens one step at a time: 359.5 plus 1 gives 0.5, while exactly 360 is kept.
        // A step larger than 360 can leave the value above 360.
        if (this.rotation > 360) {
            this.rotation -= 360;
        }

        if (this.rotation < 0) {
            this.rotation += 360;
        }

        // The batch keeps this color after the call, so later draws on the same batch use it
        // unless it is reset.
        batch.setColor(tint.r, tint.g, tint.b, tint.a * parentAlpha);
        // The angle drawn is the rotation argument; the stepped field is not used for drawing
        // here.
        region.draw(batch, x, y,
                region.getRegion().getRegionWidth() / 2.0f,
                region.getRegion().getRegionHeight() / 2.0f,
                region.getRegion().getRegionWidth(),
                region.getRegion().getRegionHeight(),
                1, 1, rotation);
    }

    public void render(Batch batch, float x, float y, float rotation, float scale, float parentAlpha) {
        this.rotation += rotationSpeed;

        if (this.rotation > 360) {
            this.rotation -= 360;
        }

        if (this.rotation < 0) {
            this.rotation += 360;
        }

        batch.setColor(tint.r, tint.g, tint.b, tint.a * parentAlpha);
        region.draw(batch, x, y,
                region.getRegion().getRegionWidth() / 2.0f,
                region.getRegion().getRegionHeight() / 2.0f,
                region.getRegion().getRegionWidth(),
                region.getRegion().getRegionHeight(),
                scale, scale, rotation);
    }

    /**
     * Uses an explicit width and height with the origin at their center. Unlike the other
     * overloads, it draws with the stored, stepped rotation.
     */
    public void render2(Batch batch, float x, float y, float width, float height, float parentAlpha) {
        this.rotation += rotationSpeed;

        if (this.rotation > 360) {
            this.rotation -= 360;
        }

        if (this.rotation < 0) {
            this.rotation += 360;
        }

        batch.setColor(tint.r, tint.g, tint.b, tint.a * parentAlpha);
        region.draw(batch, x, y,
                width / 2,
                height / 2,
                width,
                height,
                1, 1, rotation);
    }
}
