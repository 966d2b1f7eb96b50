/*
 * Holds the editor's grid options panel as the only tab of a window-styled tab set, and builds
 * itself in the constructor; the panel is exposed through a getter.
 */
package com.ixvibex.astrax.ui.editor;

import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.tab.Tab;

public class ViewSettingsTabs extends Tab {

    public static final String GRID_SETTINGS = "Grid";

    private EditorGridOptionsPanel editorGridOptionsPanel;

    public ViewSettingsTabs(ComponentFactory componentFactory) {
        super(componentFactory, "window");
        editorGridOptionsPanel = new EditorGridOptionsPanel(componentFactory);
        editorGridOptionsPanel.construct();
        editorGridOptionsPanel.setPosition(300, 300);
        addTab(GRID_SETTINGS, editorGridOptionsPanel);

        construct();
    }

    public EditorGridOptionsPanel getEditorGridOptionsPanel() {
        return editorGridOptionsPanel;
    }
}
