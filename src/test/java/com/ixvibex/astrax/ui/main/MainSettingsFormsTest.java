package com.ixvibex.astrax.ui.main;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.ApplicationSettings;
import com.ixvibex.astrax.app.GeneralSettings;
import com.ixvibex.astrax.app.KeyMappingSettings;
import com.ixvibex.astrax.app.SkinSettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.game.GameSettingsPanel;
import com.ixvibex.astrax.ui.game.InputControlsForm;
import com.ixvibex.astrax.ui.game.SkinSettingsForm;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;


import static org.junit.jupiter.api.Assertions.assertEquals;
import static com.ixvibex.astrax.GameTestSupport.glThatDoesNothing;

/**
 * The settings page (MainSettingsTab) fills its General, Interface and Controls tabs from the
 * shipped config.json when the menu is built, and Save writes the tabs back. Loading must accept
 * every shipped value, and saving untouched tabs must give the same settings. The Video tab asks
 * the desktop for its display modes and is left out. Reads the assets folder (working directory)
 * only.
 */
class MainSettingsFormsTest {

    private static HeadlessApplication headless;

    @AfterAll
    static void stop() {
        if (headless != null) headless.exit();
    }

    @Test
    void shippedSettingsLoadIntoTheTabsAndSaveUnchanged() {
        AstraXApp app = new AstraXApp();
        app.initJSONRepository();
        ApplicationSettings shipped = app.getApplicationSettings();
        Gdx.gl = Gdx.gl20 = glThatDoesNothing();
        headless = new HeadlessApplication(new ApplicationAdapter() {
        });
        ComponentFactory factory = app.getComponentFactory();
        factory.loadSkin(shipped.skinSettings);
        factory.loadTranslations(shipped.skinSettings);

        // the tabs as MainSettingsTab builds them
        GameSettingsPanel general = new GameSettingsPanel(factory, "detailpanel", "tab-inner");
        general.construct();
        SkinSettingsForm gui = new SkinSettingsForm(factory, "default", "outset");
        gui.construct();
        InputControlsForm controls = new InputControlsForm(factory, "detailpanel", "tab-inner");

        general.load(shipped.generalSettings);
        gui.load(shipped.skinSettings);
        controls.load(shipped.keyMappingSettings);

        GeneralSettings savedGeneral = new GeneralSettings();
        general.applyValuesTo(savedGeneral);
        assertEquals(shipped.generalSettings.musicVolume, savedGeneral.musicVolume, 0.001f);
        assertEquals(shipped.generalSettings.sfxVolume, savedGeneral.sfxVolume, 0.001f);
        assertEquals(shipped.generalSettings.uiVolume, savedGeneral.uiVolume, 0.001f);
        assertEquals(shipped.generalSettings.showFPS, savedGeneral.showFPS);
        assertEquals(shipped.generalSettings.showVersion, savedGeneral.showVersion);

        SkinSettings savedSkin = shipped.skinSettings.copy();
        gui.applyValuesTo(savedSkin);
        assertEquals(shipped.skinSettings.language, savedSkin.language);
        for (String color : new String[]{"primary", "secondary", "tertiary"}) {
            assertEquals(shipped.skinSettings.uiColors.get(color), savedSkin.uiColors.get(color), color);
        }

        // Save merges what the controls tab holds into the settings in use (onFormSubmit)
        KeyMappingSettings inUse = shipped.keyMappingSettings.copy();
        KeyMappingSettings fromTab = new KeyMappingSettings();
        controls.applyValuesTo(fromTab);
        inUse.merge(fromTab);
        assertEquals(shipped.keyMappingSettings.getMappings().size(), inUse.getMappings().size());
        for (KeyMappingSettings.KeyMapping mapping : shipped.keyMappingSettings.getMappings()) {
            KeyMappingSettings.KeyMapping saved = inUse.getMapping(mapping.actionName);
            assertEquals(mapping.code, saved.code, mapping.actionName);
            assertEquals(mapping.device, saved.device, mapping.actionName);
            assertEquals(mapping.type, saved.type, mapping.actionName);
        }
    }
}
