/*
 * Developer menu component that lists the app's dev screens and opens the chosen one. The
 * constructor makes one button per registered dev screen, three per row, each wired to a
 * ScreenSwitch. construct lays out a title, two notes and that button grid. Clicking a button runs
 * its ScreenSwitch, which creates the screen and then asks the app to show it.
 */
package com.ixvibex.astrax.app.screen.test;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.screen.AbstractScreen;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.AstraXComponent;
import com.ixvibex.astrax.ui.commons.action.CustomAction;
import com.ixvibex.astrax.ui.commons.menu.Menu;

import java.util.logging.Logger;

/**
 *
 * The development menu, lists the dev test screens and switches to the chosen one.
 *
 */
public class DevScreenMenu extends AstraXComponent
{
    private static Logger logger = Logger.getLogger(DevScreenMenu.class.getCanonicalName());

    private Menu<AbstractScreen> screenTestMenu;
    private AstraXApp astraxApp;

    /**
     * Each Runnable is bound to one screen instance and runs on every click of its button.
     */
    static class ScreenSwitch implements Runnable
    {
        AbstractScreen screen = null;
        AstraXApp astraxApp = null;

        public ScreenSwitch(AbstractScreen screen, AstraXApp app)
        {
            this.screen = screen;
            this.astraxApp = app;
        }

        @Override
        public void run()
        {
            logger.fine("Switching menus...");

            // create runs before setScreen so the screen's actors exist when it is shown, and it
            // runs again each time the same screen is chosen.
            screen.create();

            astraxApp.setScreen(screen.getClass());
        }
    }

    public DevScreenMenu(AstraXApp astraxApp, ComponentFactory componentFactory)
    {
        super(componentFactory);
        this.astraxApp = astraxApp;

        screenTestMenu = new Menu<>(componentFactory, "dev");
        CustomAction customAction;

        int count = 1;
        for(DevScreenBase screen : astraxApp.getDevScreens())
        {
            customAction = CustomAction.get(new ScreenSwitch(screen, this.astraxApp));
            screenTestMenu.addButtonForChoice(customAction, screen.getClass().getSimpleName(), screenTestMenu.getStyle().buttonStyleName);

            // count starts at 1 and is checked after the add, so a row break follows the 3rd, 6th,
            // 9th button and so on; seven screens give rows of 3, 3 and 1.
            if(count % 3 == 0)
            {
                screenTestMenu.row();
            }

            count++;
        }

        screenTestMenu.pack();
    }

    @Override
    public void construct()
    {
        // Clearing first lets construct be called again without stacking a second copy of the
        // rows.
        clear();
        super.construct();

        add("Developer Menu")
            .fill();
        row();
        add("Note these tests can crash. Will turn this onto a proper mod/developer tool one day.")
            .fill();
        row();
        add("Click the plug button on the right again to hide this menu.")
            .fill();
        row();
        add(screenTestMenu);


        pack();
    }

    private AstraXApp getAstraXGame()
    {
        return astraxApp;
    }

}
