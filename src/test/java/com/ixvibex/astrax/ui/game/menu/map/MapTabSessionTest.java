package com.ixvibex.astrax.ui.game.menu.map;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.DiscoveryTarget;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.Sector;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.mining.MiningSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.DiscoverySystem;
import com.ixvibex.astrax.app.screen.MainMenuScreen;
import com.ixvibex.astrax.app.screen.SpaceScreen;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.game.menu.MapTab;
import com.ixvibex.astrax.ui.game.menu.map.bookmarks.BookmarkButton;
import com.ixvibex.astrax.ui.game.menu.map.bookmarks.EditBookmarkFormContainer;
import com.ixvibex.astrax.ui.game.menu.map.bookmarks.ManageBookmarksPanel;
import com.ixvibex.astrax.ui.game.menu.map.galaxy.GalaxyMap;
import com.ixvibex.astrax.ui.game.menu.map.galaxy.GalaxyMapCanvas;
import com.ixvibex.astrax.ui.game.menu.map.starmap.StarMapCanvas;
import com.ixvibex.astrax.ui.game.menu.map.starmap.detail.SectorDetailPanel;
import com.ixvibex.astrax.ui.main.newgame.NewGameTab;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static com.ixvibex.astrax.GameTestSupport.*;

/**
 * The map tab of the game menu as a player uses it, in one new game: the star map shows the bodies
 * scanned so far, the galaxy map jumps to another sector and back, and a bookmark is made, tracked,
 * edited and removed. The game writes into its working directory, so the session runs without a
 * window in a JVM of its own, in a temporary copy of the assets folder; each test reads its part of
 * what the session printed. The main menu, built at the start, asks the desktop (AWT) for its display
 * modes, so this needs an X display (xvfb-run).
 */
class MapTabSessionTest {

    @TempDir
    static Path assets;

    /**
     * The lines the session printed, read by every test through line.
     */
    private static List<String> session;

    @BeforeAll
    static void playOneSession() throws Exception {
        // Runs once for the class; the tests only read what it printed, so their order does not
        // matter.
        session = playSession(assets, Session.class);
    }

    /** Job 6: a scanned body gets its icon on the star map; picking it there selects it. */
    @Test
    void starMapShowsTheScannedSun() {
        // The sun's icon is on the star map and carries a discovery from the scan.
        assertEquals("true", line("STAR_MAP_SUN"));
        // The detail panel shows Sol, and the target computer's current target is the sun itself.
        assertEquals("Sol true", line("STAR_MAP_SELECT"));
    }

    /**
     * Job 6: the jump drive takes the ship to the sector of the picked tile, where a star system is
     * generated; coming back rebuilds the first system with what was discovered there.
     */
    @Test
    void galaxyMapJumpsToAnotherSectorAndBack() {
        // System id, then the sector's x and y.
        assertEquals("solarsystem_sol 0 0", line("START"));
        // Sector x and y, local x and y, and whether the screen shows the new system. One tile
        // right of the start gives 1 0 globally and 65 64 locally, so the start tile is at 64 64
        // on the map.
        assertEquals("1 0 65 64 true", line("JUMPED"));
        // One row each for the start system and the one generated on the jump.
        assertEquals("2", line("SECTOR_ROWS"));
        // The detail panel names the start system, and its discovered count is not zero.
        assertEquals("true true", line("LEFT_SECTOR_SHOWN"));
        // Back at 0 0, with the same members in the same order and the sun's discovery kept.
        assertEquals("0 0 true true", line("BACK"));
    }

    /**
     * Job 7: a bookmark of the sun is tracked, renamed by typing, gets another icon and colour, is
     * unpinned, goes along through the jumps to another sector and back, and is removed.
     */
    @Test
    void bookmarkIsTrackedEditedAndRemoved() {
        // The bookmark is named after the sun, and NavigationBookmarks has one row.
        assertEquals("Sol 1", line("BOOKMARK_ADDED"));
        // Button checked, isTracked stored as 1, and a nav target present for the sun.
        assertEquals("true 1 true", line("TRACKED"));
        assertEquals("true", line("EDIT_KEEPS_MARK"));
        // The field holds the typed name and the first drill is not running.
        assertEquals("Fort false", line("TYPED"));
        // Name, icon, and whether the stored colour's red channel is at its maximum.
        assertEquals("Fort icon_inline_pin true", line("EDITED"));
        // The first Esc closed the menu and the second showed it again.
        assertEquals("true true", line("ESC_AFTER_EDIT"));
        // isTracked is stored as 0 after the unpin.
        assertEquals("0", line("UNTRACKED"));
        // No bookmark rows are left and the button holds no bookmark any more.
        assertEquals("0 false", line("REMOVED"));
    }

