/*
 * Builds the galaxy map panel: on the left a scrollable, zoomable tile canvas with a grid toggle,
 * and on the right a sector detail panel above a jump drive button. Selecting a canvas tile fires
 * a change event. The listener looks up that tile's region and star system header, first in the
 * galaxy's caches and then in the game database, and shows the result in the detail panel. The
 * jump drive button turns the selected tile into world coordinates and teleports the local
 * player's target there, unless its first mining drill is running. setGalaxy must run before any
 * tile is selected, because the listener reads the galaxy field.
 */
package com.ixvibex.astrax.ui.game.menu.map.galaxy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.world.SatelliteTarget;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.Galaxy;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyRegion;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.mining.MiningSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.StarSystemHeader;
import com.ixvibex.astrax.app.screen.SpaceScreen;
import com.ixvibex.astrax.io.sql.GalaxyRegionDAO;
import com.ixvibex.astrax.io.sql.GameDatabase;
import com.ixvibex.astrax.io.sql.StarSystemHeaderDAO;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.buttons.Checkbox;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.widgets.ScrollContainer;
import com.ixvibex.astrax.ui.commons.widgets.ZoomButtons;
import com.ixvibex.astrax.ui.game.menu.map.starmap.detail.SectorDetailPanel;
import com.ixvibex.astrax.util.Vector2i;

import java.sql.SQLException;

public class GalaxyMap extends SimplePanel {

    /**
     * Stays null until setGalaxy runs; the selection listener reads its region and star system
     * header caches.
     */
    private Galaxy galaxy;

    private ScrollContainer container;

    private GalaxyMapCanvas galaxyMapCanvas;

    private SectorDetailPanel sectorDetailPanel;

    private ZoomButtons zoomButtons;

    private AstraXTextButton jumpDriveButton;

    private Checkbox showGrid;

    private SimplePanel leftPanel;

    private SimplePanel rightPanel;

    /**
     * Both DAOs are built over the same game database and are queried only when the galaxy cache
     * has no entry for a tile.
     */
    private StarSystemHeaderDAO starSystemHeaderDAO;

    private GalaxyRegionDAO galaxyRegionDAO;

