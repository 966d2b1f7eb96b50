/*
 * Spacecraft tab with a single sub-tab, the tank manager panel, shown inside a FlexTab. initialize
 * binds a TankManager to the panel and fills it at once. act then refreshes the panel once per
 * second while the tab is visible. Since the timer starts at zero, the first visible frame
 * refreshes immediately, so initialize should run before the tab is shown.
 */
package com.ixvibex.astrax.ui.game.menu;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.tanks.TankManager;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.Button;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.tab.FlexTab;
import com.ixvibex.astrax.ui.game.spacecraft.TankManagerPanel;

import java.util.List;

/**
 * Shows player spacecraft data
 */
public class SpacecraftTab extends SimplePanel implements TabbedGameMenu.GameMenuTab {

    private FlexTab flexTab;
    /**
     * Seconds left until the next refresh; it counts down only while the tab is visible.
     */
    private float timer;

    private TankManagerPanel tankManagerPanel;

    public SpacecraftTab(ComponentFactory componentFactory) {
        super(componentFactory, "default", "panel-tech-deco2");

        tankManagerPanel = new TankManagerPanel(componentFactory);

        flexTab = new FlexTab(componentFactory);
        flexTab.addTabWithTextButton(componentFactory.translate("game_menu_spacecraft_tankManager"), "secondary-tab", tankManagerPanel);

        flexTab.construct();

        flexTab.getStackController().show(0);

        add(flexTab.getContentStack());
    }

    @Override
    public List<Button> getControlButtons() {
        return flexTab.getTabButtons();
    }

    public void initialize(TankManager tankManager) {
        tankManagerPanel.init(tankManager);
        // The immediate update shows values without waiting for the first timer tick.
        tankManagerPanel.update();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (isVisible()) {
            // refresh the tank panel once per second
            timer -= delta;
            // With frames of 0.016 s, the timer falls from 1 to -0.008 on the 63rd frame and
            // triggers a refresh. While the tab is hidden the timer holds its value, so a refresh
            // comes once the remaining time has passed after it is shown again.
            if (timer <= 0) {
                timer = 1f;

                tankManagerPanel.update();
            }
        }

    }
}
