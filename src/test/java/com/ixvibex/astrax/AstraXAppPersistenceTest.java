package com.ixvibex.astrax;

import com.badlogic.gdx.Input;
import com.ixvibex.astrax.app.ApplicationSettings;
import com.ixvibex.astrax.app.UserProfile;
import com.ixvibex.astrax.app.repository.UserProfileRepository;
import com.ixvibex.astrax.app.screen.MainMenuScreen;
import com.ixvibex.astrax.ui.KeyCatcherComponent;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.buttons.Checkbox;
import com.ixvibex.astrax.ui.main.MainSettingsTab;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.awt.GraphicsEnvironment;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;
import static com.ixvibex.astrax.GameTestSupport.*;

/**
 * What the main menu saves (user profiles, config.json) is read again at the next start. The
 * application reads and writes relative to its working directory, so each step runs in its own
 * JVM started in a temporary copy of the assets folder (the test's working directory); the test
 * then looks at the files there and at what the next start reports. The main menu asks the desktop
 * (AWT) for its display modes, so this needs an X display (xvfb-run).
 */
class AstraXAppPersistenceTest {

    @TempDir
    Path assets;

    @BeforeEach
    void copyTheAssets() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display for the video settings (xvfb-run)");
        copyAssets(assets);
    }

    /**
     * The first start makes a random profile from the shipped avatar settings and saves it with
     * its folders (MainMenuScreen.show); the next start loads it from userdata/users.json.
     */
    @Test
    void firstStartProfileIsSavedAndLoadedAgain() throws Exception {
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
     * Picking a profile and saving the settings tabs writes config.json through saveApplicationData;
     * the next start has the active profile, the ticked option and the rebound key, and keeps the
     * values of the shipped config.json that the tabs showed and saved untouched.
     */
    @Test
    void savedSettingsAreReadAtTheNextStart() throws Exception {
        List<String> before = run("report");

        List<String> saved = run("saveSettings");

        List<String> after = run("report");
        assertEquals("pilot-1", reported(after, "ACTIVE"));
        assertEquals(reported(saved, "FPS"), reported(after, "FPS"));
        assertNotEquals(reported(before, "FPS"), reported(after, "FPS"));
        assertEquals(String.valueOf(Input.Keys.O), reported(after, "PAUSE"));
        assertEquals(reported(before, "SETTINGS"), reported(after, "SETTINGS"), "values saved untouched");
        assertEquals(reported(before, "VIDEO"), reported(after, "VIDEO"), "the kept window size");
    }

    /**
     * Resetting only the input controls in the reset modal brings back the shipped key bindings and
     * keeps the other saved settings.
     */
    @Test
    void resetControlsRestoresTheShippedKeyBindingsOnly() throws Exception {
        List<String> before = run("report");

        List<String> reset = run("resetControls");

        List<String> after = run("report");
        assertEquals(String.valueOf(Input.Keys.P), reported(after, "PAUSE"));
        assertEquals(reported(reset, "FPS"), reported(after, "FPS"));
        assertNotEquals(reported(before, "FPS"), reported(after, "FPS"));
        assertEquals(reported(before, "SETTINGS"), reported(after, "SETTINGS"), "the shipped key bindings");
    }

    /* The steps, each run in a JVM of its own (working directory: the copy) */

    public static class Step {

        private static AstraXApp app;

        public static void main(String[] args) {
            try {
                switch (args[0]) {
                    case "firstStart":
                        // the menu makes the first profile when it shows
                        app = startGame(MainMenuScreen.class);
                        break;
                    case "saveSettings":
                        app = startGame(MainMenuScreen.class);
                        saveSettings();
                        break;
                    case "resetControls":
                        app = startGame(MainMenuScreen.class);
                        saveSettings();
                        gl(() -> {
                            find(app.getScreen(MainMenuScreen.class).getMainMenuFlowController().getStack(), MainSettingsTab.class, a -> true)
                                    .onReset(false, true, false, false);
                            return null;
                        });
                        break;
                    default:
                        app = new AstraXApp();
                        app.initJSONRepository();
                }
                report(app.getApplicationSettings());
            } catch (Throwable e) {
                e.printStackTrace(System.out);
                System.exit(1);
            }
            System.out.flush();
            System.exit(0);
        }

        /** As the player does: picks a profile, ticks "show FPS", binds O to pause, and saves each tab. */
        private static void saveSettings() throws Exception {
            MainSettingsTab tab = gl(() -> find(app.getScreen(MainMenuScreen.class).getMainMenuFlowController().getStack(),
                    MainSettingsTab.class, a -> true));
            gl(() -> {
                app.getApplicationSettings().activeUserProfileID = "pilot-1";
                click(find(tab, Checkbox.class, a -> true));
                save(tab, 0);
                save(tab, 1);
                save(tab, 2);
                tab.getMultiFormContainer().tabController.getStackController().show(3);
                click(find(tab, KeyCatcherComponent.class, c -> "astrax:pause".equals(c.getForAction())));
                app.getInputMultiplexer().keyDown(Input.Keys.O);
                return save(tab, 3);
            });
        }

        private static Void save(MainSettingsTab tab, int form) {
            tab.getMultiFormContainer().tabController.getStackController().show(form);
            return click(find(tab, AstraXTextButton.class, b -> app.getComponentFactory().translate("form_save").equals(b.getText())));
        }

        private static void report(ApplicationSettings settings) {
            for (UserProfile profile : app.getRepository(UserProfileRepository.class).all()) {
                print("PROFILE", describe(profile));
            }
            print("ACTIVE", settings.activeUserProfileID);
            print("FPS", settings.generalSettings.showFPS);
            print("VIDEO", settings.videoSettings.width + "x" + settings.videoSettings.height);
            print("PAUSE", settings.keyMappingSettings.getMapping("astrax:pause").code);
            print("SETTINGS", settings.generalSettings.musicVolume + " " + settings.generalSettings.sfxVolume + " "
                    + settings.generalSettings.uiVolume + " " + settings.generalSettings.showVersion + " "
                    + settings.skinSettings.language + " " + settings.skinSettings.uiColors.get("primary") + " "
                    + settings.skinSettings.uiColors.get("secondary") + " " + settings.skinSettings.uiColors.get("tertiary") + " "
                    + settings.keyMappingSettings.getMappings().stream().filter(m -> !m.actionName.equals("astrax:pause"))
                    .map(m -> m.actionName + "=" + m.device + ":" + m.type + ":" + m.code).sorted().collect(Collectors.joining(",")));
        }

        private static String describe(UserProfile profile) {
            return profile.id + "|" + profile.playerName + "|" + profile.resourcePath + "|"
                    + Arrays.toString(profile.avatarTextureIndices) + "|" + Arrays.toString(profile.avatarColorIndices);
        }
    }

    private List<String> run(String mode) throws Exception {
        return runSession(assets, Step.class, mode);
    }
}
