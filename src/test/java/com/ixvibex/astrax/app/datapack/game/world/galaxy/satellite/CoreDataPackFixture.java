/*
 * Builds the shared game app and core datapack for tests, once per JVM. load starts a headless
 * libGDX application with GL calls that do nothing, creates the app, and loads the skin named by
 * the application settings. It then reads and parses the startup datapack description and creates
 * the datapack from it. Later calls return the cached pack, and app() exposes the app that load
 * made. blueprint points satellite settings at a shipped spacecraft file by name.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.ApplicationSettings;
import com.ixvibex.astrax.app.datapack.DataPack;
import com.ixvibex.astrax.app.datapack.DataPackFactory;
import com.ixvibex.astrax.app.datapack.DataPackSettings;
import com.ixvibex.astrax.io.AstraXFiles;
import com.ixvibex.astrax.io.FileHandler;


import static com.ixvibex.astrax.GameTestSupport.glThatDoesNothing;

/**
 * Loads config.json, the skin and the core datapack once, the way the game starts, on a headless
 * libGDX whose GL calls do nothing (the skin and the datapack atlas are textures).
 */
public final class CoreDataPackFixture {

    private static AstraXApp app;
    private static DataPack dataPack;

    private CoreDataPackFixture() {
    }

    /**
     * It is synchronized so that two callers cannot start two headless applications. If a step
     * throws, dataPack stays null and the next call runs every step again.
     */
    public static synchronized DataPack load() throws Exception {
        if (dataPack != null) {
            return dataPack;
        }
        new HeadlessApplication(new ApplicationAdapter() {
        });
        // Set after the headless application starts, so the texture uploads for the skin and the
        // datapack atlas reach a GL that does nothing.
        Gdx.gl = Gdx.gl20 = glThatDoesNothing();

        app = new AstraXApp();
        app.initJSONRepository();
        ApplicationSettings settings = app.getApplicationSettings();
        app.getComponentFactory().loadSkin(settings.skinSettings);
        // The datapack path and location come from the application settings; the file text is
        // parsed into DataPackSettings by the app's data manager.
        String packJson = app.getAstraXFiles().readFileContents(settings.startupDataPackPath, settings.startupDataPackLocation).toString();
        DataPackSettings packSettings = app.getRepositoryFactory().getDataManager().load(DataPackSettings.class, packJson);
        dataPack = app.getAppFactoryByClass(DataPackFactory.class).create(packSettings);
        return dataPack;
    }

    /**
     * Returns null until load has run.
     */
    public static AstraXApp app() {
        return app;
    }

    /**
     * A shipped blueprint, as datapack satellites name it.
     */
    public static SatelliteSettings blueprint(String fileName) {
        SatelliteSettings settings = new SatelliteSettings();
        settings.name = fileName;
        // Example: "Scout" becomes userdata/spacecraft/Scout.json, read from the LOCAL file
        // location with no parent.
        settings.fileLocation = new AstraXFiles.AstraXFile(null, "userdata/spacecraft/" + fileName + ".json", FileHandler.FileLocation.LOCAL);
        return settings;
    }
}
