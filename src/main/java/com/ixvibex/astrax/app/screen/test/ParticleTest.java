/*
 * Builds a developer screen for editing particle emitter settings. create() puts a
 * ParticleSelectPanel and a repository CRUD component on the HUD stage and links them through a
 * producer: editing an entry loads it into the panel, creating one yields settings with the ID
 * "new", and save-as writes the emitter repository through the repository factory. Input goes to
 * the HUD stage.
 */
package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.RepositoryFactory;
import com.ixvibex.astrax.app.datapack.DataPackFactory;
import com.ixvibex.astrax.app.repository.AnimatedParticleEmitterRepository;
import com.ixvibex.astrax.gfx.AnimatedParticleEmitterSettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.widgets.RepositoryCRUDComponent;
import com.ixvibex.astrax.ui.test.ParticleSelectPanel;

public class ParticleTest extends DevScreenBase {

    /**
     * Assigned in create() before the producer is built; saveAs reads it only when invoked.
     */
    RepositoryFactory io;

    /**
     * Captured by the producer's onEdit, which pushes the selected settings into this panel.
     */
    ParticleSelectPanel particleSelectPanel;

    RepositoryCRUDComponent crudComponent;

    public ParticleTest(AstraXApp game) {
        super(game);
    }

    @Override
    public void renderOverride(float delta) {
        super.renderOverride(delta);
    }

    @Override
    public void updateOverride(float delta) {
        super.updateOverride(delta);

        if (Gdx.input.isKeyJustPressed(32)) {
        }
    }

    @Override
    public InputProcessor getActiveInputProcessor() {
        return hudStage;
    }

    @Override
    public void create() {
        DataPackFactory dataPackFactory = AstraXApp.astraX.getAppFactoryByClass(DataPackFactory.class);
        AnimatedParticleEmitterRepository repository = AstraXApp.astraX.getRepository(AnimatedParticleEmitterRepository.class);

        ComponentFactory componentFactory = AstraXApp.astraX.getAppFactoryByClass(ComponentFactory.class);
        io = AstraXApp.astraX.getRepositoryFactory();

        particleSelectPanel = new ParticleSelectPanel(componentFactory);
        hudStage.addActor(particleSelectPanel);

        crudComponent = new RepositoryCRUDComponent<AnimatedParticleEmitterRepository, AnimatedParticleEmitterSettings>(componentFactory);
        crudComponent.setRepository(repository);

        crudComponent.setProducer(new RepositoryCRUDComponent.RepositoryProducer<AnimatedParticleEmitterSettings>() {
            @Override
            public AnimatedParticleEmitterSettings create() {
                // Each call returns a new settings object whose ID is always "new".
                AnimatedParticleEmitterSettings settings = new AnimatedParticleEmitterSettings();
                settings.id = "new";
                return settings;
            }

            @Override
            public void onEdit(AnimatedParticleEmitterSettings object) {
                particleSelectPanel.setEmitterSettings(object);
            }

            @Override
            public void saveAs() {
                // Fetches the repository again at save time instead of reusing the local from
                // create(); both come from the same getRepository lookup by class.
                AnimatedParticleEmitterRepository repository = AstraXApp.astraX.getRepository(AnimatedParticleEmitterRepository.class);
                io.save(repository, "", "particleTest", true);
            }
        });

        // Pins the component to the right edge and centers it vertically; for a 1280x720 screen
        // and a 300x400 component, x = 1280 - 300 = 980 and y = 360 - 200 = 160.
        crudComponent.setPosition(Gdx.graphics.getWidth() - crudComponent.getWidth(), Gdx.graphics.getHeight() / 2f - crudComponent.getHeight() / 2f);

        hudStage.addActor(crudComponent);

        super.create();
    }
}
