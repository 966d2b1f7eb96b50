package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.repository.UserProfileRepository;
import com.ixvibex.astrax.app.screen.MainMenuScreen;
import com.ixvibex.astrax.gfx.StarSystemGraphics;
import com.ixvibex.astrax.ui.TextButtonPalette;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.widgets.PlayerControlWidget;
import com.ixvibex.astrax.ui.commons.widgets.RepositoryCRUDComponent;
import org.junit.jupiter.api.Test;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;
import static org.junit.jupiter.api.Assumptions.assumeFalse;
import static com.ixvibex.astrax.GameTestSupport.*;

/**
 * Starts the application on the headless backend with a GL that draws nothing, waits for the main
 * menu, then clicks each button of its developer menu in turn, lets the chosen screen render for a
 * while and clicks its Back button. Every error a screen throws while it is built or rendered is
 * collected; after one, the test goes on from the main menu with the next screen. The main menu asks
 * the desktop (AWT) for its display modes, so this needs an X display (xvfb-run), else it is skipped.
 * What the run adds to the working directory (the assets folder) and to userdata/ is removed again.
 */
class DevScreenMenuTest {

    /**
     * Upper bound for every wait and every task run on the loop, long enough to cover the intro of
     * about 6 seconds.
     */
    private static final long TIMEOUT_MS = 60000;

    @Test
    void everyDevScreenOpensRendersAndGoesBack() throws Exception {
        // Without a display the test is skipped, not failed.
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display for the main menu (xvfb-run)");

        File workingDir = new File(".");
        // Anything in the working directory whose name is not in this set is deleted at the end.
        Set<String> filesBefore = new HashSet<>(Arrays.asList(workingDir.list()));
        File userdata = new File("userdata");
        Set<String> userdataBefore = new HashSet<>(Arrays.asList(userdata.list()));
        File users = new File(userdata, "users.json");
        // The old users.json is kept byte for byte so it can be written back; when it did not
        // exist it stays null and nothing is restored.
        byte[] usersBefore = users.exists() ? Files.readAllBytes(users.toPath()) : null;

        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Only the first uncaught error is kept; every wait below stops with it as the cause.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> failure.compareAndSet(null, throwable));

        AstraXApp app = appAsDesktopLauncherMakesIt();
        HeadlessApplicationConfiguration configuration = new HeadlessApplicationConfiguration();
        // At 60 frames per second, the 300 ms pause below lets a screen render about 18 frames.
        configuration.updatesPerSecond = 60;
        // Wrapped so that an error in a screen's render is recorded and the loop goes on.
        GuardedApp guarded = new GuardedApp(app);
        StartedApplication application = new StartedApplication(guarded, configuration);

