package com.ixvibex.astrax.app.screen;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.UserProfile;
import com.ixvibex.astrax.app.datapack.game.world.CelestialTarget;
import com.ixvibex.astrax.app.datapack.game.world.SatelliteTarget;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.ProximitySensor;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.TargetSorter;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.DiscoverySystem;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.forms.ValidationResult;
import com.ixvibex.astrax.ui.commons.text.Wiki;
import com.ixvibex.astrax.ui.editor.EditorComponent;
import com.ixvibex.astrax.ui.game.menu.MapTab;
import com.ixvibex.astrax.ui.game.menu.SettingsTab;
import com.ixvibex.astrax.ui.main.newgame.GalaxyPanel;
import com.ixvibex.astrax.ui.main.newgame.GamePanel;
import com.ixvibex.astrax.ui.main.newgame.NewGameTab;
import com.ixvibex.astrax.ui.main.newgame.SpacecraftPanel;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.ixvibex.astrax.GameTestSupport.*;

/**
 * One game session as a player has it: the new game form of the main menu, the load screen running
 * the ScreenFactory steps, flying in the space screen, the game menu, game over and saving on exit,
 * with the spacecraft editor opened before and after the game.
 * The game writes its saves relative to its working directory, so the session runs once in a JVM
 * of its own, started in a temporary copy of the assets folder; each test reads its part of what
 * that session reports. The main menu asks the desktop (AWT) for its display modes, so this needs an
 * X display (xvfb-run), like DevScreenMenuTest.
 */
class SpaceScreenSessionTest {

    @TempDir
    static Path assets;

    private static List<String> session;

    @BeforeAll
    static void playOneSession() throws Exception {
        session = playSession(assets, Session.class);
    }

    /**
     * Job 1: the form refuses an empty name and start coordinates that are not whole numbers; Start
     * leads through the load screen to the space screen.
     */
    @Test
    void newGameFormStartsTheGameInTheStarterSystem() {
        assertEquals("INVALID", line("EMPTY_NAME"));
        assertTrue(line("EMPTY_NAME_MESSAGES").contains("The name must not be empty."), line("EMPTY_NAME_MESSAGES"));
        assertEquals("INVALID", line("FRACTIONAL_COORDS"));
        assertEquals("Driller", line("BLUEPRINT"));
        assertEquals("VALID", line("FORM"));
        assertEquals("LoadScreen SpaceScreen", line("SCREENS"));
        assertEquals("solarsystem_sol 0 0", line("SECTOR"));
    }

    /** Job 2: thrust moves the ship, the turn keys turn it, fuel and oxygen drain, zoom and camera focus. */
    @Test
    void shipFliesAndTheCameraFollows() {
        assertTrue(Float.parseFloat(line("MOVED")) > 10f, line("MOVED"));
        assertTrue(Float.parseFloat(line("TURNED")) > 1f, line("TURNED"));
        assertEquals("true true", line("DRAINED"));
        assertEquals("0.0", line("STOPPED"));
        assertEquals("true true", line("ZOOM"));
        assertEquals("planet player", line("FOCUS"));
    }

    /** Job 8: pause and resume, the game menu with its map, settings and help tabs. */
    @Test
    void gameMenuAndPause() {
        assertEquals("paused 0.0 resumed", line("PAUSE"));
        assertEquals("MapTab SettingsTab Wiki hidden", line("MENU"));
    }

    /** Job 10: an empty oxygen tank ends the game. */
    @Test
    void emptyOxygenEndsTheGame() {
        assertEquals("Game over: you ran out of oxygen. true", line("GAME_OVER"));
    }

    /** Job 9: leaving through the game menu saves the game into the profile's save folder. */
    @Test
    void exitToMainMenuSavesTheGame() {
        assertEquals("MainMenuScreen", line("AFTER_EXIT"));
        assertEquals("true true true", line("SAVE_FILES"));
        assertNotNull(line("SHIP_AT_EXIT"));
        assertEquals(line("SHIP_AT_EXIT"), line("SHIP_SAVED"));
    }

    /** The spacecraft editor, opened and left before the game, opens and draws again after it. */
    @Test
    void editorOpensAgainAfterTheGame() {
        assertEquals("MainMenuScreen", line("EDITOR_BEFORE_GAME"));
        assertEquals("SpacecraftEditorScreen", line("EDITOR_AFTER_GAME"));
    }

    /* The session, run in a JVM of its own (working directory: the copy) */

    public static class Session {

        private static AstraXApp app;

        public static void main(String[] args) {
            playAndExit(Session::play);
        }