    /* The session, run in a JVM of its own (working directory: the copy) */

    public static class Session {

        private static AstraXApp app;
        private static ComponentFactory factory;

        public static void main(String[] args) {
            playAndExit(Session::play);
        }

        private static void play() throws Exception {
            // Starts on the main menu, as a player would, before the new game form is opened.
            app = startGame(MainMenuScreen.class);
            factory = app.getComponentFactory();

            // a new game with the Driller, started from the new game form
            NewGameTab tab = gl(() -> {
                activateTester(app);
                MainMenuScreen menu = app.getScreen(MainMenuScreen.class);
                menu.getMainMenuFlowController().showNewGame();
                return find(menu.getMainMenuFlowController().getStack(), NewGameTab.class, a -> true);
            });
            chooseBlueprint(tab, "Driller.json");
            SpaceScreen screen = enterNewGame(app, tab);
            InputProcessor input = app.getInputMultiplexer();
            MapTab mapTab = screen.getMapTab();
            // The same discovery system is checked again after both jumps.
            DiscoverySystem discoverySystem = gl(() -> screen.getAstraxGame().getLocalPlayer().getPlayerTarget().getModel().getSystem(DiscoverySystem.class));
            Sector<StarSystem> start = gl(() -> screen.getAstraxGame().getWorld().getSectorStream().getCurrentSector());
            print("START", start.getChunk().getSettings().getId() + " " + start.getXCoordinates() + " " + start.getYCoordinates());
            // Kept to compare with the members of the rebuilt system after the return jump.
            List<String> startMembers = memberIDs(start);
            // Compared by identity below, so the icon and the selection must refer to this very
            // object.
            Targetable sun = start.getChunk().getSun();

            // Job 6, star map: the sun is the closest target; scan it and open the map
            hold(input, Input.Keys.TAB, 1);
            hold(input, Input.Keys.E, 1);
            // Waits before the map is read, so the scan and the opening of the map have taken
            // effect.
            frames(60);
            hold(input, Input.Keys.M, 1);
            frames(60);
            StarMapCanvas starMapCanvas = mapTab.getStarMap().getStarMapCanvas();
            AstraXButton sunIcon = gl(() -> find(starMapCanvas, AstraXButton.class,
                    b -> b.getUserObject() instanceof DiscoveryTarget && ((DiscoveryTarget) b.getUserObject()).target == sun));
            print("STAR_MAP_SUN", sunIcon != null && ((DiscoveryTarget) sunIcon.getUserObject()).discovery != null);
            gl(() -> click(sunIcon));
            frames(5);
            // Sol comes from the panel's label; the second value shows the click made the sun the
            // current target.
            print("STAR_MAP_SELECT", gl(() -> find(mapTab.getStarMap().getDiscoveryPanel(), Label.class, l -> "Sol".contentEquals(l.getText())).getText()
                    + " " + (discoverySystem.getTargetComputer().getCurrentTarget().target == sun)));

            // Job 7: bookmark the selected sun in the detail panel, then track, edit and remove it
            gl(() -> click((Actor) field(mapTab.getStarMap().getDiscoveryPanel(), "bookmarkButton")));
            frames(60);
            ManageBookmarksPanel bookmarks = mapTab.getBookmarkTab().getManageBookmarksPanel();
            // The only button holding a bookmark is the one just made.
            BookmarkButton bookmarkButton = gl(() -> find(bookmarks, BookmarkButton.class, b -> b.getUserObject() != null));
            print("BOOKMARK_ADDED", gl(() -> find(bookmarkButton, Label.class, l -> l.getText().length() > 0).getText() + " " + bookmarkRows(screen)));
            gl(() -> click(bookmarkButton));
            frames(5);
            // bookmarkColumn reads the first row, which is the only bookmark here.
            print("TRACKED", gl(() -> bookmarkButton.isChecked() + " " + bookmarkColumn(screen, "isTracked") + " "
                    + (screen.getAstraxGame().getWorld().getBookmarkManager().getNavTarget(sun.getID().get()) != null)));
            // the edit button is clicked on the bookmarks tab as a player clicks: through the screen
            gl(() -> click((Actor) mapTab.getControlButtons().get(2)));
            frames(30);
            clickOnScreen(bookmarkButton.getEditButton());
            frames(5);
            // Opening the editor must not untrack the bookmark.
            print("EDIT_KEEPS_MARK", gl(bookmarkButton::isChecked));
            EditBookmarkFormContainer editor = gl(() -> find(screen.getTabMenu().getStage().getRoot(), EditBookmarkFormContainer.class, f -> true));
            // the name is typed through the game's input; its letters stay in the field, so the F of
            // the drill key does not start the drill
            TextField name = gl(() -> find(editor, TextField.class, f -> true));
            gl(() -> {
                click(name);
                // Cleared first, so the field holds only the typed letters.
                name.setText("");
                return null;
            });
            type(input, "Fort");
            print("TYPED", gl(() -> name.getText() + " " + screen.getAstraxGame().getLocalPlayer().getPlayerTarget().getModel()
                    .getSystem(MiningSystem.class).getMiningDrills().get(0).isRunning()));
            gl(() -> {
                click(find(editor, Image.class, i -> "icon_inline_pin".equals(i.getName())));
                Slider red = find(editor, Slider.class, s -> true);
                // Touching the first slider at its right end, halfway up, sets it to its maximum,
                // which EDITED reads as a red channel of 1.
                touch(red, red.getWidth(), red.getHeight() / 2);
                return null;
            });
            frames(5);
            // Buttons are found by their translated text, so the lookup follows the loaded
            // language.
            gl(() -> click(find(editor, AstraXTextButton.class, b -> factory.translate("form_apply").equals(b.getText()))));
            frames(30);
            print("EDITED", gl(() -> bookmarkColumn(screen, "name") + " " + bookmarkColumn(screen, "icon") + " "
                    + (new Color(Integer.parseInt(bookmarkColumn(screen, "color"))).r == 1f)));
            gl(() -> click(find(editor, AstraXTextButton.class, b -> factory.translate("form_back").equals(b.getText()))));
            frames(30);
            // the closed editor leaves the keys to the game again: Esc closes the menu, and opens it again
            hold(input, Input.Keys.ESCAPE, 1);
            frames(70);
            // Read between the two presses, as the second opens the menu again.
            boolean closed = gl(() -> !screen.getTabMenu().isVisible());
            hold(input, Input.Keys.ESCAPE, 1);
            frames(40);
            print("ESC_AFTER_EDIT", closed + " " + gl(() -> screen.getTabMenu().isVisible()));
            // unpinned again, it stays a bookmark and goes along through the jumps below
            gl(() -> click(bookmarkButton));
            frames(5);
            print("UNTRACKED", gl(() -> bookmarkColumn(screen, "isTracked")));

            // Job 6, galaxy map: the tile of the start is picked first, then the one to its right,
            // and the jump drive takes the ship there
            GalaxyMap galaxyMap = mapTab.getGalaxyMap();
            GalaxyMapCanvas canvas = galaxyMap.getGalaxyMapCanvas();
            // Local tile coordinates on the galaxy map canvas. At 16 units per tile, +0.5 hits the
            // tile's centre: local 64 gives 64.5 * 16 = 1032.
            int startX = start.getLocalXCoordinates();
            int startY = start.getLocalYCoordinates();
            gl(() -> touch(canvas, (startX + 0.5f) * 16, (startY + 0.5f) * 16));
            gl(() -> touch(canvas, (startX + 1.5f) * 16, (startY + 0.5f) * 16));
            AstraXTextButton jump = gl(() -> find(galaxyMap, AstraXTextButton.class, b -> factory.translate("game_map_use_jumpdrive").equals(b.getText())));
            gl(() -> click(jump));
            frames(30);
            Sector<StarSystem> jumped = gl(() -> screen.getAstraxGame().getWorld().getSectorStream().getCurrentSector());
            print("JUMPED", jumped.getXCoordinates() + " " + jumped.getYCoordinates() + " " + jumped.getLocalXCoordinates() + " "
                    + jumped.getLocalYCoordinates() + " " + (screen.getSystem() == jumped.getChunk()));
            print("SECTOR_ROWS", gl(() -> query(screen, "select count(*) from StarSystems")));
            // the start tile again: the map shows what was discovered there before leaving
            gl(() -> touch(canvas, (startX + 0.5f) * 16, (startY + 0.5f) * 16));
            print("LEFT_SECTOR_SHOWN", gl(() -> {
                SectorDetailPanel detail = find(galaxyMap, SectorDetailPanel.class, d -> true);
                // A discovered label starting with "0 " would mean nothing was recorded for the
                // start system.
                return start.getChunk().getName().contentEquals(detail.nameValue.getText()) + " "
                        + !find(detail.discoveredValue, Label.class, l -> true).getText().toString().startsWith("0 ");
            }));
            // The same button, with the start tile now picked, jumps back.
            gl(() -> click(jump));
            frames(30);
            Sector<StarSystem> back = gl(() -> screen.getAstraxGame().getWorld().getSectorStream().getCurrentSector());
            // Equal ID lists show the first system was rebuilt with the same members in the same
            // order.
            print("BACK", back.getXCoordinates() + " " + back.getYCoordinates() + " " + memberIDs(back).equals(startMembers) + " "
                    + gl(() -> discoverySystem.getDatabank().getDiscoveryOf(back.getChunk().getSun().getID()).discovery != null));

            // after both jumps the bookmark is removed
            gl(() -> click(bookmarkButton.getRemoveButton()));
            frames(5);
            print("REMOVED", gl(() -> bookmarkRows(screen) + " " + (bookmarkButton.getUserObject() != null)));
        }

