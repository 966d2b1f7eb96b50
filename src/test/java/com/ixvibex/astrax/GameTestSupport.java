package com.ixvibex.astrax;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.UserProfile;
import com.ixvibex.astrax.app.UserProfileFactory;
import com.ixvibex.astrax.app.screen.AbstractScreen;
import com.ixvibex.astrax.app.screen.IntroScreen;
import com.ixvibex.astrax.app.screen.MainMenuScreen;
import com.ixvibex.astrax.app.screen.SpaceScreen;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.main.newgame.NewGameTab;
import com.ixvibex.astrax.ui.main.newgame.SpacecraftPanel;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.IntBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

/**
 * What the tests that start the game share: a GL for the headless backend, and for a game session in
 * a JVM of its own the copy of the assets it runs in, its start, and the calls it makes on the
 * libGDX thread.
 */
public final class GameTestSupport {

    private GameTestSupport() {
    }

    /** A GL whose shaders compile and link, so batches and textures can be built; it draws nothing. */
    public static GL20 glThatDoesNothing() {
        // Each call is answered by its name and return type alone. Shader and program status
        // queries report success, so compiling and linking pass; every other int call returns 1.
        return (GL20) Proxy.newProxyInstance(GameTestSupport.class.getClassLoader(), new Class[]{GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        // args[1] is the queried parameter of glGetShaderiv(shader, parameter,
                        // buffer); other parameters leave the buffer untouched.
                        int parameter = (Integer) args[1];
                        if (parameter == GL20.GL_COMPILE_STATUS || parameter == GL20.GL_LINK_STATUS) {
                            ((IntBuffer) args[2]).put(0, 1);
                        }
                        return null;
                    }
                    Class<?> type = method.getReturnType();
                    if (type == int.class) {
                        if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
                        if (name.equals("glGetError")) return GL20.GL_NO_ERROR;
                        // 1 and not 0, because GL treats 0 as "no object", so generated textures,
                        // buffers and shaders look valid.
                        return 1;
                    }
                    if (type == float.class) return 0f;
                    if (type == long.class) return 0L;
                    if (type == boolean.class) return false;
                    if (type == String.class) return "";
                    // Void calls and object returns get null.
                    return null;
                });
    }

    /** The class path of the tests: the JVM's own plus that of a launcher's class loader. */
    public static String classPath() throws Exception {
        // A LinkedHashSet keeps the JVM's own entries first and drops any that a loader lists
        // again.
        Set<String> entries = new LinkedHashSet<>(Arrays.asList(System.getProperty("java.class.path").split(File.pathSeparator)));
        List<ClassLoader> loaders = new ArrayList<>();
        for (ClassLoader loader = GameTestSupport.class.getClassLoader(); loader != null; loader = loader.getParent()) {
            // Loaders are put in front, so the list runs from the root loader down to the test's
            // own, and parents' URLs come before their children's.
            loaders.add(0, loader);
        }
        for (ClassLoader loader : loaders) {
            if (loader instanceof URLClassLoader) {
                for (URL url : ((URLClassLoader) loader).getURLs()) {
                    entries.add(Paths.get(url.toURI()).toString());
                }
            }
        }
        return String.join(File.pathSeparator, entries);
    }

    /* A session in a JVM of its own, from the test's side */

    /** Copies the shipped assets (the working directory) into the folder; the working tree's profiles stay out. */
    public static void copyAssets(Path assets) throws Exception {
        Path shipped = Paths.get("").toAbsolutePath();
        try (Stream<Path> files = Files.walk(shipped)) {
            // Files.walk lists the root and every directory before what it holds, so each folder
            // is created before files are copied into it. The root itself relativizes to an empty
            // path, which resolves to the assets folder.
            for (Path file : (Iterable<Path>) files::iterator) {
                Path relative = shipped.relativize(file);
                // the shipped blueprints come along
                if (relative.startsWith("userdata") && relative.getNameCount() > 1
                        && !relative.getName(1).toString().equals("spacecraft")) {
                    continue;
                }
                Path target = assets.resolve(relative.toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    // Replacing lets the same folder be filled twice.
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Plays the session in a copy of the assets and returns what it printed. The main menu asks
     * AWT for the display modes, so without an X display (xvfb-run) the test is skipped.
     */
    public static List<String> playSession(Path assets, Class<?> session) throws Exception {
        // The assumption comes before the copy, so a skipped test writes nothing.
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display for the video settings (xvfb-run)");
        copyAssets(assets);
        return runSession(assets, session);
    }

    /** The rest of the first printed line that starts with the key, null if there is none. */
    public static String reported(List<String> lines, String key) {
        // The key must be followed by a space, as print writes it. With "chips 4321", the key
        // "chips" gives "4321", while the key "chip" matches nothing.
        return lines.stream().filter(line -> line.startsWith(key + " ")).map(line -> line.substring(key.length() + 1))
                .findFirst().orElse(null);
    }

    /**
     * Runs the session's main with the arguments and the folder as working directory, and returns
     * what it printed; the session has to end on its own, with exit code 0.
     */
    public static List<String> runSession(Path assets, Class<?> session, String... args) throws Exception {
        // The log lies in the session's folder, with stderr merged into it.
        File output = assets.resolve("session.log").toFile();
        // The child runs on the same Java installation as the test's JVM.
        List<String> command = new ArrayList<>(Arrays.asList(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", classPath(), session.getName()));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command)
                .directory(assets.toFile())
                .redirectErrorStream(true)
                .redirectOutput(output)
                .start();
        boolean ended = process.waitFor(300, TimeUnit.SECONDS);
        // After a timeout the process is killed, but its log is still read and printed.
        if (!ended) process.destroyForcibly();
        List<String> lines = Files.readAllLines(output.toPath(), StandardCharsets.UTF_8);
        // the end of the session's output goes into the test report when a test fails
        System.out.println(String.join("\n", lines.subList(Math.max(0, lines.size() - 60), lines.size())));
        // ended is checked first because exitValue throws on a process that has not ended.
        assertTrue(ended && process.exitValue() == 0, session.getSimpleName() + " " + String.join(" ", args) + " failed");
        return lines;
    }

    /* The session's side */

    /** Starts the game without a window, sized as a 1280x720 one, on the given screen and waits until it shows. */
    public static AstraXApp startGame(Class<? extends AbstractScreen> entryScreen) throws Exception {
        AstraXApp app = new AstraXApp();
        app.setEntryScreen(entryScreen);
        app.initJSONRepository();
        // The GL is set before the application is built, because the loop thread creates the game
        // at once and builds batches and textures on it.
        Gdx.gl = Gdx.gl20 = glThatDoesNothing();
        HeadlessApplicationConfiguration configuration = new HeadlessApplicationConfiguration();
        configuration.updatesPerSecond = 60;
        new StartedApplication(app, configuration);
        // This is polled on the libGDX thread for up to 60 seconds.
        waitFor(() -> entryScreen.isInstance(app.getScreen()), 60);
        return app;
    }

    /** Makes a new pilot "Tester" with its folders and picks it, on the libGDX thread. */
    public static void activateTester(AstraXApp app) {
        UserProfileFactory profiles = app.getAppFactoryByClass(UserProfileFactory.class);
        UserProfile tester = profiles.createUserProfile("Tester");
        profiles.createFoldersOnDisk(tester);
        profiles.addUserProfileToRepository(tester);
        app.setActiveUserProfile(tester);
    }

    /**
     * Writes the "key value" line that reported reads back from the log.
     */
    public static void print(String key, Object value) {
        System.out.println(key + " " + value);
    }

    /** Runs the call on the libGDX thread and waits for its result. */
    public static <T> T gl(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                failure.set(e);
            }
            done.countDown();
        });
        if (!done.await(30, TimeUnit.SECONDS)) throw new IllegalStateException("the application stopped rendering");
        // The call's own exception is rethrown on the waiting thread.
        if (failure.get() != null) throw failure.get();
        return result.get();
    }

    public static void frames(int count) throws Exception {
        // Each call waits for its runnable before posting the next, so each empty call takes at
        // least one loop pass of its own.
        for (int i = 0; i < count; i++) gl(() -> null);
    }

    public static void waitFor(Callable<Boolean> condition, int seconds) throws Exception {
        // The long factor keeps the product from overflowing; 120 seconds gives 120000 ms. The
        // condition is tested at least once before the deadline is checked.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!gl(condition)) {
            if (System.currentTimeMillis() > end) throw new IllegalStateException("timed out");
            Thread.sleep(50);
        }
    }

    /** Picks the blueprint in the spacecraft file dialog of the new game form, as the player does. */
    public static void chooseBlueprint(NewGameTab tab, String fileName) throws Exception {
        // The button is matched by its translated caption, so this works in any language setting.
        String load = AstraXApp.astraX.getComponentFactory().translate("form_load");
        SpacecraftPanel panel = gl(() -> find(tab, SpacecraftPanel.class, a -> true));
        gl(() -> click(panel.chooseSpacecraft));
        frames(30);
        // contentEquals, because a Label's text is a StringBuilder, which never equals a String.
        gl(() -> click(find(panel.getFileDialogModal(), Label.class, l -> fileName.contentEquals(l.getText()))));
        frames(30);
        gl(() -> click(find(panel.getFileDialogModal(), AstraXTextButton.class, b -> load.equals(b.getText()))));
        frames(60);
    }

    /** Starts the game the form holds, as its Start button does, and waits in the loaded space screen past the welcome box. */
    public static SpaceScreen enterNewGame(AstraXApp app, NewGameTab tab) throws Exception {
        gl(() -> {
            app.getScreen(MainMenuScreen.class).enterSpaceScreen(tab.getObject());
            return null;
        });
        waitFor(() -> app.getScreen() instanceof SpaceScreen && ((SpaceScreen) app.getScreen()).isLoaded(), 120);
        frames(30);
        // If no OK button is shown, find returns null and the click fails inside gl, which
        // rethrows it here.
        gl(() -> click(find(app.getGameStage().getRoot(), AstraXTextButton.class, b -> "OK".equals(b.getText()))));
        frames(30);
        return app.getScreen(SpaceScreen.class);
    }

    /** Presses the key for the given number of frames, through the application's input. */
    public static void hold(InputProcessor input, int key, int frameCount) throws Exception {
        gl(() -> input.keyDown(key));
        frames(frameCount);
        gl(() -> input.keyUp(key));
        // One more frame lets the release be handled before the caller goes on.
        frames(1);
    }

    /** A click in the middle of the actor. */
    public static Void click(Actor actor) {
        return touch(actor, actor.getWidth() / 2, actor.getHeight() / 2);
    }

    /** A press and release at the actor's local coordinates, as the stage passes them on. */
    public static Void touch(Actor actor, float x, float y) {
        // InputEvent carries stage coordinates, so the local point is converted first.
        Vector2 point = actor.localToStageCoordinates(new Vector2(x, y));
        for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(actor.getStage());
            event.setStageX(point.x);
            event.setStageY(point.y);
            event.setPointer(0);
            event.setButton(Input.Buttons.LEFT);
            // Fired at the actor directly, with no hit test, so it reaches the actor and its
            // ancestors even where another actor covers it. Left button with pointer 0 is what a
            // default ClickListener accepts.
            actor.fire(event);
        }
        return null;
    }

    /** The first actor of the type under the group (depth first) that passes the test. */
    public static <T extends Actor> T find(Actor actor, Class<T> type, Predicate<T> test) {
        // Pre-order: the actor itself is tested before its children, and the first match ends the
        // search.
        if (type.isInstance(actor) && test.test(type.cast(actor))) return type.cast(actor);
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                T found = find(child, type, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * All matches in pre-order, the actor itself included.
     */
    public static <T extends Actor> List<T> findAll(Actor actor, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(actor)) found.add(type.cast(actor));
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) found.addAll(findAll(child, type));
        }
        return found;
    }

    /* Starting the game as DesktopLauncher does, in the test's own JVM */

    /** The application made in the order DesktopLauncher.main makes it, on a GL that draws nothing. */
    public static AstraXApp appAsDesktopLauncherMakesIt() {
        AstraXApp app = new AstraXApp();
        app.setEntryScreen(IntroScreen.class);
        app.setupLogging();
        app.readVersion();
        app.initJSONRepository();
        // The GL is set last, but before any application is made from the app.
        Gdx.gl = Gdx.gl20 = glThatDoesNothing();
        return app;
    }

    /**
     * The headless application, so a test can wait until its loop has ended. Its graphics report a
     * 1280x720 window, so screens lay out and clip as on a desktop.
     */
    public static class StartedApplication extends HeadlessApplication {

        public StartedApplication(ApplicationListener listener, HeadlessApplicationConfiguration configuration) {
            super(listener, configuration);
        }

        @Override
        protected void mainLoop() {
            // Runs on the loop thread before the application is created.
            try {
                // The private field is replaced because the constructor already filled it. If
                // libGDX renames the field, the loop thread stops with an IllegalStateException.
                Field field = HeadlessApplication.class.getDeclaredField("graphics");
                field.setAccessible(true);
                MockGraphics windowGraphics = new WindowGraphics();
                windowGraphics.setForegroundFPS(60);
                field.set(this, windowGraphics);
                // Gdx.graphics has to be replaced as well, or code reading it would see the size
                // of the old graphics.
                Gdx.graphics = windowGraphics;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // The swap happens before super.mainLoop, which creates the listener, so the first
            // layout already sees 1280x720.
            super.mainLoop();
        }

        public void awaitEnd() throws InterruptedException {
            // Waits at most 10 seconds and returns quietly if the loop is still running.
            mainLoopThread.join(10000);
        }
    }

    /**
     * Logical and back buffer sizes are equal, so the scale between them is 1.
     */
    private static class WindowGraphics extends MockGraphics {

        @Override
        public int getWidth() {
            return 1280;
        }

        @Override
        public int getHeight() {
            return 720;
        }

        @Override
        public int getBackBufferWidth() {
            return 1280;
        }

        @Override
        public int getBackBufferHeight() {
            return 720;
        }
    }

    /** Deletes what the folder holds now and did not hold before (names as listed then). */
    public static void deleteAddedFiles(File folder, Set<String> namesBefore) {
        // Only top-level names are compared; a listed folder is kept whole even if files were
        // added inside it.
        for (File file : folder.listFiles()) {
            if (!namesBefore.contains(file.getName())) {
                delete(file);
            }
        }
    }

    private static void delete(File file) {
        // Children are deleted first, since File.delete fails on a non-empty directory. A plain
        // file lists null.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /* A session's JVM */

    /** What a session does, from start to end. */
    public interface Steps {
        void play() throws Exception;
    }

    /** Runs the session's steps, then ends the JVM, which the libGDX loop keeps alive, also after a failure. */
    public static void playAndExit(Steps steps) {
        try {
            steps.play();
        } catch (Throwable e) {
            // Traces go to stdout, which the log captures. The exit code stays 0 after a failure,
            // so a failure shows only as this trace and as missing reported values.
            e.printStackTrace(System.out);
        }
        // Flushed before exit so the last lines reach the log.
        System.out.flush();
        System.exit(0);
    }
}
