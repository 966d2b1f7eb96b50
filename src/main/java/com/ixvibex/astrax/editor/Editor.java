/*
 * Keeps the spacecraft grid under edit together with its validator, the editing tools and the
 * named overlays drawn over the grid. The paint and edit tools report back through the listener
 * methods here. Painting changes tile tints, while placing or erasing changes the grid, refreshes
 * the data layer and reruns validation. Creating, loading or clearing a spacecraft swaps the grid,
 * picks a validator from the vessel role and rebuilds the overlays, since each overlay is built
 * from the current grid.
 */
package com.ixvibex.astrax.editor;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteRole;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.VesselSize;
import com.ixvibex.astrax.editor.checklist.SatelliteValidator;
import com.ixvibex.astrax.editor.checklist.SpaceshipValidator;
import com.ixvibex.astrax.editor.checklist.StationValidator;
import com.ixvibex.astrax.editor.overlays.GradientOverlay;
import com.ixvibex.astrax.editor.overlays.IconOverlay;
import com.ixvibex.astrax.editor.overlays.Overlay;
import com.ixvibex.astrax.editor.overlays.OverlayCreator;
import com.ixvibex.astrax.editor.placement.Orientation;
import com.ixvibex.astrax.editor.toolbox.EditTool;
import com.ixvibex.astrax.editor.toolbox.EditorTool;
import com.ixvibex.astrax.editor.toolbox.EditorToolBase;
import com.ixvibex.astrax.editor.toolbox.InspectionTool;
import com.ixvibex.astrax.editor.toolbox.PaintTool;
import com.ixvibex.astrax.editor.toolbox.SelectionTool;
import com.ixvibex.astrax.ui.editor.DataLayer;
import com.ixvibex.astrax.util.Vector2i;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Editor implements PaintTool.PaintTooLListener, EditTool.EditToolListener {
    /**
     * Holds one instance per tool class, filled in the constructor; the class is both the key and
     * the type getToolByClass casts to.
     */
    private Map<Class<? extends EditorToolBase>, EditorToolBase> tools = new HashMap<>();
    /**
     * Null until selectTool is first given a class, so getSelectedTool returns null before then.
     */
    private Class<? extends EditorToolBase> selectedTool;
    private SatelliteGrid spacecraft;
    private SatelliteValidator satelliteValidator;
    /**
     * Insertion order is kept, so iteration yields "None" first; its value is null, which
     * setActiveOverlay treats as no overlay.
     */
    private Map<String, Overlay> overlays = new LinkedHashMap<>();
    private DataLayer dataLayer = new DataLayer();
    private Overlay activeOverlay;
    /**
     * The name outlives grid swaps: after the overlays are rebuilt, loaders reapply this name to
     * the new overlays.
     */
    private String activeOverlayName;

    public Editor() {
        SelectionTool selectionTool = new SelectionTool();
        tools.put(SelectionTool.class, selectionTool);

        EditTool editTool = new EditTool();
        editTool.addListener(this);
        tools.put(EditTool.class, editTool);

        InspectionTool inspectionTool = new InspectionTool();
        tools.put(InspectionTool.class, inspectionTool);

        PaintTool paintTool = new PaintTool();
        paintTool.setPaintTooLListener(this);
        tools.put(PaintTool.class, paintTool);

        // Gives a small lifeboat grid so the overlays can be built at once; the validator stays
        // null until a spacecraft is cleared, created or loaded.
        spacecraft = new SatelliteGrid(SatelliteRole.LIFEBOAT, VesselSize.SMALL);

        initOverlays();
    }

    /**
     * Rebuilds every overlay against the current spacecraft, so it must run after the grid is
     * replaced. Switching the active overlay below overwrites activeOverlayName, so the previous
     * name is saved first and restored afterwards for the caller to reapply.
     */
    private void initOverlays() {
        overlays.put("None", null);
        overlays.put("Hitpoints", OverlayCreator.getHullpointsOverlay(spacecraft));
        overlays.put("Value", OverlayCreator.getValueOverlay(spacecraft));
        overlays.put("Weight", OverlayCreator.getWeightOverlay(spacecraft));
        String chosenOverlayName = activeOverlayName;
        setActiveOverlay("Normal");
        activeOverlayName = chosenOverlayName;
    }

    public Map<String, Overlay> getOverlays() {
        return overlays;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }

    @SuppressWarnings("unchecked")
    public <T> T getToolByClass(Class<T> type) {
        return (T) tools.get(type);
    }

    public EditorToolBase getSelectedTool() {
        return tools.get(selectedTool);
    }

    public Class<? extends EditorTool> getSelectedToolClass() {
        return selectedTool;
    }

    /**
     * A null type only resets the cursor and keeps the current tool; otherwise the cursor switches
     * to the chosen tool's cursor.
     */
    public void selectTool(Class<? extends EditorToolBase> type) {
        if (type == null) {
            AstraXApp.astraX.getReactiveCursor().resetCursor();
            return;
        }

        selectedTool = type;
        if (selectedTool != null) {
            AstraXApp.astraX.getReactiveCursor().setActiveCursor(getSelectedTool().getActiveCursorName());
        }
    }

    public void onNewSpacecraft() {
    }

    /**
     * Starts over with a small lifeboat checked by a SpaceshipValidator, drops all overlay data
     * and falls back to the edit tool.
     */
    public void clearSpacecraft() {
        spacecraft = new SatelliteGrid(SatelliteRole.LIFEBOAT, VesselSize.SMALL);
        satelliteValidator = new SpaceshipValidator();
        dataLayer.clear();
        initOverlays();
        selectTool(EditTool.class);
    }

    /**
     * Selection is cleared first because the selected cells belong to the old grid. Stations get a
     * StationValidator and ships a SpaceshipValidator, and validateAll runs a full pass so the
     * per-tile tallies start from the loaded tiles.
     */
    public void onLoadSpacecraft(SatelliteGrid satelliteGrid) {
        getToolByClass(SelectionTool.class).deselectAll();

        this.spacecraft = satelliteGrid;

        switch (this.spacecraft.vesselRole) {
            case STATION:
                satelliteValidator = new StationValidator();
                break;
            case CAPITAL_SHIP:
                satelliteValidator = new SpaceshipValidator();
                break;
            case LIFEBOAT:
                satelliteValidator = new SpaceshipValidator();
                break;
        }
        satelliteValidator.validateAll(spacecraft);

        initOverlays();
        setActiveOverlay(activeOverlayName);
    }

    @Override
    public void onPainted(int xTile, int yTile, Color color) {
        // Tiles without a module are skipped, so paint only tints placed modules.
        if (!spacecraft.getData().isEmpty(xTile, yTile)) {
            spacecraft.getData().get(xTile, yTile).tint = color;
        }
    }

    @Override
    public void onPaintAll(List<Vector2i> selected, Color color) {
        for (Vector2i coordinates : selected) {
            if (!spacecraft.getData().isEmpty(coordinates.x, coordinates.y)) {
                spacecraft.getData().get(coordinates.x, coordinates.y).tint = color;
            }
        }
    }

    @Override
    public void onResetPaint(List<Vector2i> cells) {
        // Restores each cell's default tint: a copy of the module's own color, or white when the
        // module has none. Empty cells are skipped.
        for (Vector2i coordinates : cells) {
            SatelliteGrid.SatelliteGridSettings settings = spacecraft.getData().get(coordinates.x, coordinates.y);
            if (settings != null) {
                settings.tint = settings.moduleSettings.color == null ? Color.WHITE : settings.moduleSettings.color.cpy();
            }
        }
    }

    /**
     * validate rebuilds the grid-wide messages. validateTile with add set to false then takes the
     * removed module out of the tallies, and processValidation adds the tally checks and settles
     * the state. Validation is skipped when eraseData returns null.
     */
    @Override
    public void onErase(int xTile, int yTile) {
        dataLayer.erase(xTile, yTile);
        SatelliteGrid.SatelliteGridSettings settings = spacecraft.eraseData(xTile, yTile);
        if (settings != null) {
            satelliteValidator.validate(spacecraft);
            satelliteValidator.validateTile(settings.moduleSettings, settings.orientation, false);
            satelliteValidator.processValidation();
        }
    }

    @Override
    public void onPlace(int xTile, int yTile, ModuleSettings settings, Orientation orientation, Color color) {
        // The grid receives the new module first, so the data layer reads the placed module.
        spacecraft.placeData(xTile, yTile, new SatelliteGrid.SatelliteGridSettings(settings, orientation, color));
        dataLayer.update(xTile, yTile, activeOverlay);

        // Same three-step order as onErase, with add set to true so the new module counts toward
        // the tallies.
        satelliteValidator.validate(spacecraft);
        satelliteValidator.validateTile(settings, orientation, true);
        satelliteValidator.processValidation();
    }

    /**
     * Gradient and icon overlays fill the data layer from the current grid. Any other value,
     * including the null stored under "None" or a name not in the map, clears the layer.
     */
    public void setActiveOverlay(String overlay) {
        this.activeOverlayName = overlay;
        this.activeOverlay = overlays.get(this.activeOverlayName);

        if (activeOverlay instanceof GradientOverlay) {
            OverlayCreator.createDataLayer(dataLayer, (GradientOverlay) activeOverlay, spacecraft);
        } else if (activeOverlay instanceof IconOverlay) {
            OverlayCreator.createDataLayer(dataLayer, (IconOverlay) activeOverlay, spacecraft);
        } else {
            dataLayer.clear();
        }
    }

    /**
     * The validator is picked before the grid is built. Only validate and processValidation run,
     * with no tile pass, so a fresh SpaceshipValidator reports every thruster direction as missing
     * from its zero counts.
     */
    public void onNew(NewSatelliteSettings newSpacecraftSettings) {
        switch (newSpacecraftSettings.vesselRole) {
            case STATION:
                satelliteValidator = new StationValidator();
                break;
            case CAPITAL_SHIP:
                satelliteValidator = new SpaceshipValidator();
                break;
            case LIFEBOAT:
                satelliteValidator = new SpaceshipValidator();
                break;
        }


        spacecraft = new SatelliteGrid(newSpacecraftSettings.vesselRole, newSpacecraftSettings.vesselSize);
        spacecraft.name = newSpacecraftSettings.name;

        satelliteValidator.validate(spacecraft);
        satelliteValidator.processValidation();

        initOverlays();
        setActiveOverlay(activeOverlayName);
    }

    public SatelliteGrid getSpacecraft() {
        return spacecraft;
    }

    public SatelliteValidator getSatelliteValidator() {
        return satelliteValidator;
    }
}
