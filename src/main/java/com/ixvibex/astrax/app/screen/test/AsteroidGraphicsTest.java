/*
 * Dev screen that shows one generated asteroid on the HUD stage and lets keys drive its effects.
 * createAsteroid picks a random generator setting from the repository and turns it into asteroid
 * settings. It then builds the graphics actor from those settings and removes the earlier actor,
 * so only one asteroid made here is on the stage at a time. create builds the first asteroid.
 * After that, A cracks it open, S makes it rumble and Space swaps in a fresh random one.
 */
package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.asteroid.AsteroidFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.asteroid.AsteroidGeneratorSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.asteroid.AsteroidGeneratorSettingsRepository;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.asteroid.AsteroidSettings;
import com.ixvibex.astrax.gfx.AsteroidGraphics;
import com.ixvibex.astrax.gfx.AsteroidGraphicsFactory;
import com.ixvibex.astrax.ui.ComponentFactory;

public class AsteroidGraphicsTest extends DevScreenBase
{

    ComponentFactory componentFactory;
    AsteroidGraphics graphics, graphics2;

    public AsteroidGraphicsTest(AstraXApp app)
    {
        super(app);
    }

    @Override
    public InputProcessor getActiveInputProcessor()
    {
        return hudStage;
    }

    @Override
    public void updateOverride(float delta)
    {
        super.updateOverride(delta);

        // A and S call graphics without a null check, so they rely on create having built the
        // first asteroid before updates start.
        if(Gdx.input.isKeyJustPressed(Input.Keys.A))
        {
            graphics.crackOpen();
        }

        if(Gdx.input.isKeyJustPressed(Input.Keys.S))
        {
            graphics.rumble();
        }
        if(Gdx.input.isKeyJustPressed(Input.Keys.SPACE))
        {
            createAsteroid();
        }
    }

    private void createAsteroid()
    {

        AsteroidGeneratorSettingsRepository asteroidGeneratorSettingsRepository = AstraXApp.astraX.getRepository(AsteroidGeneratorSettingsRepository.class);

        AsteroidFactory asteroidFactory = AstraXApp.astraX.getFactoryByClass(AsteroidFactory.class);

        AsteroidGraphicsFactory asteroidGraphicsFactory = AstraXApp.astraX.getFactoryByClass(AsteroidGraphicsFactory.class);

        // The entry comes from the core data pack's shared number generator, so each Space press
        // may give a different generator setting, or the same one again.
        AsteroidGeneratorSettings asteroidGeneratorSettings = AstraXApp.astraX.getCoreDataPack().getNumberGenerator().getRandomEntry(asteroidGeneratorSettingsRepository.all());

        AsteroidSettings asteroidSettings = asteroidFactory.generate(asteroidGeneratorSettings);

        // Remove the previous asteroid from the stage
        if(graphics != null)
        {
            // Removing before replacing keeps one asteroid on screen; without it every Space press
            // would leave the old actor behind.
            graphics.remove();
        }

        // Whatever the generated settings are, the new actor is placed at 200,200 and sized 64 by
        // 64.
        graphics = asteroidGraphicsFactory.create(asteroidSettings);

        graphics.setPosition(200, 200);
        graphics.setSize(64, 64);

        hudStage.addActor(graphics);

        logger.fine("Created asteroid: " + asteroidGeneratorSettings.id);
    }

    @Override
    public void renderOverride(float delta)
    {
        super.renderOverride(delta);
    }

    @Override
    public void create()
    {
        super.create();

        componentFactory = AstraXApp.astraX.getAppFactoryByClass(ComponentFactory.class);


        createAsteroid();




    }
}
