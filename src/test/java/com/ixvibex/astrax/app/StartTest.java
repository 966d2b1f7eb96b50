package com.ixvibex.astrax.app;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.screen.MainMenuScreen;
import org.junit.jupiter.api.Test;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;
import static org.junit.jupiter.api.Assumptions.assumeFalse;
import static com.ixvibex.astrax.GameTestSupport.*;

/**
 * Starts the application the way DesktopLauncher does, but on the headless backend with a GL that
 * does nothing, and waits until the intro has handed over to the main menu. Runs with the assets
 * folder as working directory. The settings page of the menu asks the desktop (AWT) for its display
 * modes, so it needs an X display: run it under xvfb-run, else it is skipped. The first start saves a
 * new user profile under userdata/; what the run adds there is removed again afterwards.
 */
class StartTest {

    private static final long TIMEOUT_MS = 60000;

    @Test
    void startReachesTheMainMenu() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display for the video settings (xvfb-run)");

        File userdata = new File("userdata");
        Set<String> userdataBefore = new HashSet<>(Arrays.asList(userdata.list()));
        File users = new File(userdata, "users.json");
        byte[] usersBefore = users.exists() ? Files.readAllBytes(users.toPath()) : null;

        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The headless loop runs in its own thread; whatever ends it is kept for the assertion.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> failure.compareAndSet(null, throwable));

        AstraXApp app = appAsDesktopLauncherMakesIt();
        HeadlessApplicationConfiguration configuration = new HeadlessApplicationConfiguration();
        configuration.updatesPerSecond = 60;
        StartedApplication application = new StartedApplication(app, configuration);

        try {
            AtomicReference<Screen> screen = new AtomicReference<>();
            long end = System.currentTimeMillis() + TIMEOUT_MS;
            // The intro fades its logo for about 6 seconds, then switches to the main menu.
            while (!(screen.get() instanceof MainMenuScreen) && System.currentTimeMillis() < end) {
                if (failure.get() != null) {
                    fail("the application stopped", failure.get());
                }
                Gdx.app.postRunnable(() -> screen.set(app.getScreen()));
                Thread.sleep(100);
            }
            assertInstanceOf(MainMenuScreen.class, screen.get(), "screen after the intro");

            // The menu keeps rendering: a runnable posted a second later still runs.
            Thread.sleep(1000);
            CountDownLatch rendering = new CountDownLatch(1);
            Gdx.app.postRunnable(rendering::countDown);
            boolean stillRunning = rendering.await(10, TimeUnit.SECONDS);
            if (failure.get() != null) {
                fail("the application stopped", failure.get());
            }
            assertTrue(stillRunning, "the main menu renders");
        } finally {
            Gdx.app.exit();
            application.awaitEnd();
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
            deleteAddedFiles(userdata, userdataBefore);
            if (usersBefore != null) {
                Files.write(users.toPath(), usersBefore);
            }
        }
    }
}
