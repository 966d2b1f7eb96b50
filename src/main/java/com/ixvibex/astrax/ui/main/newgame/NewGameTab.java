/*
 * Builds the new-campaign screen as a tabbed form with four panels and merges what they hold into
 * one GameSettings. The constructor creates each panel, calls construct() to lay out its widgets,
 * aligns it to the top and registers it as a tab, in the order Game, World, Galaxy, Player.
 * getObject() reads every panel at the moment it is called and nests the galaxy and player results
 * inside the game settings. resetForms() and refreshFolders() pass the request on to the panels.
 */
package com.ixvibex.astrax.ui.main.newgame;

import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.app.datapack.game.GameSettings;
import com.ixvibex.astrax.app.datapack.game.world.PlayerSettings;
import com.ixvibex.astrax.app.datapack.game.world.WorldSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxySettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.forms.TabbedForm;
import com.ixvibex.astrax.ui.commons.forms.ValidationResult;

import java.util.ArrayList;
import java.util.List;

/**
 * This class manages a tabbed view showing forms for a new campaign.
 */

public class NewGameTab extends TabbedForm<GameSettings> {

    private GamePanel gamePanel;
    private SpacecraftPanel spacecraftPanel;
    private GalaxyPanel galaxyPanel;
    private WorldGenerationPanel worldGenerationPanel;
    private List<GroupFormListener<GameSettings>> listeners = new ArrayList<>();

    /**
     * construct() must run before addForm so that each panel already has its layout when it
     * becomes a tab.
     */
    public NewGameTab(ComponentFactory factory) {
        super(factory, "secondary", null);
        gamePanel = new GamePanel(componentFactory, componentFactory.getSkin());
        gamePanel.construct();
        gamePanel.align(Align.top);
        spacecraftPanel = new SpacecraftPanel(componentFactory);
        spacecraftPanel.construct();
        spacecraftPanel.align(Align.top);
        galaxyPanel = new GalaxyPanel(componentFactory);
        galaxyPanel.construct();
        galaxyPanel.align(Align.top);
        worldGenerationPanel = new WorldGenerationPanel(componentFactory);
        worldGenerationPanel.construct();
        worldGenerationPanel.align(Align.top);
        addForm("Game", gamePanel);
        addForm("World", worldGenerationPanel);
        addForm("Galaxy", galaxyPanel);
        addForm("Player", spacecraftPanel);
    }

    public void resetForms() {
        gamePanel.resetForm();
        worldGenerationPanel.resetForm();
        galaxyPanel.resetForm();
        spacecraftPanel.resetForm();
    }

    public void refreshFolders() {
        spacecraftPanel.refreshFolders();
    }

    /**
     * Returns the object produced by gamePanel after filling in its worldSettings. The world
     * panel's distribution settings replace the galaxy settings' own, and each call wraps them
     * with the player settings in a new WorldSettings.
     */
    @Override
    public GameSettings getObject() {
        GameSettings gameSettings = gamePanel.getGameSettings();
        PlayerSettings playerSettings = spacecraftPanel.getPlayerSettings();
        GalaxySettings galaxySettings = galaxyPanel.getGalaxySettings();
        galaxySettings.galaxyDistributionSettings = worldGenerationPanel.getGalaxyGenerationSettings();
        WorldSettings worldSettings = new WorldSettings();
        worldSettings.setGalaxySettings(galaxySettings);
        worldSettings.setPlayerSettings(playerSettings);
        gameSettings.worldSettings = worldSettings;
        return gameSettings;
    }

    /**
     * Callbacks for leaving the form, reporting a validation result and handing over the finished
     * output.
     */
    public interface GroupFormListener<OUTPUT> {

        void onBack();

        void onValidate(ValidationResult validationResult);

        void onFinished(OUTPUT output);

    }
}
