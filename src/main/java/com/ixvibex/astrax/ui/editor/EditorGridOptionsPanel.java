/*
 * Offers the editor's grid display options: two checkboxes for showing the grid and the
 * connectors, and a slider for connector size. Each widget forwards its new value to a single
 * optional listener. update pushes values into the widgets, and the widgets appear only once
 * construct lays them out in labelled rows.
 */
package com.ixvibex.astrax.ui.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;

public class EditorGridOptionsPanel extends SimplePanel {

    public static String SHOW_GRID = "Show Grid";
    public static String SHOW_CONNECTORS = "Show Connectors";
    public static String CONNECTOR_SIZE = "Connector Size";


    /**
     * Receives each change from the panel's widgets; the panel holds at most one listener.
     */
    public interface EditorGridOptionsPanelListener {

        void onShowGridChanged(boolean showGrid);

        void onShowConnectorsChanged(boolean showConnectors);

        void onSizeSliderChanged(float size);
    }

    private Button showGridCheckbox;
    private Button showConnectorCheckbox;
    private Slider connectorSizeSlider;

    private EditorGridOptionsPanelListener listener;

    public EditorGridOptionsPanel(final ComponentFactory componentFactory) {
        super(componentFactory);

        setBackground("panel_border_blue");

        showGridCheckbox = componentFactory.getCheckBox();
        showGridCheckbox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {

                // Without a listener the change is dropped; the other two widgets use the same
                // guard.
                if (getListener() == null) return;

                getListener().onShowGridChanged(showGridCheckbox.isChecked());
            }
        });

        showConnectorCheckbox = componentFactory.getCheckBox();
        showConnectorCheckbox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {

                if (getListener() == null) return;

                getListener().onShowConnectorsChanged(showConnectorCheckbox.isChecked());
            }
        });

        // Range 5 to 15 with step 1; scene2d clamps and rounds set values to this, so 3.0 becomes
        // 5 and 7.4 becomes 7.
        connectorSizeSlider = new Slider(5f, 15f, 1, false, getSkin());
        connectorSizeSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {

                if (getListener() == null) return;

                getListener().onSizeSliderChanged(connectorSizeSlider.getValue());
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
     * In scene2d setChecked and setValue fire change events when the value actually changes, so
     * calling this notifies the listener just as a user edit would.
     */
    public void update(boolean showGrid, boolean showConnector, float connectorSize) {
        showGridCheckbox.setChecked(showGrid);
        showConnectorCheckbox.setChecked(showConnector);
        connectorSizeSlider.setValue(connectorSize);
    }

    @Override
    public void construct() {
        super.construct();

        addLabel(SHOW_GRID, 1);
        addValueCentered(showGridCheckbox, 1);
        row();
        addLabel(SHOW_CONNECTORS, 1);
        addValueCentered(showConnectorCheckbox, 1);
        row();
        // The slider takes a row of its own, unlike the two checkbox rows, which add label and
        // value separately.
        addRow(CONNECTOR_SIZE, connectorSizeSlider, 1);


        pack();
    }
}
