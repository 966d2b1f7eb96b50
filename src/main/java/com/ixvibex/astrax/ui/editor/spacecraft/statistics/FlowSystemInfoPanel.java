/*
 * Shows tank details for one stored resource at a time. update fills a drop-down with one entry
 * per tank type, labeled with the resource name found in the resource repository. Choosing an
 * entry sets the resource icon and feeds that resource and its tank settings into the embedded
 * tank panel, while an empty selection clears both. construct must run after the constructor to
 * lay out the widgets.
 */
package com.ixvibex.astrax.ui.editor.spacecraft.statistics;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.TankSettings;
import com.ixvibex.astrax.app.repository.ResourceRepository;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.widgets.SelectBoxWrapper;
import com.ixvibex.astrax.ui.editor.spacecraft.statistics.modules.TankInfoPanel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class FlowSystemInfoPanel extends SimplePanel {
    /**
     * Pairs a tank's settings with its looked-up resource, so the change listener gets both from
     * the selected entry without a second repository lookup.
     */
    private class Flow {
        TankSettings tankSettings;
        Resource resource;

        public Flow(TankSettings tankSettings, Resource resource) {
            this.tankSettings = tankSettings;
            this.resource = resource;
        }
    }

    private Image resourceIcon = new Image();
    private SelectBox<SelectBoxWrapper<Flow>> resourceFlowType;
    private TankInfoPanel flowSystemInfo;

    public FlowSystemInfoPanel(ComponentFactory componentFactory) {
        super(componentFactory, "editor", "tab-inner");

        resourceIcon.setSize(24,24);
        resourceFlowType = new SelectBox<>(componentFactory.getSkin());
        // The listener reads flowSystemInfo when a change fires, not when it is registered.
        // Assigning that field a few lines later therefore works, as long as no change fires
        // inside the constructor.
        resourceFlowType.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if(resourceFlowType.getSelected() != null) {
                    Resource resource = resourceFlowType.getSelected().getPayload().resource;

                    resourceIcon.setDrawable(FlowSystemInfoPanel.this.componentFactory.getSkin().getDrawable(resource.getIcon()));
                    flowSystemInfo.update(resource, resourceFlowType.getSelected().getPayload().tankSettings);
                } else {
                    resourceIcon.setDrawable(null);
                    flowSystemInfo.resetValues();
                }
            }
        });

        flowSystemInfo = new TankInfoPanel(componentFactory);
        flowSystemInfo.construct();
        flowSystemInfo.pack();
    }

    public void update(Collection<TankSettings> tankTypes) {
        List<SelectBoxWrapper<Flow>> wrapper = new ArrayList<>();

        // Here the fuel type of each settings object names the resource. Duplicates are not
        // merged, so two settings with the same fuel type give two entries with the same label.
        for(TankSettings tankSettings : tankTypes) {
            Resource rc = AstraXApp.astraX.getRepository(ResourceRepository.class).find(tankSettings.fuelType);
            wrapper.add(new SelectBoxWrapper<>(rc.getName(), new Flow(tankSettings, rc)));
        }

        resourceFlowType.setItems(wrapper.toArray(new SelectBoxWrapper[0]));
    }

    public void update(SatelliteGrid satelliteGrid) {
        List<SelectBoxWrapper<Flow>> wrapper = new ArrayList<>();
        // Here the grid's tank-type keys name the resource and also pick the matching settings
        // from satelliteGrid.tankSettings; entry order follows the set's iteration order.
        Set<String> keys = satelliteGrid.getTankTypes();

        for(String key : keys) {
            Resource resource = AstraXApp.astraX.getRepository(ResourceRepository.class).find(key);
            wrapper.add(new SelectBoxWrapper<>(resource.getName(), new Flow(satelliteGrid.tankSettings.get(key), resource)));
        }

        resourceFlowType.setItems(wrapper.toArray(new SelectBoxWrapper[0]));
    }

    @Override
    public void construct() {
        super.construct();

        // The icon and the drop-down share the first row, and the tank panel goes in the row
        // below.
        addValue(resourceIcon, 1);
        getCell(resourceIcon).size(32, 32).padRight(10);
        addValue(resourceFlowType, 1);
        row();
        addValue(flowSystemInfo, 2);

        pack();
    }

    @Override
    public void resetValues() {
        // The drop-down entries are left as they are; only the panel values are reset.
        super.resetValues();
        flowSystemInfo.resetValues();
    }
}
