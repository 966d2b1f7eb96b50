/*
 * Shows an asteroid as a body image, an optional resource overlay image, and two particle
 * emitters. An integer state steps through the body's atlas regions as the asteroid is cracked or
 * mined. The body and resource region arrays, both emitters and the settings must all be set
 * before setSettings. That call runs onStateChanged, which reads every one of them. When selected,
 * the asteroid also draws a targeting frame and a circular bar fed with resourceFactor.
 */
package com.ixvibex.astrax.gfx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.asteroid.AsteroidSettings;
import com.ixvibex.astrax.gfx.particles.AnimatedParticleEmitter;
import com.ixvibex.astrax.sfx.ShuffleSound;
import com.ixvibex.astrax.util.animation.Tweening;

public class AsteroidGraphics extends Group {

    protected AnimatedParticleEmitter particleEmitter;
    protected AnimatedParticleEmitter resourceParticleEmitter;

    protected Array<TextureAtlas.AtlasRegion> body;
    private TextureRegionDrawable bodyDrawable;
    private Image bodyImage;

    protected Array<TextureAtlas.AtlasRegion> resource;
    private TextureRegionDrawable resourceDrawable;
    private Image resourceImage;

    private boolean selected = false;

    private float discoveredFactor = 0f;
    private float resourceFactor = 0f;

    protected int state = 0;

    protected ShuffleSound sound = new ShuffleSound();

    private AsteroidSettings graphicsSettings;

    private AstraXRenderContext astraXRenderContext;

    public AsteroidGraphics() {

        sound.setSoundCount(2);
        sound.setSoundID("rock");

        bodyDrawable = new TextureRegionDrawable();
        resourceDrawable = new TextureRegionDrawable();

        bodyImage = new Image(bodyDrawable);
        // 32,32 is the centre of the 64x64 image, so rotation and scaling pivot on the middle.
        bodyImage.setOrigin(32f, 32f);
        bodyImage.setSize(64f, 64f);

        resourceImage = new Image(resourceDrawable);
        resourceImage.setOrigin(32f, 32f);
        resourceImage.setSize(64f, 64f);

        setOrigin(32f, 32f);
        setSize(64f, 64f);

        // The resource image is not added here. onStateChanged adds or removes it depending on
        // whether a resource region exists for the current state.
        addActor(bodyImage);
    }

    public Image getBodyImage() {
        return bodyImage;
    }

    public Image getResourceImage() {
        return resourceImage;
    }

    public void setDiscoveredFactor(float discoveredFactor) {
        this.discoveredFactor = discoveredFactor;
    }

    public void setResourceFactor(float resourceFactor) {
        this.resourceFactor = resourceFactor;
    }

    public void setSettings(AsteroidSettings graphicsSettings) {
        this.graphicsSettings = graphicsSettings;
        onStateChanged();
    }

    public void rumble() {
        Action jiggle = Tweening.getAsteroidCrackRumbleXY(getX(), getY());
        this.addAction(jiggle);
    }

    public void crackOpen() {
        // The state advances by one but never past the last body region. At the last index it
        // stays put, yet onStateChanged still runs again.
        state = MathUtils.clamp(++state, 0, body.size - 1);
        onStateChanged();
    }

    public void select() {
        this.selected = true;
    }

    public void deselect() {
        this.selected = false;
    }

    public void toggleSelected() {
        this.selected = !this.selected;
    }

    public void onStartMining() {
        particleEmitter.stop();
        particleEmitter.start();
        resourceParticleEmitter.stop();
        resourceParticleEmitter.start();
    }

    public void onStopMining() {
        particleEmitter.stop();
        resourceParticleEmitter.stop();
    }

    public void onResourceMined() {
        rumble();

        // Example: with 5 body regions and resourceFactor 0.4, congruentDegree = 4 × 0.6 = 2.4,
        // which rounds to 2. If the state is 1, it differs, so the state advances to 2. Each call
        // moves the state at most one step, clamped to the last region.
        float congruentDegree = (body.size - 1) * (1f - resourceFactor);

        if (Math.round(congruentDegree) != state) {
            state = MathUtils.clamp(++state, 0, body.size - 1);

            onStateChanged();
        }
    }


    public void setAstraXRenderContext(AstraXRenderContext astraXRenderContext) {
        this.astraXRenderContext = astraXRenderContext;
    }

    private void onStateChanged() {
        // The state starts at 0 when setSettings first runs, so building the asteroid plays no
        // sound.
        if (state != 0) {
            AstraXApp.astraX.getSfxSoundManager().playSound(sound);
        }
        bodyDrawable.setRegion(body.get(state));

        // A null bodyColor leaves the existing tints unchanged.
        if (graphicsSettings.bodyColor != null) {
            bodyImage.setColor(graphicsSettings.bodyColor);
            particleEmitter.setColor(graphicsSettings.bodyColor);
        }

        // A missing resource region for this state removes the overlay and puts emitters back to
        // white. A state past the last resource region counts as missing.
        if (resource.isEmpty() || state >= resource.size || resource.get(state) == null) {
            particleEmitter.setColor(Color.WHITE);
            resourceParticleEmitter.setColor(Color.WHITE);
            resourceImage.setColor(Color.WHITE);
            resourceImage.remove();
        } else {
            resourceDrawable.setRegion(resource.get(state));
            if (graphicsSettings.resourceColor != null) {
                resourceImage.setColor(graphicsSettings.resourceColor);
                resourceParticleEmitter.setColor(graphicsSettings.resourceColor);
            }
            addActor(resourceImage);
        }

        // The emitters are centred and attached only on the first state change, so repeated state
        // changes do not re-add them.
        if (!particleEmitter.hasParent()) {
            particleEmitter.setPosition(32f, 32f);
            addActor(particleEmitter);
        }

        if (!resourceParticleEmitter.hasParent()) {
            resourceParticleEmitter.setPosition(32f, 32f);
            addActor(resourceParticleEmitter);
            resourceParticleEmitter.toFront();
        }
    }

    @Override
    protected void drawChildren(Batch batch, float parentAlpha) {
        super.drawChildren(batch, parentAlpha);
        if (selected) {
            // With a preferred body width of 64: x = -47 + 32 = -15 and w = 94, which gives a box
            // 15 units larger on each side. The y and h values follow the same rule.
            float x = -(bodyImage.getPrefWidth() + 30f) / 2 + bodyImage.getPrefWidth() / 2;
            float y = -(bodyImage.getPrefHeight() + 30f) / 2 + bodyImage.getPrefHeight() / 2;
            float w = bodyImage.getPrefWidth() + 30f;
            float h = bodyImage.getPrefHeight() + 30f;

            // This draws after the children, so the targeting frame sits on top. It requires a
            // render context to be set before the asteroid is selected.
            astraXRenderContext.getShapeTargetor().render(astraXRenderContext.getShapeDrawer(), x, y, w, h, Gdx.graphics.getDeltaTime());
            astraXRenderContext.getCircleBarRenderer().render(astraXRenderContext.getShapeDrawer(), Color.BROWN, x, y, w, h, 0, resourceFactor);
        }
    }
}
