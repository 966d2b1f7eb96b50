/*
 * Builds a titled menu with one button per developer screen supplied by the game. Clicking a
 * button calls create() on that screen and then switches the game to it by class. The menu is
 * built and packed once in the constructor, and construct() only lays out the title and that
 * prebuilt menu.
 */
package com.ixvibex.astrax.game.screen.test;

import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.game.screen.AbstractScreen;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.AstraXComponent;
import com.ixvibex.astrax.ui.commons.menu.Menu;
import com.ixvibex.astrax.ui.commons.menu.MenuListener;

import java.util.logging.Logger;

public class DevScreenMenu extends AstraXComponent {

    private Logger logger = Logger.getLogger(getClass().getCanonicalName());

    private Menu<AbstractScreen> screenTestMenu;

    private AstraXGame astraxGame;

    public DevScreenMenu(AstraXGame astraxGame, ComponentFactory componentFactory) {
        super(componentFactory);

        this.astraxGame = astraxGame;

        screenTestMenu = new Menu<AbstractScreen>(componentFactory, "dev");

        for (DevScreenBase screen : astraxGame.getDevScreens()) {
            screenTestMenu.addButtonForChoice(screen);
        }

        screenTestMenu.addMenuListener(new MenuListener<AbstractScreen>() {
            @Override
            public void onMenuItemClicked(AbstractScreen payload) {
                switchToDevScreen(payload, getAstraXGame());
            }
        });

        // Packing here gives the menu its preferred size before construct() adds it to the table.
        screenTestMenu.pack();
    }

    @Override
    public void construct() {

        // Clearing first keeps repeated construct() calls from stacking extra rows.
        clear();
        add("Secret Menu").fill();

        row();
        add(screenTestMenu);

        pack();
    }

    private AstraXGame getAstraXGame() {
        return astraxGame;
    }

    private void switchToDevScreen(AbstractScreen screen, AstraXGame astraxGame) {
        logger.fine("Switching menus...");
        screen.create();
        astraxGame.setScreen(screen.getClass());
    }
}
