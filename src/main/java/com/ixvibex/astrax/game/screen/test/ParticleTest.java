/*
 * Sets up a development screen for tuning particle emitters. It shows two emitters and a label
 * that reports the first emitter's direction. create builds an emitter from the
 * "particleEmitter_thruster" settings resource, plus one assembled by hand from the atlas frames
 * "env/particle_explosion". Each update sweeps the hand-built emitter's direction through the full
 * circle. Single key presses nudge or restart the thruster emitter, or apply velocity and
 * direction presets to the hand-built one.
 */
package com.ixvibex.astrax.game.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.game.settings.AnimatedParticleEmitterSettings;
import com.ixvibex.astrax.gfx.factories.ParticleFactory;
import com.ixvibex.astrax.gfx.particles.AnimatedParticleEmitter;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.util.StandardFormats;

public class ParticleTest extends DevScreenBase {
    AnimatedParticleEmitter animatedParticleEmitter;
    AnimatedParticleEmitter animatedParticleEmitter2;
    /**
     * Counts updates, not seconds, because it grows by 1 each call.
     */
    float time = 0;
    Label angleLabel;
    Label angleValue;

    public ParticleTest(AstraXGame game) {
        super(game);
    }

    @Override public void renderOverride(float delta) {
        super.renderOverride(delta);
    }

    @Override public void updateOverride(float delta) {
        super.updateOverride(delta);
        time += 1;
        // Both direction values follow time % 360, so the angle goes 0..359 and wraps, e.g. time
        // 365 gives 5.
        animatedParticleEmitter.getDirection().set(time % 360, time % 360);
        // The label shows the direction's max value, rendered through the PERCENT format, and is
        // refreshed every update.
        angleValue.setText(StandardFormats.PERCENT.format(animatedParticleEmitter.getDirection().getMax()));
        // isKeyJustPressed fires once per press, so holding a key restarts or moves the emitter
        // only once.
        if (Gdx.input.isKeyJustPressed(34)) {
            animatedParticleEmitter2.start();
        }

        if (Gdx.input.isKeyJustPressed(29)) {
            // Each of these four keys shifts the thruster emitter by exactly one unit along x or
            // y.
            animatedParticleEmitter2.setPosition(animatedParticleEmitter2.getX() - 1, animatedParticleEmitter2.getY());
        }

        if (Gdx.input.isKeyJustPressed(47)) {
            animatedParticleEmitter2.setPosition(animatedParticleEmitter2.getX(), animatedParticleEmitter2.getY() - 1);
        }

        if (Gdx.input.isKeyJustPressed(32)) {
            animatedParticleEmitter2.setPosition(animatedParticleEmitter2.getX() + 1, animatedParticleEmitter2.getY());
        }

        if (Gdx.input.isKeyJustPressed(51)) {
            animatedParticleEmitter2.setPosition(animatedParticleEmitter2.getX(), animatedParticleEmitter2.getY() + 1);
        }

        if (Gdx.input.isKeyJustPressed(41)) {
            // Two velocity presets for the hand-built emitter; they replace the initial (30, 20)
            // set in create.
            animatedParticleEmitter.getVelocity().set(500, 400);
        }
        if (Gdx.input.isKeyJustPressed(42)) {
            animatedParticleEmitter.getVelocity().set(100, 80);
        }

        if (Gdx.input.isKeyJustPressed(46)) {
            // These direction presets last only until the next update, whose direction step
            // overwrites them from time.
            animatedParticleEmitter.getDirection().set(90,90);
        }
        if (Gdx.input.isKeyJustPressed(33)) {
            animatedParticleEmitter.getDirection().set(180,180);
        }
    }

    @Override public InputProcessor getActiveInputProcessor() {
        return this.hudStage;
    }

    @Override public void create() {
        ComponentFactory componentFactory = AstraXGame.astraX.getFactoryByClass(ComponentFactory.class);
        ParticleFactory particleFactory = AstraXGame.astraX.getCoreDataPack().getFactoryByClass(ParticleFactory.class);

        angleLabel = new Label("Angle: ", componentFactory.getSkin());
        angleLabel.setPosition(10,300);
        this.getHudStage().addActor(angleLabel);

        angleValue = new Label("-", componentFactory.getSkin());
        angleValue.setPosition(70,300);
        this.getHudStage().addActor(angleValue);

        // The resource with this ID must be AnimatedParticleEmitterSettings, or the cast throws
        // ClassCastException.
        AnimatedParticleEmitterSettings emitterSettings = (AnimatedParticleEmitterSettings) AstraXGame.astraX.getCoreDataPack().findResourceByID("particleEmitter_thruster");

        animatedParticleEmitter2 = particleFactory.create(emitterSettings);
        animatedParticleEmitter2.setPosition(400, 600);
        animatedParticleEmitter2.getDirection().set(45, 40);
        hudStage.addActor(animatedParticleEmitter2);

        TextureAtlas textureAtlas = AstraXGame.astraX.getCoreDataPack().getTextureAtlas();
        Array<TextureAtlas.AtlasRegion> frames = textureAtlas.findRegions("env/particle_explosion");

        // Each explosion frame lasts 0.1 seconds. NORMAL plays the frames once and then holds the
        // last one.
        Animation<TextureAtlas.AtlasRegion> all = new Animation<>(0.1f, frames.toArray());
        all.setPlayMode(Animation.PlayMode.NORMAL);

        animatedParticleEmitter = new AnimatedParticleEmitter();
        animatedParticleEmitter.setAnimation(all);
        animatedParticleEmitter.getAngularVelocity().set(0,0);
        animatedParticleEmitter.getSpread().set(1.05f, 0.95f);
        animatedParticleEmitter.getLife().set(0.6f, 0.3f);
        animatedParticleEmitter.getVelocity().set(30, 20);
        animatedParticleEmitter.getDelay().set(0.00f, 0.04f);
        animatedParticleEmitter.setContinuous(true);

        // Runs only after every range above has been set, including continuous mode.
        animatedParticleEmitter.populateWithParticles();
        animatedParticleEmitter.setPosition(400,200);

        hudStage.addActor(animatedParticleEmitter);
        // Unlike the other test screens, the base create runs last here, after both emitters and
        // labels are on the HUD stage.
        super.create();
    }

}
