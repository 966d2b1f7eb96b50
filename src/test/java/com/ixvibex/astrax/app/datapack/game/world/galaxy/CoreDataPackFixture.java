package com.ixvibex.astrax.app.datapack.game.world.galaxy;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.ApplicationSettings;
import com.ixvibex.astrax.app.datapack.DataPackFactory;
import com.ixvibex.astrax.app.datapack.DataPackSettings;


import static com.ixvibex.astrax.GameTestSupport.glThatDoesNothing;

/**
 * Starts the application without a window (textures go to a GL that does nothing) and loads the
 * skin and the core data pack from the assets folder, the tests' working directory. Loads once per
 * test run.
 */
public class CoreDataPackFixture {

    private static AstraXApp app;

    public static synchronized AstraXApp load() throws Exception {
        if (app != null) {
            return app;
        }
        HeadlessApplicationConfiguration configuration = new HeadlessApplicationConfiguration();
        configuration.updatesPerSecond = -1;
        new HeadlessApplication(new ApplicationAdapter() {}, configuration);
        Gdx.gl = Gdx.gl20 = glThatDoesNothing();

        app = new AstraXApp();
        app.initJSONRepository();
        ApplicationSettings settings = app.getApplicationSettings();
        app.getComponentFactory().loadSkin(settings.skinSettings);

        String packSettings = app.getAstraXFiles().readFileContents(settings.startupDataPackPath, settings.startupDataPackLocation).toString();
        DataPackSettings dataPackSettings = app.getRepositoryFactory().getDataManager().load(DataPackSettings.class, packSettings);
        app.getAppFactoryByClass(DataPackFactory.class).create(dataPackSettings);
        return app;
    }
}
