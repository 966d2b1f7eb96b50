/*
 * Wraps the new-satellite form as the single tab, labelled New, of a tabbed form whose result
 * object is the settings that form builds.
 */
package com.ixvibex.astrax.ui.editor;

import com.ixvibex.astrax.editor.NewSatelliteSettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.forms.TabbedForm;
import com.ixvibex.astrax.ui.editor.file.NewSatellitePanel;

public class NewSatelliteTabs extends TabbedForm<NewSatelliteSettings> {

    private NewSatellitePanel newSatellitePanel;

    public NewSatelliteTabs(ComponentFactory factory) {
        super(factory, "default");
        newSatellitePanel = new NewSatellitePanel(componentFactory);
        newSatellitePanel.construct();
        addForm("New", newSatellitePanel);
    }

    @Override
    public NewSatelliteSettings getObject() {
        // Returns fresh settings from the panel on each call, reflecting whatever the widgets hold
        // at that moment.
        return newSatellitePanel.getNewSatelliteSettings();
    }

}
