/*
 * Tests StarMapTab2 with a set of dummy navigation targets: one static star, five orbiting bodies
 * and one hidden body. create sets a HUD render context on the component factory, builds a Tree of
 * the targets, and builds the star map's buttons from that tree. It adds every target except the
 * hidden one as a system member. Each frame updates all seven targets. Key D adds the hidden
 * target to the map, and another key toggles debug outlines on every HUD actor.
 */
package com.ixvibex.astrax.game.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.game.galaxy.NavTarget;
import com.ixvibex.astrax.game.galaxy.Targetable;
import com.ixvibex.astrax.game.generator.EntityID;
import com.ixvibex.astrax.gfx.AstraXRenderContext;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.game.menu.StarMapTab2;
import com.ixvibex.astrax.util.Tree;

public class StarMapTest extends DevScreenBase {

    AstraXRenderContext hudRenderContext;
    private StarMapTab2 starMapTab2;

    NavTarget staticTarget;
    NavTarget orbitTarget1;
    NavTarget orbitTarget2;
    NavTarget orbitTarget3;
    NavTarget orbitTarget4;
    NavTarget orbitTarget5;
    NavTarget invisibleTarget;

    public StarMapTest(AstraXGame game) {
        super(game);
    }

    @Override
    public InputProcessor getActiveInputProcessor() {
        return hudStage;
    }

    @Override
    public void updateOverride(float delta) {
        super.updateOverride(delta);

        // All targets are updated every frame, including invisibleTarget before D adds it, so its
        // state keeps advancing while it is not yet on the map.
        staticTarget.update(delta);
        orbitTarget1.update(delta);
        orbitTarget2.update(delta);
        orbitTarget3.update(delta);
        orbitTarget4.update(delta);
        orbitTarget5.update(delta);
        invisibleTarget.update(delta);

        if(Gdx.input.isKeyJustPressed(139)) {
            // This toggles debug outlines on every actor in the HUD stage.
            hudStage.setDebugAll(!hudStage.isDebugAll());
        }

        if(Gdx.input.isKeyJustPressed(Input.Keys.D)) {
            // This adds invisibleTarget to the map's system members; the button tree built in
            // create already contains it.
            starMapTab2.getStarMap().addSystemMember(invisibleTarget);
        }
    }

    @Override
    public void create() {
        super.create();

        ComponentFactory componentFactory = game.getFactoryByClass(ComponentFactory.class);

        // The render context is set on the factory before StarMapTab2 is built from that factory
        // below.
        hudRenderContext = new AstraXRenderContext(hudStage,
            componentFactory.getSkin().getRegion("star_1"));
        componentFactory.setUiRenderContext(hudRenderContext);

        // Star system setup
        staticTarget = NavTarget.getDummyStaticTarget(new EntityID("star1"), 0, 0);
        orbitTarget1 = NavTarget.getDummyOrbitTarget(new EntityID("planet1"), 10000, 10000, 0, 0);
        orbitTarget2 = NavTarget.getDummyOrbitTarget(new EntityID("planet2"), 20000, 5000, 0, 0);
        orbitTarget3 = NavTarget.getDummyOrbitTarget(new EntityID("planet3"),20000, 5000, 3000, -1000);
        orbitTarget4 = NavTarget.getDummyOrbitTarget(new EntityID("planet4"), 2000, 5000, 0, 0);
        orbitTarget5 = NavTarget.getDummyOrbitTarget(new EntityID("planet5"), 1400, 1800, 0, 0);
        invisibleTarget = NavTarget.getDummyOrbitTarget(new EntityID("invisible_planet"), 1200, 1400, 0, 0);

        // The star sits at the root; planets 1 to 3 and the hidden planet are added directly under
        // it.
        Tree systemTree = new Tree<Targetable>();
        systemTree.getRoot().setObject(staticTarget);
        systemTree.add(new Tree.Node<>(orbitTarget1));
        systemTree.add(new Tree.Node<>(orbitTarget2));
        systemTree.add(new Tree.Node<>(orbitTarget3));
        systemTree.add(new Tree.Node<>(invisibleTarget));
        // planet5 orbits planet4
        Tree.Node<NavTarget> node = new Tree.Node<>(orbitTarget4);
        // planet4's node receives planet5 as a child before it is added, so the tree is two levels
        // deep on that branch.
        node.addChild(new Tree.Node<>(orbitTarget5));
        systemTree.add(node);


        starMapTab2 = new StarMapTab2(componentFactory);

        // The tab is centred horizontally and placed 50 px up; for example, a 1280 px window and
        // an 800 px tab give x = 640 - 400 = 240.
        starMapTab2.setPosition(Gdx.graphics.getWidth() / 2f - starMapTab2.getWidth() / 2f, 50);

        starMapTab2.getStarMap().getStarMapTargetButtons().build(systemTree);
        // The hidden target is left out of these member calls, so it is absent from the map's
        // members until D adds it.
        starMapTab2.getStarMap().addSystemMember(staticTarget);
        starMapTab2.getStarMap().addSystemMember(orbitTarget1);
        starMapTab2.getStarMap().addSystemMember(orbitTarget2);
        starMapTab2.getStarMap().addSystemMember(orbitTarget3);
        starMapTab2.getStarMap().addSystemMember(orbitTarget4);
        starMapTab2.getStarMap().addSystemMember(orbitTarget5);


        hudStage.addActor(starMapTab2);
    }
}
