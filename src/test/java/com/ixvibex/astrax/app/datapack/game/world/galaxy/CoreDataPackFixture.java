package com.ixvibex.astrax.app.datapack.game.world.galaxy;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.ApplicationSettings;
import com.ixvibex.astrax.app.datapack.DataPackFactory;
import com.ixvibex.astrax.app.datapack.DataPackSettings;

import java.lang.reflect.Proxy;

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
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class},
                (proxy, method, arguments) -> defaultValue(method.getReturnType()));

        app = new AstraXApp();
        app.initJSONRepository();
        ApplicationSettings settings = app.getApplicationSettings();
        app.getComponentFactory().loadSkin(settings.skinSettings);

        String packSettings = app.getAstraXFiles().readFileContents(settings.startupDataPackPath, settings.startupDataPackLocation).toString();
        DataPackSettings dataPackSettings = app.getRepositoryFactory().getDataManager().load(DataPackSettings.class, packSettings);
        app.getAppFactoryByClass(DataPackFactory.class).create(dataPackSettings);
        return app;
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        if (type == long.class) return 0L;
        if (type == String.class) return "";
        return null;
    }
}
