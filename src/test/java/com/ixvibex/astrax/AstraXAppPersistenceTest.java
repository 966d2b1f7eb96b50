package com.ixvibex.astrax;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.ixvibex.astrax.app.ApplicationSettings;
import com.ixvibex.astrax.app.KeyMappingSettings;
import com.ixvibex.astrax.app.UserProfile;
import com.ixvibex.astrax.app.UserProfileFactory;
import com.ixvibex.astrax.app.repository.UserProfileRepository;
import com.ixvibex.astrax.gfx.factories.AvatarFactory;
import com.ixvibex.astrax.input.DeviceType;
import com.ixvibex.astrax.ui.AstraXSkin;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.widgets.AlertStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.ixvibex.astrax.GameTestSupport.glThatDoesNothing;
import static com.ixvibex.astrax.GameTestSupport.copyAssets;
import static com.ixvibex.astrax.GameTestSupport.reported;
import static com.ixvibex.astrax.GameTestSupport.classPath;

/**
 * What the main menu saves (user profiles, config.json) is read again at the next start. The
 * application reads and writes relative to its working directory, so each step runs in its own
 * JVM started in a temporary copy of the assets folder (the test's working directory); the test
 * then looks at the files there and at what the next start reports.
 */
class AstraXAppPersistenceTest {

    @TempDir
    Path assets;

    /**
     * The first start makes a random profile from the shipped avatar settings and saves it with
     * its folders (MainMenuScreen.show); the next start loads it from userdata/users.json.
     */
    @Test
    void firstStartProfileIsSavedAndLoadedAgain() throws Exception {
        copyAssets(assets);
        assertFalse(Files.exists(assets.resolve("userdata/users.json")));

        String created = reported(run("firstStart"), "PROFILE");

        String id = created.split("\\|")[0];
        assertTrue(Files.exists(assets.resolve("userdata/users.json")), "users.json");
        for (String folder : new String[]{"saves", "screenshots", "data/spacecraft"}) {
            assertTrue(Files.isDirectory(assets.resolve("userdata/" + id + "/" + folder)), folder);
        }
        assertEquals(created, reported(run("report"), "PROFILE"), "profile at the next start");
    }

    /**
     * Picking a profile and saving settings writes config.json through saveApplicationData; the next
     * start has the active profile, the changed option and the rebound key, and keeps the others.
     */
    @Test
    void savedSettingsAreReadAtTheNextStart() throws Exception {
        copyAssets(assets);
        List<String> before = run("report");

        List<String> saved = run("saveSettings");

        List<String> after = run("report");
        assertEquals("pilot-1", reported(after, "ACTIVE"));
        assertEquals(reported(saved, "FPS"), reported(after, "FPS"));
        assertNotEquals(reported(before, "FPS"), reported(after, "FPS"));
        assertEquals(String.valueOf(Input.Keys.O), reported(after, "PAUSE"));
        assertEquals(reported(before, "MAPPINGS"), reported(after, "MAPPINGS"), "mapped actions");
    }

    /* The steps, each run in a JVM of its own (working directory: the copy) */

    public static class Step {

        public static void main(String[] args) throws Exception {
            AstraXApp app = new AstraXApp();
            app.initJSONRepository();
            ApplicationSettings settings = app.getApplicationSettings();

            switch (args[0]) {
                case "firstStart": {
                    startLibGdx(app);
                    UserProfileFactory factory = app.getAppFactoryByClass(UserProfileFactory.class);
                    UserProfile pilot = factory.createRandomUserProfile();
                    // the menu draws it: one texture and colour index for each dressup layer
                    AvatarFactory avatars = new AvatarFactory();
                    avatars.setSkin((AstraXSkin) app.getComponentFactory().getSkin());
                    avatars.create(pilot.avatarTextureIndices, pilot.avatarColorIndices, "avatar_human");
                    factory.addUserProfileToRepository(pilot);
                    factory.saveUserRepository();
                    factory.createFoldersOnDisk(pilot);
                    System.out.println("PROFILE " + describe(pilot));
                    break;
                }
                case "saveSettings": {
                    startLibGdx(app);
                    app.alerts = new AlertStack(app.getComponentFactory(), "application", 5);
                    // as the profile picker and the settings tabs do
                    settings.activeUserProfileID = "pilot-1";
                    settings.generalSettings.showFPS = !settings.generalSettings.showFPS;
                    KeyMappingSettings rebound = new KeyMappingSettings();
                    rebound.addMapping(DeviceType.KEYBOARD, null, Input.Keys.O, "astrax:pause");
                    settings.keyMappingSettings.merge(rebound);
                    app.saveApplicationData(settings);
                    System.out.println("FPS " + settings.generalSettings.showFPS);
                    break;
                }
                default: {
                    for (UserProfile profile : app.getRepository(UserProfileRepository.class).all()) {
                        System.out.println("PROFILE " + describe(profile));
                    }
                    System.out.println("ACTIVE " + settings.activeUserProfileID);
                    System.out.println("FPS " + settings.generalSettings.showFPS);
                    System.out.println("PAUSE " + settings.keyMappingSettings.getMapping("astrax:pause").code);
                    System.out.println("MAPPINGS " + settings.keyMappingSettings.getMappings().stream()
                            .map(mapping -> mapping.actionName).sorted().collect(Collectors.joining(",")));
                }
            }
            System.out.flush();
            System.exit(0);
        }

        private static String describe(UserProfile profile) {
            return profile.id + "|" + profile.playerName + "|" + profile.resourcePath + "|"
                    + Arrays.toString(profile.avatarTextureIndices) + "|" + Arrays.toString(profile.avatarColorIndices);
        }

        /**
         * libGDX without a window, as create() has it: the core pack, the skin and the texts.
         */
        private static void startLibGdx(AstraXApp app) {
            Gdx.gl = Gdx.gl20 = glThatDoesNothing();
            new HeadlessApplication(new ApplicationAdapter() {
            });
            app.applicationConfigurationHandler.loadCoreDataPack();
            ComponentFactory componentFactory = app.getComponentFactory();
            componentFactory.loadSkin(app.getApplicationSettings().skinSettings);
            componentFactory.loadTranslations(app.getApplicationSettings().skinSettings);
        }
    }

    /* Helpers */

    /**
     * Runs Step.main with the given mode in the copy and returns its output lines.
     */
    private List<String> run(String mode) throws Exception {
        File output = assets.resolve("step-" + mode + ".log").toFile();
        Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", classPath(), Step.class.getName(), mode)
                .directory(assets.toFile())
                .redirectErrorStream(true)
                .redirectOutput(output)
                .start();
        boolean ended = process.waitFor(120, TimeUnit.SECONDS);
        if (!ended) process.destroyForcibly();
        List<String> lines = Files.readAllLines(output.toPath(), StandardCharsets.UTF_8);
        assertTrue(ended && process.exitValue() == 0, mode + " failed:\n" + String.join("\n", lines));
        return lines;
    }
}
