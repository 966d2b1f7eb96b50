package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.ApplicationSettings;
import com.ixvibex.astrax.app.datapack.DataPack;
import com.ixvibex.astrax.app.datapack.DataPackFactory;
import com.ixvibex.astrax.app.datapack.DataPackSettings;
import com.ixvibex.astrax.io.AstraXFiles;
import com.ixvibex.astrax.io.FileHandler;

import java.lang.reflect.Proxy;

/**
 * Loads config.json and the core datapack once, the way the game starts, on a headless libGDX
 * whose GL calls do nothing (the datapack atlas is a texture).
 */
public final class CoreDataPackFixture {

    private static AstraXApp app;
    private static DataPack dataPack;

    private CoreDataPackFixture() {
    }

    public static synchronized DataPack load() throws Exception {
        if (dataPack != null) {
            return dataPack;
        }
        new HeadlessApplication(new ApplicationAdapter() {
        });
        GL20 gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class},
                (proxy, method, args) -> defaultValue(method.getReturnType()));
        Gdx.gl = gl;
        Gdx.gl20 = gl;

        app = new AstraXApp();
        app.initJSONRepository();
        ApplicationSettings settings = app.getApplicationSettings();
        String packJson = app.getAstraXFiles().readFileContents(settings.startupDataPackPath, settings.startupDataPackLocation).toString();
        DataPackSettings packSettings = app.getRepositoryFactory().getDataManager().load(DataPackSettings.class, packJson);
        dataPack = app.getAppFactoryByClass(DataPackFactory.class).create(packSettings);
        return dataPack;
    }

    public static AstraXApp app() {
        return app;
    }

    /**
     * A shipped blueprint, as datapack satellites name it.
     */
    public static SatelliteSettings blueprint(String fileName) {
        SatelliteSettings settings = new SatelliteSettings();
        settings.name = fileName;
        settings.fileLocation = new AstraXFiles.AstraXFile(null, "userdata/spacecraft/" + fileName + ".json", FileHandler.FileLocation.LOCAL);
        return settings;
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
