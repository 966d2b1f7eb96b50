/*
 * Configures the desktop window and starts the game on the LWJGL backend. The app is created and
 * told to open on the intro screen. Logging, version and JSON repository setup run before the
 * window is built. Only after those calls are width, height and fullscreen copied from the app's
 * video settings into the configuration.
 */
package com.ixvibex.astrax.desktop;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.screen.IntroScreen;

public class DesktopLauncher {
    public static void main(String[] arg) {
        LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
        config.title = "AstraX";
        config.pauseWhenBackground = true;
        config.addIcon("icon.png", Files.FileType.Internal);

        // instantiate application
        AstraXApp astraXApp = new AstraXApp();
        astraXApp.setEntryScreen(IntroScreen.class);

        astraXApp.setupLogging();
        astraXApp.readVersion();
        astraXApp.initJSONRepository();

        config.width = astraXApp.getApplicationSettings().videoSettings.width;
        config.height = astraXApp.getApplicationSettings().videoSettings.height;
        config.fullscreen = astraXApp.getApplicationSettings().videoSettings.fullscreen;
        new LwjglApplication(astraXApp, config);
    }
}
