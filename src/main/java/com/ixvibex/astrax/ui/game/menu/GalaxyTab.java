/*
 * A menu tab that hosts a GalaxyMap and passes the current coordinates and the galaxy through to
 * it. construct rebuilds the tab around the map and centres the map within the tab's packed size.
 */
package com.ixvibex.astrax.ui.game.menu;

import com.badlogic.gdx.Gdx;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.Galaxy;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.AstraXComponent;
import com.ixvibex.astrax.ui.game.menu.galaxy.GalaxyMap;

public class GalaxyTab extends AstraXComponent {

    private GalaxyMap galaxyMap;

    public GalaxyTab(ComponentFactory componentFactory) {
        super(componentFactory);
        // TODO: do not hardcode this
        setBackground("panel_border_blue");

        this.galaxyMap = new GalaxyMap(componentFactory);
        // The tab has no size yet, so this first centring uses the screen size; construct later
        // re-centres the map relative to the tab.
        this.galaxyMap.setPosition(Gdx.graphics.getWidth() / 2.0f - galaxyMap.getWidth() / 2.0f, Gdx.graphics.getHeight() / 2.0f - galaxyMap.getHeight() / 2.0f);

    }

    /**
     * Overloads Actor's float setPosition, so calls with int arguments move the map's current
     * coordinates, not this tab.
     */
    public void setPosition(int x, int y) {
        this.galaxyMap.setCurrentCoordinates(x, y);
    }

    public void setGalaxy(Galaxy galaxy) {
        this.galaxyMap.setGalaxy(galaxy);
    }

    @Override
    public void construct() {
        // Clearing first stops repeated construct calls from adding the map more than once.
        this.clear();
        add(galaxyMap);
        pack();
        // The size is only known after pack; for example, a 400-wide tab around a 300-wide map
        // gives x = 50.
        this.galaxyMap.setPosition(getWidth()/2.0f - galaxyMap.getWidth() / 2.0f, getHeight()/2.0f - galaxyMap.getHeight() / 2.0f);
    }
}
