package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.InputProcessor;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.Galaxy;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxySettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyTypeRepository;
import com.ixvibex.astrax.gfx.AstraXRenderContext;
import com.ixvibex.astrax.io.sql.GameDatabase;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.game.menu.map.galaxy.GalaxyMap;

/**
 * Dev screen that generates a barred spiral galaxy and shows it in an interactive GalaxyMap.
 */
public class InteractiveGalaxyMapTest extends DevScreenBase{

    private GalaxyMap galaxyMap;
    private Galaxy galaxy;
    private ComponentFactory componentFactory;

    public InteractiveGalaxyMapTest(AstraXApp app) {
        super(app);
    }

    @Override
    public InputProcessor getActiveInputProcessor() {
        return hudStage;
    }

    @Override
    public void render(float delta) {
        super.render(delta);
    }

    /**
     * The render context is installed into the component factory before the map is built so the
     * map can draw with it.
     */
    @Override
    public void create() {
        super.create();

        componentFactory = getApp().getAppFactoryByClass(ComponentFactory.class);
        AstraXRenderContext renderContext = new AstraXRenderContext(componentFactory, hudStage, componentFactory.getSkin().getRegion("star_1"));
        componentFactory.setUiRenderContext(renderContext);

        GalaxyFactory galaxyFactory = getApp().getFactoryByClass(GalaxyFactory.class);
        GalaxyTypeRepository repository = getApp().getRepository(GalaxyTypeRepository.class);
        GalaxySettings settings = new GalaxySettings(repository.find("galaxy_spiral_barred"));
        settings.galaxyName = "Test";
        settings.starterRegion = "galaxyRegion_home";
        settings.starterSystem = "solarsystem_sol";
        settings.xSectorStartPos = 0;
        settings.ySectorStartPos = 0;

        galaxy = galaxyFactory.create(settings);
        // The map looks selected sectors up in a game database; an empty one in memory serves here.
        GameDatabase database = new GameDatabase("jdbc:sqlite::memory:");
        database.openConnection();
        database.createTables();
        galaxyMap = new GalaxyMap(componentFactory, database);
        galaxyMap.setGalaxy(galaxy);
        // There is no running game to jump in.
        galaxyMap.disableJumpDriveButton();
        // Marks a 25 by 10 block of systems as visited, x from 59 to 83 and y from 60 to 69.
        for (int x = 0; x < 25; x++) {
            for (int y = 0; y < 10; y++) {
                galaxyMap.getGalaxyMapCanvas().markSystemAsVisited(x + 59, y + 60);
            }
        }
        galaxyMap.setPosition(200, 200);
        hudStage.addActor(galaxyMap);

        // The canvas gets keyboard focus so map key input works without a click first.
        hudStage.setKeyboardFocus(galaxyMap.getGalaxyMapCanvas());
    }
}
