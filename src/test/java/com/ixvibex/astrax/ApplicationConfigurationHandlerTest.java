/*
 * Walks the application's start in two stages: initJSONRepository reads config.json and the user
 * profiles with no libGDX context, then a headless application is started so loadCoreDataPack can
 * build the pack's atlas. The test then checks the pack's key mappings. It checks that each
 * converter, repository and factory listed in the pack's loader settings is registered in the
 * DataManager, with every repository holding entries. It also checks a translation, a set of
 * resource ids, and that each atlas region named by data or graphics code exists.
 */
package com.ixvibex.astrax;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.ixvibex.astrax.app.ApplicationSettings;
import com.ixvibex.astrax.app.datapack.DataPack;
import com.ixvibex.astrax.app.datapack.DataRepositorySetting;
import com.ixvibex.astrax.app.datapack.FactorySettings;
import com.ixvibex.astrax.app.datapack.RepositoryLoaderSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.asteroid.AsteroidGeneratorSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.asteroid.AsteroidGeneratorSettingsRepository;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettingsRepository;
import com.ixvibex.astrax.app.repository.AnimatedParticleEmitterRepository;
import com.ixvibex.astrax.app.repository.DataRepository;
import com.ixvibex.astrax.app.repository.UserProfileRepository;
import com.ixvibex.astrax.gfx.AnimatedParticleEmitterSettings;
import com.ixvibex.astrax.io.json.game.DataManager;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.ixvibex.astrax.GameTestSupport.glThatDoesNothing;

/**
 * Loads the shipped config.json and core data pack the way the application does (working directory
 * = assets), on the headless backend with a GL that does nothing, so the atlas can be built.
 */
class ApplicationConfigurationHandlerTest {

    /**
     * Every action the space screen and the ship controller bind.
     */
    private static final List<String> SCREEN_ACTIONS = Arrays.asList("astrax:pause", "astrax:cameraZoomIn",
            "astrax:cameraZoomReset", "astrax:cameraZoomOut", "astrax:toggleDrill", "astrax:exitTabMenu",
            "astrax:changeTarget", "astrax:contextAction", "astrax:showGalaxyTab", "astrax:showMapTab",
            "astrax:showInventoryTab", "astrax:showHelpTab", "astrax:showDebug");
    /**
     * Actions the core pack's "satelliteControls" mapping must bind; unlike SCREEN_ACTIONS these
     * come from the data pack, not from config.json.
     */
    private static final List<String> SATELLITE_ACTIONS = Arrays.asList("astrax:satellite:accelerate",
            "astrax:satellite:decelerate", "astrax:satellite:rotateLeft", "astrax:satellite:rotateRight",
            "astrax:satellite:toggleEngines");
    /**
     * Actions the core pack's "editorControls" mapping must bind.
     */
    private static final List<String> EDITOR_ACTIONS = Arrays.asList("astrax:editor:blockRotateLeft",
            "astrax:editor:blockRotateRight", "astrax:editor:blockErase");

    private static HeadlessApplication headless;

    @AfterAll
    static void stop() {
        if (headless != null) headless.exit();
    }

    @Test
    void shippedConfigAndCoreDataPackLoad() {
        AstraXApp app = new AstraXApp();
        // Only file reading happens here, so the screen actions and the startup pack path can be
        // checked before any libGDX backend exists.
        app.initJSONRepository();

        ApplicationSettings settings = app.getApplicationSettings();
        for (String action : SCREEN_ACTIONS) {
            assertNotNull(settings.keyMappingSettings.getMapping(action), action);
        }
        assertEquals("mods/astrax-core/datapack.json", settings.startupDataPackPath);
        assertNotNull(app.getRepository(UserProfileRepository.class), "user profiles");

        // the atlas is a texture, so the core pack needs libGDX
        Gdx.gl = Gdx.gl20 = glThatDoesNothing();
        // The listener does nothing; the application is started only to give the pack loader a
        // libGDX backend, after Gdx.gl is already set.
        headless = new HeadlessApplication(new ApplicationAdapter() {
        });
        // Must follow the headless start, since building the atlas needs libGDX.
        app.applicationConfigurationHandler.loadCoreDataPack();

        DataPack pack = app.getCoreDataPack();
        assertEquals(AstraXApp.DEFAULT_DATAPACK, pack.getName());
        for (String action : SATELLITE_ACTIONS) {
            assertNotNull(pack.getDataPackSettings().getKeyMapping("satelliteControls").getMapping(action), action);
        }
        for (String action : EDITOR_ACTIONS) {
            assertNotNull(pack.getDataPackSettings().getKeyMapping("editorControls").getMapping(action), action);
        }

        DataManager dataManager = app.getRepositoryFactory().getDataManager();
        RepositoryLoaderSettings loaderSettings = pack.getDataPackSettings().repositoryLoaderSettings;
        // Each converter class the pack lists must have been registered by the DataManager; its
        // class name labels a failure.
        for (int i = 0; i < loaderSettings.getConverterCount(); i++) {
            assertNotNull(dataManager.getConverter(loaderSettings.getConverter(i)), loaderSettings.getConverter(i).getName());
        }
        for (DataRepositorySetting setting : loaderSettings.getRepositorySettings()) {
            DataRepository repository = dataManager.getRepository(setting.clazz);
            assertNotNull(repository, setting.path);
            // A count above 0 shows the JSON file at setting.path actually produced entries, not
            // just an empty repository.
            assertTrue(repository.count() > 0, setting.path);
        }
        // Each factory class listed by the pack must be registered; the method name is used as it
        // stands.
        for (FactorySettings.FactorySetting setting : loaderSettings.getFacxtorySettings()) {
            assertNotNull(dataManager.getFactory(setting.factoryClass), setting.factoryClass.getName());
        }

        // data texts come from the pack's translation bundle
        assertEquals("Rocky", dataManager.translateMarked("$trait_rocky_name"));

        // Ids from several kinds of data (resources, palettes, galaxies, regions, solar systems,
        // avatars); each must be found by findResource.
        for (String id : Arrays.asList("resource_rocketFuel", "resource_oxygen", "palette-planet", "galaxy_spiral_barred",
                "galaxyRegion_home", "solarsystem_sol", "solarsystem_test", "avatar_human")) {
            assertNotNull(app.findResource(id), id);
        }

        // regions the data and the graphics code ask the pack's atlas for
        List<String> regions = new ArrayList<>(Arrays.asList("env/particle_star_large", "env/planet_mask",
                "env/engine100", "env/engine60", "env/engine30"));
        // Region names are gathered from the loaded module, emitter and asteroid data, so a new
        // data entry naming a region the atlas lacks makes this test fail.
        for (ModuleSettings module : app.getRepository(ModuleSettingsRepository.class).all()) {
            regions.add(module.textureRegion);
        }
        for (AnimatedParticleEmitterSettings emitter : app.getRepository(AnimatedParticleEmitterRepository.class).all()) {
            regions.add(emitter.regionName);
        }
        for (AsteroidGeneratorSettings asteroid : app.getRepository(AsteroidGeneratorSettingsRepository.class).all()) {
            regions.addAll(asteroid.bodyImages);
            regions.addAll(asteroid.resourceImages);
        }
        TextureAtlas atlas = pack.getTextureAtlas();
        for (String region : regions) {
            // findRegion gives null for a name the atlas lacks, and the region name labels the
            // failure.
            assertNotNull(atlas.findRegion(region), region);
        }
    }
}