        try {
            // The intro fades its logo for about 6 seconds, then switches to the main menu.
            waitForScreen(app, failure, MainMenuScreen.class);
            // Errors at this point come from the intro or the main menu, not from a dev screen.
            assertTrue(guarded.errors.isEmpty(), "errors before the dev menu: " + guarded.errors);
            // Some screens keep their data in the active pilot's folder: pick a pilot, as a player does.
            onLoop(failure, () -> {
                // The first stored profile is taken, so the repository needs at least one; a
                // profile that is already active is kept.
                if (app.getActiveUserProfile() == null) {
                    app.setActiveUserProfile(app.getRepository(UserProfileRepository.class).all().get(0));
                }
            });

            List<AstraXTextButton> buttons = new ArrayList<>();
            // Actors are read on the loop thread. The buttons must be in the same order as
            // getDevScreens(), which the name check below relies on.
            onLoop(failure, () -> buttons.addAll(findAll(find(app.getScreen(MainMenuScreen.class).getHudStage().getRoot(), DevScreenMenu.class, menu -> true), AstraXTextButton.class)));
            // Adding or removing a dev screen means changing both counts.
            assertEquals(26, app.getDevScreens().size(), "registered dev screens");
            assertEquals(26, buttons.size(), "one button for each registered dev screen");

            for (int i = 0; i < buttons.size(); i++) {
                AstraXTextButton button = buttons.get(i);
                DevScreenBase screen = app.getDevScreens().get(i);
                String name = screen.getClass().getSimpleName();
                // The i-th button must carry the simple class name of the i-th registered screen.
                assertEquals(name, button.getText().toString());
                // Errors recorded after this count belong to this screen.
                int errorsBefore = guarded.errors.size();

                onLoop(failure, () -> click(button));
                // the button squishes, then the menu builds the screen and switches to it
                waitFor(failure, () -> app.getScreen() == screen || guarded.errors.size() > errorsBefore);
                Thread.sleep(300);
                if (guarded.errors.size() == errorsBefore) {
                    onLoop(failure, () -> {
                        // Checked again on the loop, because an error during the pause may already
                        // have switched back to the main menu.
                        if (app.getScreen() == screen) {
                            use(screen);
                            assertTrue(screen.backButton != null && screen.backButton.getStage() != null, name + " shows its Back button");
                            click(screen.backButton);
                        }
                    });
                }
                // Whether Back was clicked or an error occurred, the next button is clicked from
                // the main menu.
                waitForScreen(app, failure, MainMenuScreen.class);
            }
            assertTrue(guarded.errors.isEmpty(), "dev screens that failed:\n" + String.join("\n", guarded.errors));
        } finally {
            // The loop is stopped before the handler is restored and the files are cleaned up.
            Gdx.app.exit();
            application.awaitEnd();
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
            // Removes only names that did not exist at the start.
            deleteAddedFiles(workingDir, filesBefore);
            deleteAddedFiles(userdata, userdataBefore);
            if (usersBefore != null) {
                Files.write(users.toPath(), usersBefore);
            }
        }
    }

    /**
     * Uses the controls of a screen that were found broken in use: the tag search and the system
     * view of PlanetGeneratorTest, and the "+" of the repository list in UIComponentsTest.
     */
    private static void use(DevScreenBase screen) {
        Group hud = screen.getHudStage().getRoot();
        if (screen instanceof PlanetGeneratorTest) {
            AstraXTextButton findByTag = find(hud, AstraXTextButton.class, b -> "Find by Tag".contentEquals(b.getText()));
            find(findByTag.getParent(), TextField.class, f -> true).setText("planet");
            click(findByTag);
            TextButtonPalette<?> found = find(hud, TextButtonPalette.class, p -> true);
            assertTrue(found.getButtons().get(0).getText().length() > 0, "Find by Tag shows what it found");
            click(find(find(hud, PlayerControlWidget.class, w -> true).getParent(), AstraXTextButton.class, b -> "Generate".contentEquals(b.getText())));
            // the 720 px high window shows the 4000 units the system reaches on either side of its sun
            assertEquals(720 / 8000f, find(screen.worldStage.getRoot(), StarSystemGraphics.class, g -> true).getScaleX(), 1e-6f);
        }
        if (screen instanceof UIComponentsTest) {
            click(find(find(hud, RepositoryCRUDComponent.class, c -> true), AstraXButton.class,
                    b -> find(b, Image.class, i -> i.getDrawable() instanceof BaseDrawable
                            && "icon_inline_plus".equals(((BaseDrawable) i.getDrawable()).getName())) != null));
        }
    }

    /**
     * Each poll posts a read of the current screen to the loop and checks the value from an
     * earlier poll, so the result can trail by one poll. The assert at the end is what fails on a
     * timeout.
     */
    private static void waitForScreen(AstraXApp app, AtomicReference<Throwable> failure, Class<?> screenClass) throws Exception {
        AtomicReference<Screen> screen = new AtomicReference<>();
        waitFor(failure, () -> {
            Gdx.app.postRunnable(() -> screen.set(app.getScreen()));
            return screenClass.isInstance(screen.get());
        });
        assertTrue(screenClass.isInstance(screen.get()), "screen is " + screenClass.getSimpleName());
    }

    /**
     * Returns quietly on timeout, so callers assert afterwards. Polls every 50 ms and fails at
     * once if the loop reported an uncaught error.
     */
    private static void waitFor(AtomicReference<Throwable> failure, java.util.function.BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            if (failure.get() != null) {
                fail("the application stopped", failure.get());
            }
            Thread.sleep(50);
        }
    }

    /** Runs the code on the application's loop and waits for it; fails if the loop has stopped. */
    private static void onLoop(AtomicReference<Throwable> failure, Runnable runnable) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        Gdx.app.postRunnable(() -> {
            try {
                runnable.run();
            } catch (Throwable t) {
                thrown.set(t);
            } finally {
                done.countDown();
            }
        });
        // The loop's own failure is checked first, so a stopped loop is reported with its cause
        // and not as a timeout.
        boolean ran = done.await(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        if (failure.get() != null) {
            fail("the application stopped", failure.get());
        }
        if (thrown.get() != null) {
            fail(thrown.get());
        }
        assertTrue(ran, "the application loop runs");
    }

    /**
     * Passes everything on to the application; an error while a frame is drawn is noted with the
     * screen it came from, and the main menu is shown again.
     */
    private static class GuardedApp implements ApplicationListener {

        final AstraXApp app;
        final List<String> errors = new ArrayList<>();

        GuardedApp(AstraXApp app) {
            this.app = app;
        }

        @Override
        public void create() {
            app.create();
        }

        @Override
        public void render() {
            // Any Throwable from a frame is stored with the screen's name and full stack trace.
            // Switching to the main menu lets the next dev screen be tried.
            try {
                app.render();
            } catch (Throwable t) {
                StringWriter trace = new StringWriter();
                t.printStackTrace(new PrintWriter(trace));
                errors.add(app.getScreen().getClass().getSimpleName() + ": " + trace);
                app.setScreen(MainMenuScreen.class);
            }
        }

        @Override
        public void resize(int width, int height) {
            app.resize(width, height);
        }

        @Override
        public void pause() {
            app.pause();
        }

        @Override
        public void resume() {
            app.resume();
        }

        @Override
        public void dispose() {
            app.dispose();
        }
    }
}
