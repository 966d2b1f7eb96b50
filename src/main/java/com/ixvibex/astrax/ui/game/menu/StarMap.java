/*
 * Star system view: a zoomable canvas of the current system's bodies, with control buttons above
 * it and a DiscoveryPanel beside it for the selected target. A click on a body calls select with
 * the DiscoveryTarget stored as the clicked actor's user object. select then makes it the target
 * computer's current target, fills the discovery panel and highlights it in the orbit renderer.
 * The canvas is driven from outside: onStarSystemChanged swaps the system and reapplies self, and
 * discoverTarget adds bodies. setDiscoverySystem must come before any non-null selection.
 */
package com.ixvibex.astrax.ui.game.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.app.datapack.game.DiscoveryTarget;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.Sector;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.DiscoverySystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.NavigationBookmark;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.game.DiscoveryPanel;
import com.ixvibex.astrax.ui.game.menu.map.starmap.StarMapCanvas;
import com.ixvibex.astrax.ui.game.menu.map.starmap.StarMapControlButtons;
import com.ixvibex.astrax.ui.game.menu.map.starmap.StarMapControlButtonsListener;

import java.util.List;
import java.util.logging.Logger;

public class StarMap extends SimplePanel
{

    private ComponentFactory componentFactory;

    /**
     * The logger is named after the runtime class.
     */
    private Logger logger = Logger.getLogger(getClass().getCanonicalName());

    private StarMapCanvas starMapCanvas;
    private StarMapControlButtons controlButtons;

    private ClickListener planetButtonListener;
    private DiscoveryPanel discoveryPanel;

    private StarMapListener listener;
    private DiscoverySystem discoverySystem;
    private DiscoveryTarget self;

    public StarMap(final ComponentFactory componentFactory)
    {
        super(componentFactory);

        this.componentFactory = componentFactory;

        // 1. planet and orbits canvas
        discoveryPanel = new DiscoveryPanel(componentFactory);
        discoveryPanel.align(Align.top);

        // This one listener is shared by every body on the canvas. The clicked actor's user object
        // must be a DiscoveryTarget, and a null user object clears the selection.
        planetButtonListener = new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                logger.finest("Target clicked: " + event.getTarget().getClass());
                logger.finest("Target clicked: " + event.getTarget().getUserObject());

                logger.finest("---- ");

                select((DiscoveryTarget) event.getTarget().getUserObject());


                // Stopping the event keeps listeners on parent actors, such as the canvas, from
                // also handling the click.
                event.stop();
            }
        };

        starMapCanvas = new StarMapCanvas(planetButtonListener, componentFactory);

        // The buttons get the canvas's own zoomer, so zoom presses act directly on the canvas.
        // Their click sound uses the "starMap" key.
        controlButtons = new StarMapControlButtons(componentFactory, starMapCanvas.getZoomer(), componentFactory.getButtonSoundListener("starMap"));
        controlButtons.setControlListener(new StarMapControlButtonsListener()
        {
            @Override
            public void onFocusChangedToPlayer()
            {
            }

            @Override
            public void onFocusChangedToCurrentTarget()
            {

                if (discoverySystem.getTargetComputer().getCurrentTarget() != null)
                {

                }

            }
        });

        // Row one holds the control buttons. Row two holds the canvas at the secondary tab size,
        // with 20 pixels of right padding, and the discovery panel beside it.
        addValue(controlButtons);
        row();
        addValue(starMapCanvas).size(ComponentFactory.SECONDARY_TAB_WIDTH, ComponentFactory.SECONDARY_TAB_HEIGHT).padRight(20.0f);


        // 2. discovery panel


        addValue(discoveryPanel).top();

        // The width is 90% of the screen width at construction time and does not follow later
        // window resizes.
        setSize(Gdx.graphics.getWidth() * 0.9f, 600f);
    }


    public StarMapListener getListener()
    {
        return listener;
    }

    public void setListener(StarMapListener listener)
    {
        this.listener = listener;
    }


    @Deprecated
    public void addDiscoveredTarget(Targetable target)
    {
    }

    public void discoverTarget(DiscoveryTarget target)
    {
        // getStarMap returns the canvas, so the target is added straight to what is drawn.
        getStarMap().addTarget(target);
    }

    public void onStarSystemChanged(Sector<StarSystem> starSystem)
    {
        // The system is set before the change handler runs, and the stored self is passed again
        // afterwards, so the canvas has the player's own target for the new system too.
        starMapCanvas.setStarSystem(starSystem);
        starMapCanvas.onStarSystemChanged();
        starMapCanvas.setSelf(self);
    }

    public StarMapCanvas getStarMap()
    {
        return starMapCanvas;
    }


    public DiscoverySystem getDiscoverySystem()
    {
        return discoverySystem;
    }

    public void setSelf(DiscoveryTarget self)
    {
        this.self = self;
        starMapCanvas.setSelf(self);
    }

    public StarMapCanvas getStarMapCanvas()
    {
        return starMapCanvas;
    }

    public DiscoveryPanel getDiscoveryPanel()
    {
        return discoveryPanel;
    }

    public void setDiscoverySystem(DiscoverySystem discoverySystem)
    {
        // Unlike setSelf, nothing is forwarded to the canvas; only select and the focus listener
        // read this field.
        this.discoverySystem = discoverySystem;
    }

    public void select(DiscoveryTarget toSelect)
    {
        // StarMap.class is passed as the source of the change. Without a discovery system the
        // target computer is left alone and only the display below changes.
        if (discoverySystem != null)
        {
            discoverySystem.getTargetComputer().setCurrentTarget(toSelect, StarMap.class);
        }


        if (toSelect != null)
        {
            // update the information
            assert discoverySystem != null;
            // Icons for the target's child discoveries come from the databank, keyed by the
            // target's ID.
            List<String> icons = discoverySystem.getDatabank().getIconsFor(toSelect.target.getID());
            discoveryPanel.update(toSelect); // xxx is this a symbol id?
            discoveryPanel.updateChildDiscoveries(icons);

            // toSelect is non-null in this branch, so the target's ID is always passed.
            starMapCanvas.getOrbitRenderer().setSelectedTarget(toSelect != null ? toSelect.target.getID() : null);
        }
        else
        {
            // A null selection clears both the panel and the orbit highlight.
            discoveryPanel.update(null);

            starMapCanvas.getOrbitRenderer().setSelectedTarget(null);
        }
    }

    /**
     * Callback for bookmark additions, stored through setListener.
     */
    public interface StarMapListener
    {
        void onBookmarkAdded(NavigationBookmark bookmark);
    }

}
