/*
 * Draws one thruster as a scene2d group: a nozzle image whose frame comes from an
 * AnimationStateGraphics, a particle trail emitter behind it, and two optional looped spatial
 * sounds. After placement and configureNozzle, the owner drives it with onStart/onStop and with
 * updateNozzle and updateSound fed the thruster's power factor. Each draw advances a private
 * clock, passes it to the nozzle animation, swaps the drawable's region and moves both sounds to
 * the group's world position.
 */
package com.ixvibex.astrax.gfx.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.Thruster;
import com.ixvibex.astrax.gfx.AnimationStateGraphics;
import com.ixvibex.astrax.gfx.particles.AnimatedParticleEmitter;
import com.ixvibex.astrax.sfx.SpatialSoundManager;
import com.ixvibex.astrax.util.AstraXUtil;

public class ThrusterGraphics extends Group {
    /**
     * Starts at a random offset in [0,1) seconds, so separately built thrusters do not show the
     * same nozzle frame at the same moment.
     */
    protected float time = (float)Math.random();

    private Vector2 worldPos = new Vector2();

    private Vector2 nozzleOffset;

    private Image currentNozzleFrame;
    private TextureRegionDrawable currentNozzleDrawable = null;
    private AnimationStateGraphics nozzleAnimation;
    private AnimatedParticleEmitter trailEmitter;

    private SpatialSoundManager.LoopedSpatialSound engineSound;
    private SpatialSoundManager.LoopedSpatialSound startSound;

    public ThrusterGraphics(AnimationStateGraphics nozzleAnimation, AnimatedParticleEmitter trailEmitter) {
        this.nozzleAnimation = nozzleAnimation;
        this.trailEmitter = trailEmitter;

        currentNozzleDrawable = new TextureRegionDrawable(nozzleAnimation.getCurrentFrame());
        currentNozzleFrame = new Image();
        currentNozzleFrame.setSize(nozzleAnimation.getCurrentFrame().getRegionWidth(), nozzleAnimation.getCurrentFrame().getRegionHeight());
        currentNozzleFrame.setDrawable(currentNozzleDrawable);
        currentNozzleFrame.setOrigin(Align.center);

        addActor(this.trailEmitter);
        addActor(currentNozzleFrame);

        // The 16x16 size with a centred origin makes setRotation in configureNozzle turn the
        // thruster about the middle of its grid cell.
        setSize(16, 16);
        setOrigin(Align.center);
    }

    public ThrusterGraphics copy() {
        // Only the trail animation carries over to the new emitter, and the copy gets no sounds,
        // so its draw skips sound updates until the setters are called.
        AnimatedParticleEmitter trailAnimation = new AnimatedParticleEmitter();
        trailAnimation.setAnimation(trailEmitter.getAnimation());

        AnimationStateGraphics nozzleAnimation = this.nozzleAnimation.copy();
        ThrusterGraphics copy = new ThrusterGraphics(nozzleAnimation, trailAnimation);
        copy.configureNozzle(this.getRotation());

        return copy;
    }

    public void setEngineSound(SpatialSoundManager.LoopedSpatialSound engineSound) {
        this.engineSound = engineSound;
    }

    public void setStartSound(SpatialSoundManager.LoopedSpatialSound startSound) {
        this.startSound = startSound;
    }

    public void configureNozzle(float rotation) {
        // The nozzle sits one frame width left of the group's origin and 2 px up; the trail starts
        // a third of that width in, at half the frame height, e.g. a 12x8 frame gives a nozzle at
        // (-12,2) and a trail at (-4,4).
        currentNozzleFrame.setPosition(-currentNozzleFrame.getWidth(), 2);
        trailEmitter.setPosition(-currentNozzleFrame.getWidth()/3, currentNozzleFrame.getHeight()/2);
        setRotation(rotation);
    }

    public void updateSound(Thruster thruster, float volumeDampening) {
        // pow2 eases both values along the power factor: pitch runs from 0.5 to 1.2, so a factor
        // of 0.5 gives 0.85; volume runs from 0.2 to 0.6 times volumeDampening.
        engineSound.setPitch(Interpolation.pow2.apply(0.5f, 1.2f, thruster.getThrusterPowerFactor()));
        engineSound.setVolumeMultiplier(Interpolation.pow2.apply(0.2f * volumeDampening, 0.6f * volumeDampening, thruster.getThrusterPowerFactor()));
    }

    public void playStartSound() {
        startSound.play();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        time += Gdx.graphics.getDeltaTime();

        worldPos.set(0, 0);
        AstraXUtil.getWorldPosition(worldPos, this);

        if (engineSound != null && startSound != null) {
            engineSound.update(Gdx.graphics.getDeltaTime(), worldPos.x, worldPos.y);
            startSound.update(Gdx.graphics.getDeltaTime(), worldPos.x, worldPos.y);
        }

        nozzleAnimation.update(time);
        currentNozzleDrawable.setRegion(nozzleAnimation.getCurrentFrame());
        super.draw(batch, parentAlpha);
    }

    public void onStop() {
        trailEmitter.stop();
        if (engineSound != null) engineSound.stop();
    }

    public void onStart() {
        trailEmitter.start();
        if (startSound != null) {
        }
        if (engineSound != null) {
            // The loop starts at the low end of updateSound's pitch range and silent, so it is
            // heard only once updateSound raises the volume.
            engineSound.setPitch(0.5f);
            engineSound.setVolumeMultiplier(0f);
            engineSound.loop();
        }
    }

    public void updateNozzle(float thrusterFactor) {
        // Set nozzle animation and emitter
        nozzleAnimation.setCurrentState(thrusterFactor * 100);
        if (thrusterFactor < 0.1f) {
            thrusterFactor = 0.0f;
        }
        trailEmitter.setEmissionRate(Interpolation.pow2.apply(0, trailEmitter.getMaxEmissionRate(), thrusterFactor));
        // The life range in (upper, lower) order scales with the factor but has floors: factor 0
        // gives (0.4, 0.3), factor 1 gives (0.6, 0.4).
        trailEmitter.getLife().set(Math.max(thrusterFactor * 0.60f, 0.4f), Math.max(thrusterFactor * 0.40f, 0.3f));
    }
}