        /**
         * getDeclaredField looks only in the object's own class, so a field declared in a
         * superclass throws NoSuchFieldException.
         */
        private static Object field(Object object, String name) throws Exception {
            java.lang.reflect.Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        }

        private static String bookmarkRows(SpaceScreen screen) throws Exception {
            return query(screen, "select count(*) from NavigationBookmarks");
        }

        /**
         * Value of the column in the first row of NavigationBookmarks.
         */
        private static String bookmarkColumn(SpaceScreen screen, String column) throws Exception {
            return query(screen, "select " + column + " from NavigationBookmarks");
        }

        /**
         * First column of the first row as a string, or null when the query returns no row.
         */
        private static String query(SpaceScreen screen, String sql) throws Exception {
            try (ResultSet row = screen.getAstraxGame().getWorld().getGalaxyMapContext().getDatabase().getConnection()
                    .createStatement().executeQuery(sql)) {
                return row.next() ? row.getString(1) : null;
            }
        }

        /**
         * IDs in the order getSystemMembers returns them, so comparing the lists also checks the
         * order.
         */
        private static List<String> memberIDs(Sector<StarSystem> sector) throws Exception {
            return gl(() -> {
                List<String> ids = new ArrayList<>();
                for (Targetable member : sector.getChunk().getSystemMembers()) {
                    ids.add(member.getID().get());
                }
                return ids;
            });
        }

