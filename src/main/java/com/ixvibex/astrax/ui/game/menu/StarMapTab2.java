/*
 * Star map tab with two pages: a "Map" page that groups the zoomable star map, its control buttons
 * and a stack of detail panels, and a "Location" page that shows sector details. Clicks on the
 * map's target buttons go through planetButtonListener into select. select sets the target
 * computer's current target, fills the celestial or spacecraft panel for the target's model, and
 * highlights the target in the orbit renderer. The discovery system is injected after construction
 * through setDiscoverySystem. select skips its discovery steps while it is null, but
 * updateSectorDetails uses it without a check.
 */
package com.ixvibex.astrax.ui.game.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvibex.astrax.game.discovery.DiscoveredStatus;
import com.ixvibex.astrax.game.galaxy.CelestialTarget;
import com.ixvibex.astrax.game.galaxy.SatelliteTarget;
import com.ixvibex.astrax.game.galaxy.Sector;
import com.ixvibex.astrax.game.galaxy.StarSystem;
import com.ixvibex.astrax.game.galaxy.Targetable;
import com.ixvibex.astrax.game.galaxy.starsystem.Planet;
import com.ixvibex.astrax.game.galaxy.starsystem.Satellite;
import com.ixvibex.astrax.game.structures.systems.targeting.DiscoverySystem;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.tab.Tab;
import com.ixvibex.astrax.ui.commons.widgets.DynamicInfoComponent;
import com.ixvibex.astrax.ui.game.menu.starmap.StarMap;
import com.ixvibex.astrax.ui.game.menu.starmap.StarMapControlButtons;
import com.ixvibex.astrax.ui.game.menu.starmap.StarMapControlButtonsListener;
import com.ixvibex.astrax.ui.game.menu.starmap.detail.CelestialPanel;
import com.ixvibex.astrax.ui.game.menu.starmap.detail.SectorDetailPanel;
import com.ixvibex.astrax.ui.game.menu.starmap.detail.SpaceCraftDetailPanel;

import java.util.logging.Logger;

public class StarMapTab2 extends Tab {

    /**
     * Null until setDiscoverySystem is called; it supplies the target computer, the databank and
     * the discovered factor.
     */
    private DiscoverySystem discoverySystem;
    private Logger logger = Logger.getLogger(getClass().getCanonicalName());
    /**
     * Switches between the celestial and spacecraft panels according to the class of the selected
     * target's model.
     */
    private DynamicInfoComponent dynamicInfoComponent;
    private CelestialPanel celestialPanel;
    private SpaceCraftDetailPanel spaceCraftDetailPanel;
    private SectorDetailPanel sectorDetailPanel;
    
    private StarMap starMap;
    private StarMapControlButtons controlButtons;
 
    
    public StarMapTab2(ComponentFactory componentFactory) {
        super(componentFactory);
        
        this.starMap = new StarMap(componentFactory);
        
        // planetButtonListener is a field initializer, which runs before this constructor body, so
        // it is already non-null here.
        starMap.getStarMapTargetButtons().setButtonListener(planetButtonListener);
        this.controlButtons = new StarMapControlButtons(componentFactory, starMap.getZoomer(), componentFactory.getButtonSoundListener("starMap"));
        controlButtons.setControlListener(new StarMapControlButtonsListener() {
            @Override
            public void onFocusChangedToPlayer() {
            }
            @Override
            public void onFocusChangedToCurrentTarget() {
                if (discoverySystem.getTargetComputer().getCurrentTarget() != null) {
                }
            }
        });
        
        this.celestialPanel = new CelestialPanel(componentFactory);
        
        this.spaceCraftDetailPanel = new SpaceCraftDetailPanel(componentFactory);
        this.spaceCraftDetailPanel.construct();
        
        this.dynamicInfoComponent = new DynamicInfoComponent(componentFactory);
        // Keys each panel by model class, so showDetailComponentFor(Planet.class) or
        // showDetailComponentFor(Satellite.class) in select brings up the matching panel.
        dynamicInfoComponent.putDetailComponent(celestialPanel, Planet.class);
        dynamicInfoComponent.putDetailComponent(spaceCraftDetailPanel, Satellite.class);
        dynamicInfoComponent.initStackController();
        dynamicInfoComponent.pack();
        
        this.sectorDetailPanel = new SectorDetailPanel(componentFactory);
        this.sectorDetailPanel.construct();
        
        Group starMapGroup = new Group();
        // Width is 90% of the screen, e.g. 1152 for a 1280-pixel-wide window; height is fixed at
        // 510.
        starMapGroup.setSize(Gdx.graphics.getWidth() * 0.9f, 510f);
        
        // Pins the buttons to the group's top-left corner: with a button height of 40 they sit at
        // y = 510 - 40 = 470.
        controlButtons.setPosition(10f, starMapGroup.getHeight() - controlButtons.getHeight());
        starMap.setPosition(0f, 15f);
        // Places the detail stack at x 610, beside the map.
        dynamicInfoComponent.getDetailComponentStack().setPosition(610f, 0f);
        
        starMapGroup.addActor(starMap);
        starMapGroup.addActor(controlButtons);
        starMapGroup.addActor(dynamicInfoComponent.getDetailComponentStack());
        
        addTab("Map", starMapGroup);
        addTab("Location", sectorDetailPanel);
        // Comes after both addTab calls, so both pages exist before construction.
        construct();
    }
    
    

