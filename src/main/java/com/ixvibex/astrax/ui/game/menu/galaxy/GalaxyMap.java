/*
 * Galaxy map menu panel: a zoomable, scrollable tile canvas with zoom buttons and a grid toggle on
 * the left, and a sector detail panel with a jump-drive button on the right. Selecting a tile
 * fires a change listener that looks up the star system and region at that tile through the two
 * DAOs and shows them in the detail panel. The jump button converts the same selection to world
 * coordinates and teleports the local player's target there. setGalaxy must run before
 * setCurrentCoordinates, since the canvas needs the galaxy size and its tile grid.
 */
package com.ixvibex.astrax.ui.game.menu.galaxy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.Galaxy;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyRegion;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.StarSystemHeader;
import com.ixvibex.astrax.app.screen.SpaceScreen;
import com.ixvibex.astrax.io.sql.GalaxyRegionDAO;
import com.ixvibex.astrax.io.sql.GameDatabase;
import com.ixvibex.astrax.io.sql.StarSystemHeaderDAO;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.widgets.ScrollContainer;
import com.ixvibex.astrax.ui.commons.widgets.ZoomButtons;
import com.ixvibex.astrax.ui.game.menu.starmap.detail.SectorDetailPanel;
import com.ixvibex.astrax.util.Vector2i;

import java.sql.SQLException;

public class GalaxyMap extends SimplePanel {

    private ScrollContainer container;

    private GalaxyMapCanvas galaxyMapCanvas;

    private SectorDetailPanel sectorDetailPanel;

    private ZoomButtons zoomButtons;

    private AstraXTextButton jumpDriveButton;

    private Button showGrid;

    private SimplePanel leftPanel;

    private SimplePanel rightPanel;

    /**
     * Both DAOs read from the game database given to the constructor and are queried by tile
     * location on every selection change.
     */
    private StarSystemHeaderDAO starSystemHeaderDAO;

    private GalaxyRegionDAO galaxyRegionDAO;

