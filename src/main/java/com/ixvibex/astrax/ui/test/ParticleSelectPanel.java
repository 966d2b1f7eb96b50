/*
 * A panel that previews particle emitters. A ParticleForm sits beside a container holding the live
 * emitter, with an Apply button and player controls below. The emitter field is shared by every
 * callback and is replaced by setEmitterSettings, so the form listener, the Apply button and
 * play/stop act on whichever emitter is current. Apply copies the form into the emitter, while a
 * texture selection changes the emitter's animation at once.
 */
package com.ixvibex.astrax.ui.test;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.repository.AnimatedParticleEmitterRepository;
import com.ixvibex.astrax.gfx.AnimatedParticleEmitterSettings;
import com.ixvibex.astrax.gfx.factories.ParticleFactory;
import com.ixvibex.astrax.gfx.particles.AnimatedParticleEmitter;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.widgets.PlayerControlWidget;

public class ParticleSelectPanel extends SimplePanel {
    /**
     * Looked up from the application singleton when the panel is created; it builds both the
     * initial emitter and every replacement.
     */
    private ParticleFactory particleFactory = AstraXApp.astraX.getFactoryByClass(ParticleFactory.class);
    private AnimatedParticleEmitterRepository particleRepository =
            AstraXApp.astraX.getRepository(AnimatedParticleEmitterRepository.class);

    private AnimatedParticleEmitter animatedParticleEmitter;
    private ParticleForm particleForm ;
    private Container<AnimatedParticleEmitter> particleContainer ;
    private TextButton applyButton ;
    private PlayerControlWidget player;

    public ParticleSelectPanel(ComponentFactory factory) {
        super(factory);
        player = new PlayerControlWidget(factory);
        applyButton = new TextButton("Apply", factory.getSkin(), "primary-no-checked");
        particleForm = new ParticleForm(factory);
        particleForm.setListener(new ParticleForm.ParticleFormListener() {
            @Override
            public void onTextureChanged(Array<TextureAtlas.AtlasRegion> textureAtlas) {
                // Reads the field at call time, so the new animation lands on the emitter
                // currently in the container, at 0.1 seconds per frame as in applyTo.
                animatedParticleEmitter.setAnimation(new Animation<>(0.1f, textureAtlas));
            }
        });
        // Builds the form's rows before it is added, so the panel's pack can measure it.
        particleForm.construct();
        particleForm.setPosition(20, 100);

        TextureAtlas atlas = AstraXApp.astraX.getCoreDataPack().getTextureAtlas();
        Array<TextureAtlas.AtlasRegion> asteroidParticleAtlas = atlas.findRegions("env/particle_explosion");

        Animation<TextureAtlas.AtlasRegion> asteroidParticle = new Animation<>(0.1f, asteroidParticleAtlas.toArray());

        asteroidParticle.setPlayMode(Animation.PlayMode.NORMAL);

        particleContainer = new Container<AnimatedParticleEmitter>();
        // Starts from default settings so the preview holds an emitter before any settings are
        // loaded.
        animatedParticleEmitter = particleFactory.create(new AnimatedParticleEmitterSettings());
        animatedParticleEmitter.setSize(32, 32);
        particleContainer.setActor(animatedParticleEmitter);

        applyButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent changeEvent, Actor actor) {
                // Pushes the current widget values into the emitter, which applyTo stops,
                // reconfigures and repopulates.
                particleForm.applyTo(animatedParticleEmitter);
            }
        });

        player.setListener(new PlayerControlWidget.UserPlayerListener() {
            @Override
            public void onPause() {

            }

            @Override
            public void onPlay() {
                // Play and Stop map directly to the emitter's start and stop.
                animatedParticleEmitter.start();
            }

            @Override
            public void onStop() {
                animatedParticleEmitter.stop();
            }

            @Override
            public void onNext() {

            }

            @Override
            public void onPrevious() {

            }
        });

        // The first row places the form and the preview side by side; the second row holds the
        // Apply button and the player.
        addValue(particleForm, 1);
        addValue(particleContainer, 1);
        row();
        addValue(applyButton, 1);
        addValue(player, 1) ;

        pack();
    }

    /**
     * Replaces the preview emitter with one built from the given settings. The old emitter is
     * detached from its parent, and the form is loaded from the new one before it goes into the
     * container. Later form edits, Apply and play/stop then target the new emitter through the
     * shared field.
     */
    public void setEmitterSettings(AnimatedParticleEmitterSettings animatedParticleEmitterSettings) {
        animatedParticleEmitter.remove();
        animatedParticleEmitter = particleFactory.create(animatedParticleEmitterSettings);
        particleForm.loadInto(animatedParticleEmitter);
        particleContainer.setActor(animatedParticleEmitter);
    }
}
