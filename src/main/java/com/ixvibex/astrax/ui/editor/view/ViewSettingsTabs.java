/*
 * Tab container with a single grid-options tab; the panel is built and laid out before it is
 * added, and the tab container lays itself out last. Callers use the getter to attach a listener
 * and push values.
 */
package com.ixvibex.astrax.ui.editor.view;

import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.tab.Tab;

public class ViewSettingsTabs extends Tab {

	private EditorGridOptionsPanel editorGridOptionsPanel;

	public ViewSettingsTabs(ComponentFactory componentFactory) {
		super(componentFactory, "window", "window-body");

		editorGridOptionsPanel = new EditorGridOptionsPanel(componentFactory);
		// The panel's constructor only creates its widgets; construct() lays them out, so it runs
		// before the panel is added as tab content.
		editorGridOptionsPanel.construct();
		editorGridOptionsPanel.setPosition(300, 300);

		addTab(getTranslation("spacecraft_editor_view_grid_tab"), editorGridOptionsPanel);

		construct();
	}

	public EditorGridOptionsPanel getEditorGridOptionsPanel() {
		return editorGridOptionsPanel;
	}

}
