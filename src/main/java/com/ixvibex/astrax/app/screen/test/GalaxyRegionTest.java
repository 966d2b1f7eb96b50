/*
 * A dev screen with one button per galaxy region; clicking a button shows that region's star
 * system background. The constructor does all the setup. It fetches the background factory and the
 * region list, stacks a button for each region in a table and adds the table to the HUD. Each
 * button's action first stores its region in currentRegion and then rebuilds, so the rebuild
 * always reads the region just clicked. The screen shows no background until the first click.
 */
package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyRegionRepository;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyRegionSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.StarSystemBackgroundFactory;
import com.ixvibex.astrax.gfx.bg.StarSystemBackgroundGraphics;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.action.CustomAction;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;

import java.util.List;

public class GalaxyRegionTest extends DevScreenBase {

    /**
     * Null until a button is clicked; only the button actions assign it.
     */
    GalaxyRegionSettings currentRegion;
    /**
     * Replaced on each click; the old one is removed from the world stage first.
     */
    StarSystemBackgroundGraphics backgroundGraphics;

    StarSystemBackgroundFactory starSystemBackgroundFactory;

    @Override
    public InputProcessor getActiveInputProcessor() {
        return hudStage;
    }

    private void recreateBackground() {
        if (backgroundGraphics != null) {
            backgroundGraphics.remove();
        }
        // Called only from the button actions, after currentRegion has been set, so the settings
        // come from the region just clicked.
        backgroundGraphics = starSystemBackgroundFactory.createBackground(1000, currentRegion.backgroundSettings);
        backgroundGraphics.toBack();
        backgroundGraphics.setScale(0.5f);
        // Same placement rule as the galaxy type preview: on 1280x720 with a 1000x1000 background
        // at scale 0.5, the position is (640 - 500, 360 - 500) = (140, -140).
        backgroundGraphics.setPosition(
                Gdx.graphics.getWidth() / 2.0f - backgroundGraphics.getWidth() * backgroundGraphics.getScaleX(),
                Gdx.graphics.getHeight() / 2.0f - backgroundGraphics.getHeight() * backgroundGraphics.getScaleY()
        );
        worldStage.addActor(backgroundGraphics);
    }

    public GalaxyRegionTest(AstraXApp game) {
        super(game);

        ComponentFactory componentFactory = AstraXApp.astraX.getAppFactoryByClass(ComponentFactory.class);
        AstraXApp.astraX.getCoreDataPack();
        starSystemBackgroundFactory = AstraXApp.astraX.getFactoryByClass(StarSystemBackgroundFactory.class);

        GalaxyRegionRepository repository = AstraXApp.astraX.getRepository(GalaxyRegionRepository.class);
        List<GalaxyRegionSettings> regions = repository.all();

        Table buttons = new Table();
        // An empty region list leaves the table with no buttons.
        for (GalaxyRegionSettings region : regions) {
            AstraXTextButton textButton = new AstraXTextButton(componentFactory, "primary");
            textButton.setText(region.typeName);
            textButton.setCanCheck(false);
            // The Runnable captures this iteration's region, so each button keeps its own region.
            textButton.setButtonAction(CustomAction.get(new Runnable() {
                @Override
                public void run() {
                    currentRegion = region;
                    recreateBackground();
                }
            }));
            buttons.add(textButton);
            // Starting a new row after each button stacks the buttons in one column.
            buttons.row();
        }
        // Packing sizes the table to its buttons before it is positioned.
        buttons.pack();
        // Above the Back button, which sits in the lower-left corner.
        buttons.setPosition(0, 60);
        hudStage.addActor(buttons);
    }
}