    public void updateSectorDetails(Sector<StarSystem> starSystemSector) {
        // Requires setDiscoverySystem to have been called first; the discovered factor for
        // DISCOVERED status is passed along with the sector.
        sectorDetailPanel.update(starSystemSector, discoverySystem.getDiscoveredFactor(DiscoveredStatus.DISCOVERED));
    }

    /**
     * Marks the target's button as discovered, then adds the target to the map's system members.
     */
    public void addDiscoveredTarget(Targetable target) {
        getStarMap().getStarMapTargetButtons().updateButton(target, DiscoveredStatus.DISCOVERED);
        getStarMap().addSystemMember(target);
    }
    
    
    private ClickListener planetButtonListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            
            logger.info("Target clicked: " + event.getTarget().getClass());
            logger.info("Target clicked: " + event.getTarget().getUserObject());
            logger.info("---- ");
            
            // Relies on the clicked actor's user object being a Targetable; otherwise the cast
            // throws ClassCastException.
            select((Targetable)event.getTarget().getUserObject());
            // don't let the event pass through after we processed it
            event.stop();
        }
    };

    
    /**
     * Returns the game scene's star map
     */
    public StarMap getStarMap() {
        return starMap;
    }
    
    public DiscoverySystem getDiscoverySystem() {
        return discoverySystem;
    }

    public void setDiscoverySystem(DiscoverySystem discoverySystem) {
        this.discoverySystem = discoverySystem;
    }
    
    /**
     * A null toSelect fails both instanceof checks, and a null ID is then passed to the orbit
     * renderer.
     */
    private void select(Targetable toSelect) {
        
        // set to target computer
        if (discoverySystem != null) {
            // Skipped when no discovery system is set; the celestial branch below is then
            // skipped as well.
            discoverySystem.getTargetComputer().setCurrentTarget(toSelect, StarMapTab.class);
        }
        
        
        // Celestial targets need the databank's discovery status, so this branch needs a discovery
        // system; satellites are shown without one.
        if (toSelect instanceof CelestialTarget && discoverySystem != null) {
            DiscoveredStatus status = discoverySystem.getDatabank().getDiscoveredStatusOf(toSelect.getID());
            // Assumes a CelestialTarget's model is a Planet; the discovered percentage comes from
            // its traits.
            Planet planet = (Planet) toSelect.getModel();
            celestialPanel.setPlanet((Planet) toSelect.getModel(),
                    planet.getTraits().getPercentageDiscovered(), status);
            dynamicInfoComponent.showDetailComponentFor(Planet.class);
        } else if (toSelect instanceof SatelliteTarget) {
            spaceCraftDetailPanel.update((Satellite) toSelect.getModel());
            dynamicInfoComponent.showDetailComponentFor(Satellite.class);
        }
        
        // update other map components
        starMap.getOrbitRenderer().setSelectedTarget((toSelect != null ? toSelect.getID() : null));
    }
    
}
