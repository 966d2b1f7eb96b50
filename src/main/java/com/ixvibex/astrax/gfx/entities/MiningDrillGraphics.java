/*
 * Animates a 16x16 spinning drill with a spark emitter, two smoke particle emitters and an
 * optional looping positional sound. start and stop switch the running flag and the emitters,
 * while draw ramps a shared rpm value up or decays it each frame. That rpm drives both the
 * animation speed and the sound pitch. The drill animation and all three emitters must be set
 * before start, stop, draw or copy are used.
 */
package com.ixvibex.astrax.gfx.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.gfx.particles.AnimatedParticleEmitter;
import com.ixvibex.astrax.sfx.SpatialSoundManager;
import com.ixvibex.astrax.util.AstraXUtil;

public class MiningDrillGraphics extends Group {
    /**
     * Math.random gives a start time in [0, 1), and every copy draws a fresh value.
     */
    protected float time = (float) Math.random(); // for desync in animations, set offset
    protected float rpm = 0; // current rotation speed for visuals & sound
    protected boolean running = false; // currently active, rotating, drilling

    /**
     * One vector is reused on every draw to hold the sound position.
     */
    private Vector2 worldPos = new Vector2();

    private Animation<TextureRegion> drillAnimation;

    private TextureRegionDrawable currentDrillDrawable = null;
    private Image drillImage = null;

    private AnimatedParticleEmitter sparkEmitter;
    private AnimatedParticleEmitter smokeEmitterLeft;
    private AnimatedParticleEmitter smokeEmitterRight;

    private SpatialSoundManager.LoopedSpatialSound drillSound;

    public MiningDrillGraphics() {
        currentDrillDrawable = new TextureRegionDrawable();
        drillImage = new Image();
        drillImage.setDrawable(currentDrillDrawable);
        // The image and the group share the 16x16 size, and both origins are set after sizing so
        // they land at (8, 8).
        drillImage.setSize(16, 16);
        drillImage.setOrigin(Align.center);
        addActor(drillImage);
        setSize(16, 16);
        setOrigin(Align.center);
    }

    public MiningDrillGraphics copy() {
        MiningDrillGraphics miningDrillGraphics = new MiningDrillGraphics();
        // The animation object is shared, but the emitters are duplicated so each copy owns
        // separate actors. The drill sound is not copied, so a copy stays silent until
        // setDrillSound is called.
        miningDrillGraphics.setDrillAnimation(drillAnimation);
        miningDrillGraphics.setSparkEmitter(sparkEmitter.copy());
        miningDrillGraphics.setSmokeEmitterLeft(smokeEmitterLeft.copy());
        miningDrillGraphics.setSmokeEmitterRight(smokeEmitterRight.copy());
        miningDrillGraphics.setSparkEmitter(sparkEmitter.copy());
        miningDrillGraphics.rpm = rpm;
        miningDrillGraphics.running = running;
        return miningDrillGraphics;
    }

    public void setDrillSound(SpatialSoundManager.LoopedSpatialSound drillSound) {
        this.drillSound = drillSound;
    }

    public void setDrillAnimation(Animation<TextureRegion> drillAnimation) {
        this.drillAnimation = drillAnimation;
    }

    public void setSparkEmitter(AnimatedParticleEmitter sparkEmitter) {
        // Removing the old emitter from the group keeps only the current one among the children.
        // The new emitter must not be null.
        if (this.sparkEmitter != null) {
            this.sparkEmitter.remove();
        }
        this.sparkEmitter = sparkEmitter;
        // (16, 8) is the middle of the right edge of the 16x16 drill.
        this.sparkEmitter.setPosition(16, 8);
        addActor(this.sparkEmitter);
    }

    public void setSmokeEmitterLeft(AnimatedParticleEmitter smokeEmitterLeft) {
        if (this.smokeEmitterLeft != null) {
            this.smokeEmitterLeft.remove();
        }
        this.smokeEmitterLeft = smokeEmitterLeft;
        this.smokeEmitterLeft.setPosition(16, 8);
        addActor(this.smokeEmitterLeft);
    }

    public void setSmokeEmitterRight(AnimatedParticleEmitter smokeEmitterRight) {
        if (this.smokeEmitterRight != null) {
            this.smokeEmitterRight.remove();
        }
        this.smokeEmitterRight = smokeEmitterRight;
        this.smokeEmitterRight.setPosition(16, 8);
        addActor(this.smokeEmitterRight);
    }

    public void start() {
        this.running = true;

        sparkEmitter.start();
        smokeEmitterLeft.start();
        smokeEmitterRight.start();
        // The sound is optional, but start needs all three emitters.
        if (drillSound != null)
            drillSound.loop();
    }

    public void stop() {
        this.running = false;

        sparkEmitter.stop();
        smokeEmitterLeft.stop();
        smokeEmitterRight.stop();
        if (drillSound != null)
            drillSound.stop();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Time advances before rpm changes, so the animation speed follows this frame's starting
        // rpm. At rpm 0 the frame holds still.
        time += Gdx.graphics.getDeltaTime() * rpm;

        // Starting from 0, about eleven frames of +0.1 bring rpm just past 1, to about 1.1, where
        // the check stops further growth.
        if (running) {
            if (rpm <= 1)
                rpm += 0.1f;
        } else {
            // Falls by 2% per frame, so 1.1 drops to about 0.15 after 100 frames and never reaches
            // exactly 0. The rate depends on the frame count, not on elapsed time.
            rpm *= 0.98f; // slowly decay rpms to 0
        }

        // The vector is reset to the local origin before getWorldPosition is given this actor, and
        // the result positions the looping sound.
        worldPos.set(0, 0);
        AstraXUtil.getWorldPosition(worldPos, this);

        if (drillSound != null) {
            // Pitch equals rpm, so the sound drops in pitch as the drill spins down.
            drillSound.setPitch(rpm);
            drillSound.update(Gdx.graphics.getDeltaTime(), worldPos.x, worldPos.y);
        }

        // drillAnimation must be set before the first draw.
        currentDrillDrawable.setRegion(drillAnimation.getKeyFrame(time));
        super.draw(batch, parentAlpha);
    }
}
