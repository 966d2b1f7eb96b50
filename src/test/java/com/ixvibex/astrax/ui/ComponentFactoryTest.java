/*
 * Loads a one-key translation bundle from a temporary folder into a ComponentFactory before each
 * test. It then checks that arguments fill the MessageFormat placeholders and that an unknown key
 * comes back unchanged, whether or not arguments are passed.
 */
package com.ixvibex.astrax.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.ixvibex.astrax.app.SkinSettings;
import com.ixvibex.astrax.io.FileHandler;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;

public class ComponentFactoryTest {

    @TempDir
    Path folder;

    private ComponentFactory componentFactory;

    @BeforeEach
    public void loadBundle() throws IOException {
        // Gdx.files is set to a headless implementation before the translations are loaded.
        Gdx.files = new HeadlessFiles();
        Files.write(folder.resolve("test-ui.properties"),
                "game_welcome_message=Welcome aboard, {0}!\n".getBytes(StandardCharsets.UTF_8));

        SkinSettings settings = new SkinSettings();
        settings.skinLocation = FileHandler.FileLocation.ABSOLUTE;
        // The folder path ends in a slash, and the bundle name is given separately in
        // translationsBundleName.
        settings.translationsPath = folder.toAbsolutePath() + "/";
        settings.translationsBundleName = "test-ui";

        // No skin is passed; only translation is exercised here.
        componentFactory = new ComponentFactory(null);
        componentFactory.loadTranslations(settings);
    }

    @Test
    public void argumentsFillThePlaceholders() {
        assertEquals("Welcome aboard, Ann!", componentFactory.translate("game_welcome_message", "Ann"));
    }

    @Test
    public void missingKeyComesBackAsKey() {
        assertEquals("menu_no_such_key", componentFactory.translate("menu_no_such_key"));
        assertEquals("menu_no_such_key", componentFactory.translate("menu_no_such_key", "x"));
    }
}
