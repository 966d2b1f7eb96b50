/*
 * A panel of icon labels keyed by resource id, each showing an amount through the chosen
 * StandardFormats value. Resources must be added before construct, which places the labels in
 * HashMap iteration order rather than insertion order.
 */
package com.ixvibex.astrax.ui.hud;

import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.IconLabel;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.util.StandardFormats;

import java.util.HashMap;
import java.util.Map;

public class ResourceDisplay extends SimplePanel {

    private Map<String, IconLabel> display = new HashMap<>();

    private StandardFormats format = StandardFormats.MONEY_HUD;

    public ResourceDisplay(ComponentFactory componentFactory) {
        super(componentFactory);
    }

    public void setFormat(StandardFormats format) {
        this.format = format;
    }

    /**
     * A repeated id replaces the map entry, and the initial text uses whatever format is set at
     * this moment.
     */
    public IconLabel addDisplayedResource(String id, String icon) {
        IconLabel iconLabel = new IconLabel(componentFactory, "hud", "arrows");
        iconLabel.setText(format.format(0));
        iconLabel.setIcon(icon);
        display.put(id, iconLabel);

        return iconLabel;
    }

    public void setDisplayedResource(String id, int amount) {
        // An id that was never added is ignored.
        if(!display.containsKey(id)) {
            return;
        }
        display.get(id).setText(format.format(amount));
    }

    @Override
    public void construct() {
        for(IconLabel iconLabel : display.values()) {
            addValue(iconLabel);
        }
        pack();
    }
}
