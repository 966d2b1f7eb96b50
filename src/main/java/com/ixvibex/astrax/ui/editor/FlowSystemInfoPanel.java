/*
 * Lets the user pick one of the resources a satellite grid stores in tanks and shows that
 * resource's icon and tank details. setSatelliteGrid fills the selector from the grid's tank
 * types, each looked up in the core resource repository; choosing an entry looks up the grid's
 * tank settings for that resource and fills the embedded tank panel, or clears it when there are
 * none. construct lays out the icon and selector on one row and the tank panel below them.
 */
package com.ixvibex.astrax.ui.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.game.galaxy.SatelliteGrid;
import com.ixvibex.astrax.game.repository.ResourceRepository;
import com.ixvibex.astrax.game.resources.Resource;
import com.ixvibex.astrax.game.settings.satellite.TankSettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.widgets.SelectBoxWrapper;
import com.ixvibex.astrax.ui.editor.modules.TankInfoPanel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FlowSystemInfoPanel extends SimplePanel {


    /**
     * Package-private; the selector's listener reads it through getSatelliteGrid.
     */
    SatelliteGrid satelliteGrid;
    private Image resourceIcon = new Image();

    private SelectBox<SelectBoxWrapper<Resource>> resourceFlowType;


    private TankInfoPanel flowSystemInfo;

    public FlowSystemInfoPanel(ComponentFactory componentFactory) {
        super(componentFactory);

        resourceIcon.setSize(24f, 24f);

        resourceFlowType = new SelectBox<>(componentFactory.getSkin());

        resourceFlowType.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {

                // Nothing to show until a grid is set and an entry is selected.
                if (getSatelliteGrid() == null || resourceFlowType.getSelected() == null) return;

                // Tank settings are keyed by the resource's id, the same ids used to build the
                // selector entries.
                TankSettings tankSettings = getSatelliteGrid().tankSettings.get(resourceFlowType.getSelected().getPayload().getId());
                if (tankSettings != null) {

                    Resource resource = resourceFlowType.getSelected().getPayload();
                    resourceIcon.setDrawable(componentFactory.getSkin().getDrawable(resource.getIcon()));

                    flowSystemInfo.update(resource, tankSettings);
                } else {
                    // A null drawable clears the icon so a stale one is not left next to the reset
                    // values.
                    resourceIcon.setDrawable(null);
                    flowSystemInfo.resetValues();
                }


            }
        });

        flowSystemInfo = new TankInfoPanel(componentFactory);
        flowSystemInfo.construct();
        flowSystemInfo.pack();
    }

    public SatelliteGrid getSatelliteGrid() {
        return satelliteGrid;
    }

    public void setSatelliteGrid(SatelliteGrid satelliteGrid) {
        this.satelliteGrid = satelliteGrid;
        List<SelectBoxWrapper<Resource>> wrappers = new ArrayList<>();
        // Expects a non-null grid. Each tank type id becomes one entry labelled with the
        // resource's name and carrying the resource itself.
        Set<String> tankTypes = satelliteGrid.getTankTypes();
        for (String resourceID : tankTypes) {

            Resource resource = AstraXGame.astraX.getCoreDataPack().getRepository(ResourceRepository.class).find(resourceID);

            wrappers.add(new SelectBoxWrapper<>(resource.getName(), resource));
        }

        // Replaces any entries from an earlier grid.
        resourceFlowType.setItems(wrappers.toArray(new SelectBoxWrapper[0]));
    }

    @Override
    public void construct() {
        super.construct();

        addValue(resourceIcon, 1);
        // Table layout sizes the icon by its cell, so the 32 by 32 cell takes precedence over the
        // 24 by 24 set in the constructor.
        getCell(resourceIcon).size(32f, 32f).padRight(10f);

        addValue(resourceFlowType, 1);

        row();

        // Spans two columns, the width of the icon and selector row above.
        addValue(flowSystemInfo, 2);

        pack();
    }

    @Override
    public void resetValues() {
        // Also resets the tank panel, since it keeps its own values.
        super.resetValues();
        flowSystemInfo.resetValues();
    }
}
