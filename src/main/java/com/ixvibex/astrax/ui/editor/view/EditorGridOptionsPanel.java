/*
 * Shows two checkboxes and a slider that control how the editor grid is drawn, and forwards each
 * change to one optional listener. Each widget's change listener reads the widget's current value
 * and passes it to the matching listener method. update() pushes outside state into the widgets.
 * construct() must be called after the constructor, because the constructor only creates and wires
 * the widgets and construct() places them in the panel.
 */
package com.ixvibex.astrax.ui.editor.view;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.Checkbox;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;

public class EditorGridOptionsPanel extends SimplePanel {

	public static String SHOW_GRID = "Show Grid";
	public static String SHOW_CONNECTORS = "Show Connectors";
	public static String CONNECTOR_SIZE = "Connector Size";

	private Checkbox showGridCheckbox;
	private Checkbox showConnectorCheckbox;
	private Slider connectorSizeSlider;
	private EditorGridOptionsPanelListener listener;

	public EditorGridOptionsPanel(ComponentFactory componentFactory) {
		super(componentFactory);

		this.showGridCheckbox = new Checkbox(componentFactory, "checkbox");
		this.showGridCheckbox.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Changes made before setListener is called are dropped, not queued; the listener
				// only sees values that change afterwards.
				if (EditorGridOptionsPanel.this.getListener() == null) return;
				EditorGridOptionsPanel.this.getListener().onShowGridChanged(
					EditorGridOptionsPanel.this.showGridCheckbox.isChecked());
			}
		});

		this.showConnectorCheckbox = new Checkbox(componentFactory, "checkbox");
		this.showConnectorCheckbox.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (EditorGridOptionsPanel.this.getListener() == null) return;
				EditorGridOptionsPanel.this.getListener().onShowConnectorsChanged(
					EditorGridOptionsPanel.this.showConnectorCheckbox.isChecked());
			}
		});

		// The slider runs from 5 to 15 in steps of 1; libGDX clamps and snaps set values, so
		// update(..., 20) shows 15 and 7.4 shows 7.
		this.connectorSizeSlider = new Slider(5, 15, 1, false, getSkin());
		this.connectorSizeSlider.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (EditorGridOptionsPanel.this.getListener() == null) return;
				EditorGridOptionsPanel.this.getListener().onSizeSliderChanged(
					EditorGridOptionsPanel.this.connectorSizeSlider.getValue());
			}
		});
	}

	public EditorGridOptionsPanelListener getListener() {
		return listener;
	}

	public void setListener(EditorGridOptionsPanelListener listener) {
		this.listener = listener;
	}

	/**
	 * The libGDX Slider fires a ChangeEvent when setValue changes its value, so a registered
	 * listener is notified by this call as well as by user input.
	 */
	public void update(boolean showGrid, boolean showConnector, float connectorSize) {
		this.showGridCheckbox.setChecked(showGrid);
		this.showConnectorCheckbox.setChecked(showConnector);
		this.connectorSizeSlider.setValue(connectorSize);
	}

	@Override
	public void construct() {
		super.construct();
		addLabel(getTranslation("spacecraft_editor_view_grid_show_grid"), 1);
		addValueCentered(showGridCheckbox, 1);
		row();

		addLabel(getTranslation("spacecraft_editor_view_grid_show_connectors"), 1);
		addValueCentered(showConnectorCheckbox, 1);
		row();

		addRow(getTranslation("spacecraft_editor_view_grid_connector_size"), connectorSizeSlider, 1);
		pack();
	}

	/**
	 * Each method receives the widget's value after the change, read inside the change listener.
	 */
	public interface EditorGridOptionsPanelListener {
		void onShowGridChanged(boolean newValue);
		void onShowConnectorsChanged(boolean newValue);
		void onSizeSliderChanged(float newValue);
	}

}