        /**
         * A press and release in the middle of the actor through the application's input, at its place
         * on the screen. The stages first drop the touch focus that clicks fired straight at an actor
         * leave behind, as a stage keeps it until its own touch up.
         */
        private static void clickOnScreen(Actor actor) throws Exception {
            // Centre of the actor, taken from its own coordinates through the stage to screen
            // coordinates.
            Vector2 point = gl(() -> actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(
                    new Vector2(actor.getWidth() / 2, actor.getHeight() / 2))));
            InputMultiplexer input = app.getInputMultiplexer();
            gl(() -> {
                // Every processor of the multiplexer is cast to Stage; any other processor would
                // throw here.
                for (InputProcessor stage : input.getProcessors()) ((Stage) stage).cancelTouchFocus();
                // The non-short-circuit | sends the touch up even when the touch down was handled.
                return input.touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT)
                        | input.touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
            });
        }

        /** Types the letters through the application's input: key down, the character, key up. */
        private static void type(InputProcessor input, String text) throws Exception {
            for (char letter : text.toCharArray()) {
                // Letter keys are named in upper case, so the letter is upper-cased to find its
                // key; keyTyped still gets the letter as given.
                int key = Input.Keys.valueOf(String.valueOf(Character.toUpperCase(letter)));
                // | sends all three events whatever each returns.
                gl(() -> input.keyDown(key) | input.keyTyped(letter) | input.keyUp(key));
            }
            // One frame after the last letter lets the game handle the input.
            frames(1);
        }

    }

    /* Helpers */

    private static String line(String key) {
        // The value the session printed under this key.
        return reported(session, key);
    }
}