    public GalaxyMap(ComponentFactory componentFactory, GameDatabase gameDatabase) {
        super(componentFactory);

        starSystemHeaderDAO = new StarSystemHeaderDAO(gameDatabase);
        galaxyRegionDAO = new GalaxyRegionDAO(gameDatabase);

        galaxyMapCanvas = new GalaxyMapCanvas(componentFactory);
        // The canvas picks one of these three skin regions at random for each tile when setGalaxy
        // builds the grid.
        galaxyMapCanvas.setStars(
                componentFactory.getSkin().getRegion("stars_0"),
                componentFactory.getSkin().getRegion("stars_1"),
                componentFactory.getSkin().getRegion("stars_2"));

        sectorDetailPanel = new SectorDetailPanel(componentFactory);
        sectorDetailPanel.construct();

        galaxyMapCanvas.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The isHandled check, paired with event.handle() at the end, keeps one selection
                // from being processed twice as the change event bubbles. Nothing happens while no
                // tile is selected.
                if (!event.isHandled() && galaxyMapCanvas.getSelectedTile() != null) {
                    Vector2i selectedTile = galaxyMapCanvas.getSelectedTile();
                    GalaxyRegion galaxyRegion = null;

                    try {
                        // A region found in the database is cached under the same tile
                        // coordinates. A null result is not cached, so empty tiles hit the
                        // database again on every selection.
                        galaxyRegion = galaxy.getCachedRegion(selectedTile.x, selectedTile.y);
                        if (galaxyRegion == null) {
                            galaxyRegion = galaxyRegionDAO.getByLocation(selectedTile.x, selectedTile.y);
                            if (galaxyRegion != null) {
                                galaxy.addRegionToCache(galaxyRegion, selectedTile.x, selectedTile.y);
                            }
                        }

                        // Star system headers follow the same cache-then-database path as regions,
                        // with the same caching only of non-null results.
                        StarSystemHeader starSystemHeader = galaxy.getStarSystemHeader(selectedTile.x, selectedTile.y);
                        if (starSystemHeader == null) {
                            starSystemHeader = starSystemHeaderDAO.getByLocation(selectedTile.x, selectedTile.y);
                            if (starSystemHeader != null) {
                                galaxy.addStarSystemHeader(starSystemHeader, selectedTile.x, selectedTile.y);
                            }
                        }

                        if (starSystemHeader != null) {
                            sectorDetailPanel.update(
                                    starSystemHeader.name,
                                    selectedTile,
                                    starSystemHeader.starType.name(),
                                    galaxyRegion != null ? galaxyRegion.getRegionName() : getTranslation("game_map_none"),
                                    // The header holds the discovered factor, the panel takes a
                                    // percentage.
                                    starSystemHeader.discovered * 100f);
                        } else {
                            // With no star system the name and star type both read as the
                            // translated unknown text, and discovery shows as zero percent.
                            String unknown = getTranslation("game_map_unknown");
                            sectorDetailPanel.update(
                                    unknown,
                                    selectedTile,
                                    unknown,
                                    galaxyRegion != null ? galaxyRegion.getRegionName() : getTranslation("game_map_none"),
                                    0f);
                        }
                    } catch (SQLException e) {
                        // If the failure comes before either update call, the detail panel keeps
                        // its previous content. The event is still marked handled below.
                        e.printStackTrace();
                    }

                    event.handle();
                }
            }
        });

        // The scroll container wraps the canvas and supplies the zoomer that the zoom buttons
        // drive.
        container = new ScrollContainer<>(galaxyMapCanvas);
        zoomButtons = new ZoomButtons(componentFactory);
        zoomButtons.construct();
        zoomButtons.setZoomable(container.getZoomer());

        showGrid = new Checkbox(componentFactory, "checkbox");
        // The canvas starts as the unchecked box shows it.
        galaxyMapCanvas.setShowGrid(showGrid.isChecked());
        showGrid.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Mirrors the checkbox state onto the canvas on every change.
                if (showGrid.isChecked()) {
                    galaxyMapCanvas.setShowGrid(true);
                } else {
                    galaxyMapCanvas.setShowGrid(false);
                }
            }
        });

        jumpDriveButton = new AstraXTextButton(componentFactory, "secondary");
        jumpDriveButton.setText(getTranslation("game_map_use_jumpdrive"));
        jumpDriveButton.setCanCheck(false);
        jumpDriveButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                SpaceScreen spaceScreen = AstraXApp.astraX.getScreen(SpaceScreen.class);

                // Make sure the mining drill is turned off
                SatelliteTarget satelliteTarget = spaceScreen.getAstraxGame().getLocalPlayer().getPlayerTarget();
                // The drill check comes before the selection check, so a running drill raises the
                // alert even when no tile is selected.
                if (satelliteTarget.getModel().hasSystem(MiningSystem.class)) {
                    MiningSystem miningSystem = satelliteTarget.getModel().getSystem(MiningSystem.class);
                    if (miningSystem.getMiningDrills().get(0).isRunning()) {
                        AstraXApp.astraX.showErrorAlert("Please turn off the mining drill before using the jump drive!");
                        return;
                    }
                }

                Vector2i local = galaxyMapCanvas.getSelectedLocation();
                if (local == null) {
                    return;
                }

                // Tiles are indexed from the canvas corner, while sectors are centred on zero, so
                // half the galaxy size is subtracted. In a 64-wide galaxy, tile 40 becomes sector
                // 8. For an odd width such as 65, integer division makes the half 32. This is the
                // inverse of GalaxyMapCanvas.setCurrentLocation.
                Vector2 coords = spaceScreen.getAstraxGame().getWorld().sectorToGlobalCoordinates(
                        local.x - spaceScreen.getAstraxGame().getWorld().getGalaxy().getWidth()/2,
                        local.y - spaceScreen.getAstraxGame().getWorld().getGalaxy().getHeight()/2,
                        0,
                        0);

                // The teleported target is the same player target whose mining drill was checked
                // above.
                spaceScreen.getAstraxGame().getWorld().teleportToPosition(
                        spaceScreen.getAstraxGame().getLocalPlayer().getPlayerTarget(),
                        coords.x,
                        coords.y);
            }
        });

        SimplePanel controlPanel = new SimplePanel(componentFactory);
        controlPanel.addValue(zoomButtons);
        controlPanel.getCell(zoomButtons).padRight(30f);
        controlPanel.addLabel("Grid:");
        controlPanel.addValueCentered(showGrid);
        // An empty expanding cell takes the leftover width, which keeps the zoom buttons, label
        // and checkbox packed to the left.
        controlPanel.add().expand();
        controlPanel.pack();
        controlPanel.align(Align.center);

        leftPanel = new SimplePanel(componentFactory);
        leftPanel.addValue(controlPanel);
        leftPanel.getCell(controlPanel).left();
        leftPanel.row();
        // The viewport is fixed at 500x500 whatever the canvas size; a larger canvas scrolls
        // inside it.
        leftPanel.add(container).pad(10f).size(500f, 500f);
        container.pack();
        leftPanel.pack();

        rightPanel = new SimplePanel(componentFactory);
        rightPanel.addValue(sectorDetailPanel);
        rightPanel.row();
        rightPanel.addValueCentered(jumpDriveButton);
        rightPanel.pack();

        // The left and right panels sit side by side in this panel's single row.
        addValue(leftPanel, Align.center);
        addValue(rightPanel, Align.center);
        pack();
    }

    public void disableJumpDriveButton() {
        jumpDriveButton.setDisabled(true);
    }

    public void enableJumpDriveButton() {
        jumpDriveButton.setDisabled(false);
    }

    public GalaxyMapCanvas getGalaxyMapCanvas() {
        return galaxyMapCanvas;
    }

    /**
     * The canvas rebuilds its whole tile grid, so visited marks set before this call are lost with
     * the old tiles.
     */
    public void setGalaxy(Galaxy galaxy) {
        this.galaxy = galaxy;

        galaxyMapCanvas.setGalaxy(galaxy);
        // The container cell is sized again here because setGalaxy resizes the canvas; the padding
        // becomes 20 instead of the 10 set in the constructor. The container is packed to the new
        // canvas first and the panels laid out again after, so the cell brings it back to 500x500.
        leftPanel.getCell(container).size(500f, 500f).pad(20f);
        container.pack();
        // Invalidating the hierarchy makes the parents lay out again with the changed cell size
        // and padding.
        leftPanel.invalidateHierarchy();
    }

    /**
     * Takes world sector coordinates. The canvas shifts them by half the galaxy size and marks
     * that tile visited, so setGalaxy must have run first.
     */
    public void setCurrentCoordinates(int worldX, int worldY) {
        galaxyMapCanvas.setCurrentLocation(worldX, worldY);
    }

}
