/*
 * Starts one headless libGDX application, builds a single AstraXSkin from the default skin
 * settings, and shares that skin across both tests. Lookups are collected into one list of "Type
 * name" entries instead of stopping at the first failure, so a single run reports every missing
 * resource. The second test takes the ui sounds from the skin's sound settings and checks that
 * each sound file exists under the skin's base directory.
 */
package com.ixvibex.astrax.ui;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ixvibex.astrax.app.SkinSettings;
import com.ixvibex.astrax.sfx.ButtonSounds;
import com.ixvibex.astrax.sfx.SoundSettings;
import com.ixvibex.astrax.ui.commons.Background;
import com.ixvibex.astrax.ui.commons.GridComponent;
import com.ixvibex.astrax.ui.commons.IconLabel;
import com.ixvibex.astrax.ui.commons.Scrollbar;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.buttons.Checkbox;
import com.ixvibex.astrax.ui.commons.buttons.CompositeButton;
import com.ixvibex.astrax.ui.commons.buttons.StaticIcon;
import com.ixvibex.astrax.ui.commons.forms.FormContainer;
import com.ixvibex.astrax.ui.commons.forms.TabbedForm;
import com.ixvibex.astrax.ui.commons.menu.Menu;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.tab.FlexTab;
import com.ixvibex.astrax.ui.commons.tab.IconTab;
import com.ixvibex.astrax.ui.commons.tab.Tab;
import com.ixvibex.astrax.ui.commons.widgets.AlertStack;
import com.ixvibex.astrax.ui.commons.widgets.Modal;
import com.ixvibex.astrax.ui.commons.widgets.RatingComponent;
import com.ixvibex.astrax.ui.game.inventory.InventoryEntry;
import com.ixvibex.astrax.ui.hud.CenterHUD;
import com.ixvibex.astrax.ui.hud.IconPointer;
import com.ixvibex.astrax.ui.hud.ShapeStyle;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.ixvibex.astrax.GameTestSupport.glThatDoesNothing;

/**
 * Loads the shipped skin (assets/ui/skin, the SkinSettings defaults) without a window and checks
 * that every resource name the code asks the skin for is there with the type it is asked as.
 * Runs with the assets folder as working directory.
 */
class SkinLoadTest {

    /**
     * Kept so the application can be exited once all tests have run.
     */
    private static HeadlessApplication application;
    /**
     * Built once in loadSkin and read by both tests.
     */
    private static AstraXSkin skin;

    @BeforeAll
    static void loadSkin() {
        // Creating the headless application sets up the Gdx globals, including Gdx.files, which
        // the second test uses to check sound files.
        application = new HeadlessApplication(new ApplicationAdapter() {}, new HeadlessApplicationConfiguration());
        // Both GL fields get the same object from the test support helper before the skin is
        // built, so any GL calls made while loading go to it.
        Gdx.gl = Gdx.gl20 = glThatDoesNothing();
        // The skin must be fully loaded here, before any test runs.
        skin = new AstraXSkin(SkinSettings.getDefaultSkinSettings());
    }

    @AfterAll
    static void stop() {
        // Exits the headless application after both tests are done.
        application.exit();
    }

    /**
     * Looks up every name as the given type. A name counts as missing whether the lookup returns
     * null or throws a RuntimeException. Catching the exception lets the loop go on, so one bad
     * name does not hide the rest.
     */
    private static void expect(List<String> missing, Class<?> type, String... names) {
        for (String name : names) {
            try {
                if (skin.get(name, type) == null) missing.add(type.getSimpleName() + " " + name);
            } catch (RuntimeException e) {
                missing.add(type.getSimpleName() + " " + name);
            }
        }
    }