        private static void play() throws Exception {
            app = startGame(MainMenuScreen.class);

            ComponentFactory factory = app.getComponentFactory();

            // the spacecraft editor, opened and left through its quit dialog before the game
            gl(() -> {
                activateTester(app);
                app.getScreen(MainMenuScreen.class).enterEditor();
                return null;
            });
            frames(10);
            gl(() -> {
                find(app.getScreen(SpacecraftEditorScreen.class).getHudStage().getRoot(), EditorComponent.class, a -> true).quitEditorAction.run();
                return null;
            });
            frames(5);
            gl(() -> click(find(app.getGameStage().getRoot(), AstraXTextButton.class, b -> factory.translate("dialog_proceed").equals(b.getText()))));
            // the button squishes before it answers the dialog
            waitFor(() -> app.getScreen() instanceof MainMenuScreen, 10);
            print("EDITOR_BEFORE_GAME", gl(() -> app.getScreen().getClass().getSimpleName()));

            // Job 1: new game form
            NewGameTab tab = gl(() -> {
                MainMenuScreen menu = app.getScreen(MainMenuScreen.class);
                menu.getMainMenuFlowController().showNewGame();
                return find(menu.getMainMenuFlowController().getStack(), NewGameTab.class, a -> true);
            });
            gl(() -> {
                GamePanel gamePanel = find(tab, GamePanel.class, a -> true);
                TextArea name = find(gamePanel, TextArea.class, a -> true);
                name.setText("");
                ValidationResult result = gamePanel.validateForm(null);
                print("EMPTY_NAME", result.getStatus());
                StringBuilder messages = new StringBuilder();
                for (ValidationResult.ValidationMessage message : result.getMessages()) messages.append(message.message).append(' ');
                print("EMPTY_NAME_MESSAGES", messages);
                name.setText("Test Run");
                return null;
            });
            // the player's pick in the file dialog of the Player tab
            chooseBlueprint(tab, "Driller.json");
            AtomicReference<SpaceScreen> spaceScreen = new AtomicReference<>();
            StringBuilder screens = new StringBuilder();
            gl(() -> {
                print("BLUEPRINT", find(tab, SpacecraftPanel.class, a -> true).chooseSpacecraftLabel.getText());
                TextField x = find(find(tab, GalaxyPanel.class, a -> true), TextField.class, f -> "0".equals(f.getText()));
                x.setText("1.5");
                print("FRACTIONAL_COORDS", tab.getValidationStatus());
                x.setText("0");
                print("FORM", tab.getValidationStatus());
                click(tab.getStartButton());
                return null;
            });
            long end = System.currentTimeMillis() + 90000;
            while (System.currentTimeMillis() < end) {
                String current = gl(() -> app.getScreen().getClass().getSimpleName());
                if (!screens.toString().endsWith(current) && !current.equals("MainMenuScreen")) screens.append(' ').append(current);
                if (current.equals("SpaceScreen") && gl(() -> ((SpaceScreen) app.getScreen()).isLoaded())) break;
                Thread.sleep(20);
            }
            print("SCREENS", screens.toString().trim());
            spaceScreen.set(app.getScreen(SpaceScreen.class));
            SpaceScreen screen = spaceScreen.get();
            frames(30);
            // the welcome box of the new game
            gl(() -> click(find(app.getGameStage().getRoot(), AstraXTextButton.class, b -> "OK".equals(b.getText()))));
            frames(30);
            print("SECTOR", gl(() -> screen.getSystem().getSettings().id + " "
                    + screen.getAstraxGame().getWorld().getSectorStream().getCurrentSector().getXCoordinates() + " "
                    + screen.getAstraxGame().getWorld().getSectorStream().getCurrentSector().getYCoordinates()));

            // Job 2: flying
            SatelliteTarget ship = gl(() -> screen.getAstraxGame().getLocalPlayer().getPlayerTarget());
            Satellite model = ship.getModel();
            InputProcessor input = app.getInputMultiplexer();
            float[] before = gl(() -> new float[]{ship.getWorldPositionX(), ship.getWorldPositionY(), ship.getGraphics().getRotation(),
                    model.getTankCurrent("resource_rocketFuel"), model.getTankCurrent("resource_oxygen")});
            hold(input, Input.Keys.W, 30);
            frames(30);
            print("MOVED", gl(() -> Vector2.dst(before[0], before[1], ship.getWorldPositionX(), ship.getWorldPositionY())));
            hold(input, Input.Keys.A, 30);
            frames(15);
            print("TURNED", gl(() -> Math.abs(ship.getGraphics().getRotation() - before[2])));
            print("DRAINED", gl(() -> (model.getTankCurrent("resource_rocketFuel") < before[3]) + " " + (model.getTankCurrent("resource_oxygen") < before[4])));
            // the engines were started with the screen, so the first toggle starts them again and the second stops them
            hold(input, Input.Keys.SPACE, 1);
            hold(input, Input.Keys.SPACE, 1);
            frames(60);
            Vector2 stopped = gl(() -> ship.getWorldPosition().cpy());
            frames(30);
            print("STOPPED", gl(() -> Vector2.dst(stopped.x, stopped.y, ship.getWorldPositionX(), ship.getWorldPositionY())));
            float zoom = gl(() -> screen.getPanningCamera().getCurrentZoom());
            gl(() -> input.scrolled(0, 3));
            frames(30);
            float zoomedOut = gl(() -> screen.getPanningCamera().getCurrentZoom());
            hold(input, Input.Keys.Z, 1);
            frames(30);
            print("ZOOM", (zoomedOut > zoom) + " " + (Math.abs(gl(() -> screen.getPanningCamera().getCurrentZoom()) - zoom) < 0.01f));
            // the orbits start at random angles, so the sensors are given the reach of the nearest planet
            Targetable planet = gl(() -> {
                ProximitySensor sensor = model.getSystem(DiscoverySystem.class).getProximitySensor();
                for (TargetSorter.Target target : sensor.getAllTargets()) {
                    if (target.getTargetable() instanceof CelestialTarget && target.getTargetable() != screen.getSystem().getSun()) {
                        sensor.setMaxRange(Math.max(sensor.getMaxRange(), target.getDistance() + 500));
                        return target.getTargetable();
                    }
                }
                return null;
            });
            gl(() -> click(planet.getGraphics()));
            frames(5);
            String focusedOnPlanet = gl(() -> screen.getPanningCamera().getFocusedActor() == planet ? "planet" : "other");
            gl(() -> click(screen.getHudComponent().getHudActionPanel().getResetCameraButton()));
            frames(40);
            print("FOCUS", focusedOnPlanet + " " + gl(() -> screen.getPanningCamera().getFocusedActor() == ship ? "player" : "other"));

            // Job 8: pause and the game menu
            hold(input, Input.Keys.P, 1);
            frames(2);
            Vector2 pausedAt = gl(() -> ship.getWorldPosition().cpy());
            hold(input, Input.Keys.W, 20);
            String paused = gl(() -> screen.isGamePaused() ? "paused" : "running");
            float movedWhilePaused = gl(() -> Vector2.dst(pausedAt.x, pausedAt.y, ship.getWorldPositionX(), ship.getWorldPositionY()));
            hold(input, Input.Keys.P, 1);
            print("PAUSE", paused + " " + movedWhilePaused + " " + gl(() -> screen.isGamePaused() ? "paused" : "resumed"));
            hold(input, Input.Keys.ESCAPE, 1);
            frames(60);
            StringBuilder menu = new StringBuilder(tabName(screen));
            gl(() -> click(screen.getTabMenu().getSettingsButton()));
            frames(5);
            menu.append(' ').append(tabName(screen));
            gl(() -> click(screen.getTabMenu().getHelpButton()));
            frames(5);
            menu.append(' ').append(tabName(screen));
            hold(input, Input.Keys.ESCAPE, 1);
            frames(120);
            menu.append(' ').append(gl(() -> screen.getTabMenu().isVisible() ? "visible" : "hidden"));
            print("MENU", menu);

            // Job 10: out of oxygen
            gl(() -> model.getTankSystem().getTankManager().getCompartment("resource_oxygen").refill(-model.getOxygenMax()));
            frames(120);
            print("GAME_OVER", gl(() -> find(screen.getGameOverOverlay(), Label.class, l -> l.getText().toString().startsWith("Game over")).getText()
                    + " " + (screen.getGameOverOverlay().getStage() != null && screen.isPaused())));

            // Job 9: exit to the main menu through the game menu
            String shipAtExit = gl(() -> (int) ship.getWorldPositionX() + " " + (int) ship.getWorldPositionY());
            hold(input, Input.Keys.ESCAPE, 1);
            frames(60);
            gl(() -> click(screen.getTabMenu().getMainMenuButton()));
            frames(5);
            gl(() -> click(find(screen.getTabMenu(), AstraXTextButton.class, b -> factory.translate("menu_exit_to_main").equals(b.getText()))));
            frames(60);
            print("AFTER_EXIT", gl(() -> app.getScreen().getClass().getSimpleName()));
            UserProfile tester = app.getActiveUserProfile();
            File gameFolder = new File(tester.resourcePath, "saves/Test Run");
            File[] databases = gameFolder.listFiles((folder, file) -> file.endsWith(".db"));
            print("SAVE_FILES", new File(gameFolder, "game.json").isFile() + " " + new File(gameFolder, "player.dat").isFile() + " "
                    + (databases != null && databases.length == 1));
            print("SHIP_AT_EXIT", shipAtExit);
            try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + databases[0].getAbsolutePath());
                 ResultSet row = connection.createStatement().executeQuery("select x, y from Satellite where satelliteId = 1")) {
                print("SHIP_SAVED", row.getInt(1) + " " + row.getInt(2));
            }

            // the spacecraft editor again, after the game
            gl(() -> {
                app.getScreen(MainMenuScreen.class).enterEditor();
                return null;
            });
            frames(10);
            print("EDITOR_AFTER_GAME", gl(() -> app.getScreen().getClass().getSimpleName()));
        }

        private static String tabName(SpaceScreen screen) throws Exception {
            return gl(() -> {
                Actor content = screen.getTabMenu().getStackController().getCurrentContent();
                if (content instanceof MapTab) return "MapTab";
                if (content instanceof SettingsTab) return "SettingsTab";
                if (content instanceof Wiki) return "Wiki";
                return content == null ? "none" : content.getClass().getSimpleName();
            });
        }

    }

    /* Helpers */

    private static String line(String key) {
        return reported(session, key);
    }
}
