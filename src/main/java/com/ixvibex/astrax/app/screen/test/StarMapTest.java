/*
 * Tests the StarMap with dummy navigation targets instead of a generated world. create() arranges
 * seven targets in a tree, gives each a NavigationGraphics inside a StarSystemGraphics, and enters
 * each in the databank of a throwaway ship. It wraps the tree in a StarSystem and a Sector for the
 * map, then adds six of the targets to the map. A shared timer accumulates each frame;
 * updateOverride passes it to every target and moves each graphic to its orbit position at that
 * time. The invisible target reaches the map only when D is pressed.
 */
package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.DiscoveryTarget;
import com.ixvibex.astrax.app.datapack.game.world.NavTarget;
import com.ixvibex.astrax.app.datapack.game.world.SatelliteTarget;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.Sector;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.DiscoverySystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.Orbit;
import com.ixvibex.astrax.gfx.AstraXRenderContext;
import com.ixvibex.astrax.gfx.NavigationGraphics;
import com.ixvibex.astrax.gfx.StarSystemGraphics;
import com.ixvibex.astrax.io.AstraXFiles;
import com.ixvibex.astrax.io.FileHandler;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.game.menu.StarMap;
import com.ixvibex.astrax.util.Tree;

public class StarMapTest extends DevScreenBase {

    private StarMap starMap;

    AstraXRenderContext hudRenderContext;

    // ============ Nav Targets ===========
    NavTarget staticTarget;
    NavTarget orbitTarget1;
    NavTarget orbitTarget2;
    NavTarget orbitTarget3;
    NavTarget orbitTarget4;
    NavTarget orbitTarget5;
    /**
     * Part of the tree and the databank from the start, but left out of the initial map targets; D
     * adds it.
     */
    NavTarget invisibleTarget;
    /** All of the above, whose graphics follow their orbits. */
    NavTarget[] targets;

    /**
     * Seconds summed since the screen started updating, used as absolute time both for updating
     * the targets and for the orbit positions.
     */
    float timer = 0;

    public StarMapTest(AstraXApp game) {
        super(game);
    }

    @Override
    public InputProcessor getActiveInputProcessor() {
        return hudStage;
    }

    @Override
    public void updateOverride(float delta) {
        super.updateOverride(delta);

        timer += delta;

        // Each target gets the frame delta and the total time.
        staticTarget.update(delta, timer);
        orbitTarget1.update(delta, timer);
        orbitTarget2.update(delta, timer);
        orbitTarget3.update(delta, timer);
        orbitTarget4.update(delta, timer);
        orbitTarget5.update(delta, timer);
        invisibleTarget.update(delta, timer);
        // Every target in the array, the static one included, must have an Orbit as its position
        // controller, or this cast throws ClassCastException.
        for (NavTarget target : targets) {
            Orbit orbit = (Orbit) target.getPositionController();
            target.getGraphics().setPosition(orbit.getCurrentX(timer), orbit.getCurrentY(timer));
        }

        if(Gdx.input.isKeyJustPressed(Input.Keys.F9)) {
            // Toggles scene2d debug outlines for every actor on the HUD stage.
            hudStage.setDebugAll(!hudStage.isDebugAll());
        }

        if(Gdx.input.isKeyJustPressed(Input.Keys.D)) {
            // Each press wraps the invisible target in a new DiscoveryTarget and adds it, so
            // repeated presses add it again.
            starMap.getStarMap().addTarget(new DiscoveryTarget<>(invisibleTarget));
        }
    }