    public GalaxyMap(ComponentFactory componentFactory, GameDatabase gameDatabase) {
        super(componentFactory);
        this.starSystemHeaderDAO = new StarSystemHeaderDAO(gameDatabase);
        this.galaxyRegionDAO = new GalaxyRegionDAO(gameDatabase);

        this.galaxyMapCanvas = new GalaxyMapCanvas(componentFactory);
        // The canvas picks one of these three textures at random for each tile when a galaxy is
        // set, so they are supplied before any setGalaxy call.
        this.galaxyMapCanvas.setStars(
                componentFactory.getSkin().getRegion("stars_0"),
                componentFactory.getSkin().getRegion("stars_1"),
                componentFactory.getSkin().getRegion("stars_2")

        );

        this.sectorDetailPanel = new SectorDetailPanel(componentFactory);
        this.sectorDetailPanel.construct();

        this.galaxyMapCanvas.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Skips events another listener already handled and changes that leave no tile
                // selected, so the panel only refreshes for a real selection.
                if (event.isHandled() || GalaxyMap.this.galaxyMapCanvas.getSelectedTile() == null)
                    return;

                Vector2i loc = GalaxyMap.this.galaxyMapCanvas.getSelectedTile();
                try {
                    StarSystemHeader starSystemHeader = GalaxyMap.this.starSystemHeaderDAO.getByLocation(loc.x, loc.y);
                    GalaxyRegion region = GalaxyMap.this.galaxyRegionDAO.getByLocation(loc.x, loc.y);
                    // A tile without a star system still shows its location and region, with
                    // "n.A." for name and star type and 0 discovered; the region falls back to
                    // "None" in both branches.
                    if (starSystemHeader != null) {
                        GalaxyMap.this.sectorDetailPanel.update(starSystemHeader.name, loc, starSystemHeader.starType.name(),
                                (region != null) ? region.getRegionName() : "None",
                                starSystemHeader.discovered);

                    } else {
                        GalaxyMap.this.sectorDetailPanel.update("n.A.", loc, "n.A.", (region != null) ? region.getRegionName() : "None", 0f);
                    }

                } catch (SQLException e) {
                    e.printStackTrace();
                }
                event.handle();
            }
        });

        this.container = new ScrollContainer<GalaxyMapCanvas>(this.galaxyMapCanvas);

        this.zoomButtons = new ZoomButtons(componentFactory);
        this.zoomButtons.construct();
        this.zoomButtons.setZoomable(container.getZoomer());

        this.showGrid = componentFactory.getCheckBox();

        this.showGrid.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Mirrors the checkbox state onto the canvas grid overlay on every change.
                if (GalaxyMap.this.showGrid.isChecked()) {
                    GalaxyMap.this.galaxyMapCanvas.setShowGrid(true);
                } else {
                    GalaxyMap.this.galaxyMapCanvas.setShowGrid(false);
                }
            }
        });
        // Jump Button
        this.jumpDriveButton = new AstraXTextButton(componentFactory, "secondary");
        this.jumpDriveButton.setText("Use Jump Drive");
        this.jumpDriveButton.setCanCheck(false);
        this.jumpDriveButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                SpaceScreen screen = AstraXApp.astraX.getScreen(SpaceScreen.class);
                // The selection is a local tile index counted from the grid corner; subtracting
                // half the galaxy size gives the centered sector coordinates the world uses, e.g.
                // in a 64-wide galaxy local x 40 becomes 8, and integer division makes a 65-wide
                // galaxy subtract 32 as well.
                Vector2i worldLocationFixed = galaxyMapCanvas.getSelectedLocation();
                // With no tile selected the click does nothing.
                if (worldLocationFixed == null)
                    return;
                Vector2 worldLocation = screen.getAstraxGame().getWorld().sectorToGlobalCoordinates(
                        worldLocationFixed.x - screen.getAstraxGame().getWorld().getGalaxy().getWidth() / 2,
                        worldLocationFixed.y - screen.getAstraxGame().getWorld().getGalaxy().getHeight() / 2, 0f, 0f);

                screen.getAstraxGame().getWorld().teleportToPosition(screen.getAstraxGame().getLocalPlayer().getPlayerTarget(), worldLocation.x, worldLocation.y);
            }
        });


        SimplePanel controlPanel = new SimplePanel(componentFactory);
        controlPanel.addValue(this.zoomButtons);
        controlPanel.getCell(this.zoomButtons).padRight(30);
        controlPanel.addLabel("Grid:");
        controlPanel.addValueCentered(this.showGrid);
        controlPanel.add().expand();
        controlPanel.pack();
        controlPanel.align(Align.center);

        this.leftPanel = new SimplePanel(componentFactory);
        this.leftPanel.addValue(controlPanel);
        this.leftPanel.getCell(controlPanel).left();
        this.leftPanel.row();
        // The viewport stays 500 by 500 whatever the galaxy size, and the zoom buttons above act
        // on this container's zoomer.
        this.leftPanel.add(this.container).pad(10f).size(500, 500);
        this.container.pack();
        this.leftPanel.pack();

        this.rightPanel = new SimplePanel(componentFactory);
        this.rightPanel.addValue(this.sectorDetailPanel);
        this.rightPanel.row();
        this.rightPanel.addValueCentered(this.jumpDriveButton);
        this.rightPanel.pack();

        this.addValue(this.leftPanel, Align.center);
        this.addValue(this.rightPanel, Align.center);
        this.pack();
    }

    public GalaxyMapCanvas getGalaxyMapCanvas() {
        return galaxyMapCanvas;
    }

    public void setGalaxy(Galaxy galaxy) {
        this.galaxyMapCanvas.setGalaxy(galaxy);
        // The canvas was just resized for the new galaxy, so the cell is sized again with padding
        // 20 instead of the constructor's 10, and both the panel and the container are packed
        // again around it.
        this.leftPanel.getCell(this.container).size(500,500).pad(20);
        this.leftPanel.pack();

        this.container.pack();

    }

    /**
     * Takes centered world sector coordinates; the canvas shifts them to a local tile and marks it
     * visited.
     */
    public void setCurrentCoordinates(int worldX, int worldY) {
        this.galaxyMapCanvas.setCurrentLocation(worldX, worldY);
    }
}