    /**
     * Each name is checked once per type it is requested as, so a name listed under several types
     * must resolve as each of them. For example, white is both a Color and a Drawable, and default
     * appears under many style types.
     */
    @Test
    void everyNameTheCodeAsksForIsInTheSkin() {
        List<String> missing = new ArrayList<>();

        // Fonts and named colours come first, followed by the standard libGDX widget styles the
        // code asks for.
        expect(missing, BitmapFont.class, "default", "tcf_14px");
        expect(missing, Color.class, "white", "disabled", "primary", "secondary", "secondary-bright", "tertiary",
                "tertiary-bright", "success", "success-bright", "info", "info-bright", "warning", "warning-bright",
                "error", "error-bright");
        expect(missing, Label.LabelStyle.class, "default", "default-no-bg", "default-transparent", "small",
                "small-no-bg", "header", "header-no-bg", "header2", "tooltip", "contextAction", "darkblue_no-border",
                "transparent", "transparent-large", "label-transparent", "label-success", "label-warning",
                "pauseOverlay", "file-header", "file-large", "rarity-common", "rarity-uncommon", "rarity-rare",
                "rarity-epic", "rarity-legendary", "rarity-unique");
        // Plain Button styles are checked apart from TextButton styles, so a style that exists
        // only as one type still counts as missing under the other.
        expect(missing, Button.ButtonStyle.class, "checkBox_1", "arrow-left-no-checked", "arrow-right-no-checked",
                "bubble");
        expect(missing, TextButton.TextButtonStyle.class, "default", "keyMapping", "primary-compact",
                "primary-compact-no-checked", "primary-no-checked");
        expect(missing, ProgressBar.ProgressBarStyle.class, "default", "default-horizontal", "cyan", "red",
                "hp-bar", "mining-progress", "resource-deposit");
        expect(missing, TextField.TextFieldStyle.class, "default", "editor");

        // Drawables form the largest group. Only names listed here are checked, so an icon the
        // code newly asks for is covered only once it is added to this call.
        expect(missing, Drawable.class, "white", "astrax-logo", "ixvibex-logo", "avatar", "avatar_1",
                "avatar_placeholder", "symbol_1", "hp_bar_bg", "icon_bg_para_f_n", "icon_bg_rhombus_t50_n",
                "icon_bg_rhombus_t50_w_n", "icon_round_over", "panel_1", "panel_border_blue", "panel_border_gold",
                "panel_inset_darkblue", "separator_horizontal_1", "pb_default_cyan_h_kn", "trait_quake",
                "icon_editor_cockpit_up", "icon_editor_quarters_up", "icon_function_cargo", "icon_function_cockpit",
                "icon_function_docking", "icon_function_mining", "icon_function_quarters", "icon_function_thruster",
                "icon_function_trade", "icon_research", "icon_resource_chipcoin", "icon_resource_oxygen",
                "icon_resource_rocketFuel", "icon_resource_water", "icon_resource_energy", "icon_vessel_small",
                "icon_vessel_medium", "icon_vessel_large", "placeholder_target_unknown", "targetType_unknown",
                "icon_inline_arrow_up", "icon_inline_arrow_down", "icon_inline_arrow_left", "icon_inline_arrow_right",
                "icon_inline_bluesky", "icon_inline_bookmark", "icon_inline_brush", "icon_inline_bug",
                "icon_inline_bulb", "icon_inline_camera", "icon_inline_center", "icon_inline_check", "icon_inline_cog",
                "icon_inline_coins", "icon_inline_dice", "icon_inline_discover", "icon_inline_edit",
                "icon_inline_erase", "icon_inline_folder", "icon_inline_fuel", "icon_inline_galaxy",
                "icon_inline_heart", "icon_inline_home", "icon_inline_info", "icon_inline_itchio",
                "icon_inline_message", "icon_inline_minus", "icon_inline_orbit", "icon_inline_oxygen",
                "icon_inline_pickaxe", "icon_inline_pin", "icon_inline_plug", "icon_inline_plus",
                "icon_inline_questionmark", "icon_inline_radiation", "icon_inline_research", "icon_inline_save",
                "icon_inline_select", "icon_inline_ship", "icon_inline_success", "icon_inline_target_asteroid",
                "icon_inline_target_dwarf", "icon_inline_target_gaseous", "icon_inline_target_moon",
                "icon_inline_target_oceanic", "icon_inline_target_pulsar", "icon_inline_target_solid",
                "icon_inline_target_star", "icon_inline_target_volcanic", "icon_inline_toxic", "icon_inline_trash",
                "icon_inline_undock", "icon_inline_user", "icon_inline_warning", "icon_inline_error",
                "icon_inline_weight", "icon_inline_weight_c", "icon_inline_x", "icon_inline_youtube",
                "icon_inline_zoom_in", "icon_inline_zoom_out", "icon_inline_previous", "icon_inline_play",
                "icon_inline_pause", "icon_inline_stop", "icon_inline_next");
        // panel_1 is requested as a Drawable above and as a NinePatch here, so it has to resolve
        // as both.
        expect(missing, NinePatch.class, "background_rect", "background_rect_outline_icon", "background_tech_deco_1",
                "panel_1", "panel_inset");
        // Raw TextureRegions are requested separately from Drawables, so each name here must also
        // resolve as a region.
        expect(missing, TextureRegion.class, "background_outset_icon", "placeholder_targetHUD", "star_1", "stars_0",
                "stars_1", "stars_2", "icon_info", "targetType_asteroid_up", "targetType_satellite_up");

        // From here on, the types are the game's own style classes and ButtonSounds, all resolved
        // from the skin by name in the same way.
        expect(missing, ButtonSounds.class, "default", "dice", "mainMenu", "starMap", "checkBox");
        expect(missing, Background.BackgroundStyle.class, "default", "transparent", "label", "border", "inset",
                "outset", "tab", "tab-inner", "window-body", "window-header", "panel-tech-deco", "panel-tech-deco2",
                "selectbox-body", "info-label", "arrows", "bookmark", "trade-item");
        // Button styles for the editor, the star map and the control buttons are all checked
        // together under the AstraXButtonStyle type.
        expect(missing, AstraXButton.AstraXButtonStyle.class, "default", "primary", "primary-no-check", "socials",
                "control-red", "control-red-large", "control-green", "editor-function", "editor-palette",
                "editor-palette-filter", "editor-toolbar", "editor-icons", "editor-module", "editor-orientation",
                "starmap-target", "starmap-target-planet", "starmap-target-satellite", "secondary-48x48", "color");
        expect(missing, AstraXTextButton.AstraXTextButtonStyle.class, "primary", "primary-compact", "secondary",
                "secondary-compact", "tertiary", "start", "menu", "menu-red", "dropDown", "selectbox", "inventory",
                "inventory-multiplier", "primary-tab", "secondary-tab");
        expect(missing, Checkbox.CheckboxStyle.class, "checkbox");
        expect(missing, StaticIcon.StaticIconStyle.class, "success", "info", "warning", "error", "clear",
                "clear-28x28", "clear-32x32", "empty", "primary-round-28x28", "secondary", "secondary-32x32",
                "secondary-clear");
        expect(missing, IconLabel.IconLabelStyle.class, "default", "empty", "success", "info", "warning", "error",
                "success-compact", "info-compact", "warning-compact", "error-compact", "editor", "detail-inline",
                "clear-28x28", "hud", "money", "trade", "inline-saved-game");
        expect(missing, SimplePanel.SimplePanelStyle.class, "default", "detailpanel", "discovery", "editor",
                "editor-bg", "editor-sidebar", "buttons", "window", "list", "gameMenu", "infoPanel", "keyHints",
                "newgame");
        expect(missing, CompositeButton.CompositeButtonStyle.class, "default", "targetItem", "limbo");
        expect(missing, Scrollbar.ScrollbarStyle.class, "default");
        expect(missing, GridComponent.GridComponentStyle.class, "default");
        expect(missing, FormContainer.FormContainerStyle.class, "default");
        // The menu styles are named main and dev; no default is requested.
        expect(missing, Menu.MenuStyle.class, "main", "dev");
        expect(missing, IconTab.IconTabStyle.class, "default");
        expect(missing, RatingComponent.RatingComponentStyle.class, "beds", "default");
        expect(missing, InventoryEntry.InventoryEntryStyle.class, "default");
        expect(missing, CenterHUD.CenterHUDStyle.class, "default");
        expect(missing, ShapeStyle.class, "default");
        expect(missing, IconPointer.IconPointerStyle.class, "default");
        expect(missing, Modal.ModalStyle.class, "default");
        // The alert stack styles are named application and compact; no default is requested.
        expect(missing, AlertStack.AlertStackStyle.class, "application", "compact");
        expect(missing, FlexTab.FlexTabStyle.class, "default", "tab");
        expect(missing, Tab.TabStyle.class, "default", "tertiary-no-bg", "window");
        expect(missing, TabbedForm.TabbedFormStyle.class, "default", "secondary", "window");

        // Comparing against an empty list makes a failure print every missing "Type name" entry at
        // once.
        assertEquals(new ArrayList<String>(), missing, "names missing from the skin");
        // The star maps tile the grid, which only works on a plain region drawable.
        assertInstanceOf(TextureRegionDrawable.class, skin.getDrawable("pattern_grid"));
    }

    @Test
    void everyUiSoundOfTheSkinHasItsFile() {
        // Only the sounds in the ui group are checked.
        List<SoundSettings.SoundToLoad> sounds = skin.getSoundSettings().getSoundsToLoad("ui");
        // Requiring at least one sound means an empty ui group fails instead of passing with
        // nothing checked.
        assertTrue(sounds.size() > 0);
        for (SoundSettings.SoundToLoad sound : sounds) {
            // Each path is joined onto the skin's base directory and resolved as a local file. The
            // sound's identifier is the failure text, so a failure names the sound whose file is
            // absent.
            assertTrue(Gdx.files.local(skin.getBaseDirectory() + sound.getPath()).exists(), sound.getIdentifier());
        }
    }
}
