/*
 * Pause-menu tab with three buttons: resume, save and return to the main menu, and save and quit
 * to the desktop. Each action reaches the running SpaceScreen through the static AstraXApp.astraX
 * instance. The menu list is built and constructed before this panel lays out a hint label above
 * it. The tab contributes no control buttons to the surrounding menu.
 */
package com.ixvibex.astrax.ui.game.menu;

import com.badlogic.gdx.Gdx;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.GameSessionFactory;
import com.ixvibex.astrax.app.screen.MainMenuScreen;
import com.ixvibex.astrax.app.screen.SpaceScreen;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.action.CustomAction;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.buttons.Button;
import com.ixvibex.astrax.ui.commons.buttons.ButtonList;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;

import java.util.ArrayList;
import java.util.List;

public class MenuTab extends SimplePanel implements TabbedGameMenu.GameMenuTab {

    protected ButtonList<AstraXTextButton> menu;


    public MenuTab(ComponentFactory componentFactory) {
        super(componentFactory, "default", "tab-inner");

        // Each entry pairs a text button with a CustomAction that runs the given Runnable when the
        // button is used.
        menu = new ButtonList<AstraXTextButton>(componentFactory);
        menu.addEntry(new AstraXTextButton(componentFactory, getTranslation("menu_resume"), null, "menu"), CustomAction.get(new Runnable() {
            @Override
            public void run() {
                // The tab menu is hidden first, then input focus returns to the player.
                AstraXApp.astraX.getScreen(SpaceScreen.class).hideTabMenu();
                AstraXApp.astraX.getScreen(SpaceScreen.class).gainFocusPlayer();
            }
        }));

        menu.addEntry(new AstraXTextButton(componentFactory, getTranslation("menu_exit_to_main"), null, "menu"), CustomAction.get(new Runnable() {
            @Override
            public void run() {
                // The screen is fetched once, so the save and the dispose below act on the same
                // session.
                SpaceScreen screen = AstraXApp.astraX.getScreen(SpaceScreen.class);

                // xxx invert control
                AstraXApp.astraX.getFactoryByClass(GameSessionFactory.class).saveGame(screen.getAstraxGame(), screen.getAstraxGame().getWorld());

                // After dispose, the input handlers are cleared so no listener of the old screen
                // keeps receiving input; the app's own stage, which holds the alerts and dialogs,
                // is put back first.
                screen.dispose();
                // forget all handlers
                AstraXApp.astraX.getInputMultiplexer().clear();
                AstraXApp.astraX.getInputMultiplexer().addProcessor(AstraXApp.astraX.getGameStage());

                // The main menu's state is reset before it becomes the current screen, so it opens
                // fresh.
                AstraXApp.astraX.getScreen(MainMenuScreen.class).resetScreenState();

                // switch back to the main menu
                AstraXApp.astraX.setScreen(MainMenuScreen.class);
                // construct a fresh game screen for the next session
                SpaceScreen newScreen = new SpaceScreen(AstraXApp.astraX);
                // A new SpaceScreen is registered because the old one was disposed above and can't
                // host the next game.
                AstraXApp.astraX.addScreen(newScreen);
            }
        }));
        menu.addEntry(new AstraXTextButton(componentFactory, getTranslation("menu_exit_to_desktop"), null, "menu-red"), CustomAction.get(new Runnable() {
            @Override
            public void run() {
                SpaceScreen screen = AstraXApp.astraX.getScreen(SpaceScreen.class);

                // xxx invert control
                AstraXApp.astraX.getFactoryByClass(GameSessionFactory.class).saveGame(screen.getAstraxGame(), screen.getAstraxGame().getWorld());
                // The save call returns before exit is requested, so quitting never skips the
                // save.
                Gdx.app.exit();
            }
        }));

        // The list is packed and constructed before being added, so its size is known when this
        // panel packs.
        menu.pack();
        menu.construct();

        // This panel's own construct runs before any cells are added to it.
        construct();

        AstraXLabel hintLabel = getLabel(getTranslation("game_menu_main_hint"));
        // The hint sits above the menu with 30 pixels of space, and row() puts the menu on the
        // next line.
        addValue(hintLabel).padBottom(30f).row();
        addValue(menu);
        pack();
    }

    @Override
    public List<Button> getControlButtons() {
        // A fresh empty list on every call, so the menu shows no extra buttons for this tab.
        return new ArrayList<>();
    }
}