    @Override
    public void create() {
        super.create();
        ComponentFactory componentFactory = app.getAppFactoryByClass(ComponentFactory.class);

        // The context is set as the UI render context before the StarMap below is constructed.
        hudRenderContext = new AstraXRenderContext(
                componentFactory, hudStage, componentFactory.getSkin().getRegion("star_1"));
        componentFactory.setUiRenderContext(hudRenderContext);

        staticTarget = NavTarget.getDummyStaticTarget(new EntityID("star1"), 0, 0);
        orbitTarget1 = NavTarget.getDummyOrbitTarget(new EntityID("planet1"), 10000, 10000, 0, 0);
        orbitTarget2 = NavTarget.getDummyOrbitTarget(new EntityID("planet2"), 20000, 5000, 0, 0);
        // Takes the same first four numbers as planet2 and differs only in the last two.
        orbitTarget3 = NavTarget.getDummyOrbitTarget(new EntityID("planet3"), 20000, 5000, 3000, -1000);
        orbitTarget4 = NavTarget.getDummyOrbitTarget(new EntityID("planet4"), 2000, 5000, 0, 0);
        orbitTarget5 = NavTarget.getDummyOrbitTarget(new EntityID("planet5"), 1400, 1800, 0, 0);

        invisibleTarget = NavTarget.getDummyOrbitTarget(new EntityID("invisible_planet"), 1200, 1400, 0, 0);

        // The star is the root; planets 1–3 and the invisible planet are its children, and planet5
        // sits one level deeper under planet4.
        Tree<Targetable> system = new Tree<>();
        system.getRoot().setObject(staticTarget);
        system.add(new Tree.Node<>(orbitTarget1));
        system.add(new Tree.Node<>(orbitTarget2));
        system.add(new Tree.Node<>(orbitTarget3));
        system.add(new Tree.Node<>(invisibleTarget));

        Tree.Node<Targetable> node = new Tree.Node<>(orbitTarget4);
        node.addChild(new Tree.Node<>(orbitTarget5));
        system.add(node);

        starMap = new StarMap(componentFactory);
        // Centres the map horizontally, 50 px above the bottom; for a 1280 px window and an 800 px
        // map, x = 640 − 400 = 240.
        starMap.setPosition(
                Gdx.graphics.getWidth()/2f - starMap.getWidth()/2f,
                50
        );
        // The map selects targets through the discovery system of the own ship; a spacecraft
        // from the shipped blueprint serves as that ship.
        SatelliteSettings selfSettings = new SatelliteSettings();
        selfSettings.name = "Self";
        // The blueprint is read from a LOCAL file location, with no parent given as the first
        // argument.
        selfSettings.fileLocation = new AstraXFiles.AstraXFile(null, "userdata/spacecraft/Driller.json", FileHandler.FileLocation.LOCAL);
        SatelliteTarget self = app.getFactoryByClass(SatelliteFactory.class).createTarget(selfSettings);
        starMap.setSelf(new DiscoveryTarget<>(self));
        starMap.setDiscoverySystem(self.getModel().getSystem(DiscoverySystem.class));

        // The map places its icons through a star system: the tree becomes one, whose members get
        // graphics that follow their orbits (updateOverride) and entries in the ship's databank.
        targets = new NavTarget[]{staticTarget, orbitTarget1, orbitTarget2, orbitTarget3, orbitTarget4, orbitTarget5, invisibleTarget};
        StarSystemGraphics systemGraphics = new StarSystemGraphics();
        for (NavTarget target : targets) {
            target.setGraphics(new NavigationGraphics(componentFactory));
            systemGraphics.addActor(target.getGraphics());
            self.getModel().getSystem(DiscoverySystem.class).getDatabank().addDiscovery(new DiscoveryTarget<>(target));
        }
        // The system takes the tree and the graphics built above, with null for the remaining
        // parts, and sits in a sector at all-zero coordinates.
        starMap.onStarSystemChanged(new Sector<>(new StarSystem("Test System", null, system, systemGraphics, null), 0, 0, 0, 0, null));

        // All targets except the invisible one start on the map.
        starMap.getStarMap().addTarget(new DiscoveryTarget<>(staticTarget));
        starMap.getStarMap().addTarget(new DiscoveryTarget<>(orbitTarget1));
        starMap.getStarMap().addTarget(new DiscoveryTarget<>(orbitTarget2));
        starMap.getStarMap().addTarget(new DiscoveryTarget<>(orbitTarget3));
        starMap.getStarMap().addTarget(new DiscoveryTarget<>(orbitTarget4));
        starMap.getStarMap().addTarget(new DiscoveryTarget<>(orbitTarget5));

        hudStage.addActor(starMap);
    }
}
