/*
 * Builds the paint-tool settings in the editor sidebar: an eraser checkbox, a four-way orientation
 * palette, the selected module's name, and a paged module palette. The constructor creates and
 * wires the widgets, and construct() lays them out in two columns, creating the module name label
 * along the way. User choices leave the panel through the PaintToolSettingsListener. Its eraser
 * and orientation callbacks are called without a null check, so a listener must be set before the
 * user can click. Other code reads the current orientation and the module palette through getters.
 */
package com.ixvibex.astrax.ui.editor.tools;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.editor.placement.Orientation;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.buttons.Checkbox;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;
import com.ixvibex.astrax.ui.commons.widgets.PaginatorComponent;
import com.ixvibex.astrax.ui.editor.ButtonPalette;
import com.ixvibex.astrax.ui.editor.ModulePalette;
import com.ixvibex.astrax.ui.editor.Palette;

/**
 * User interface component for the editor. Paint tool settings, i.e.
 *
 *   * Eraser checkbox
 *   * Orientation
 *   * Module selector
 *
 */
public class EditToolPanel extends SimplePanel {

    private Checkbox eraserCheckBox;
    /**
     * Created in the constructor but not placed by construct(); other code reaches it through
     * getModuleCompactInfoPanel().
     */
    private ModulePanel modulePanel;
    private ModulePalette modulePalette;

    private ButtonPalette<Orientation> orientation;
    private PaginatorComponent paginatorComponent;
    /**
     * Created in construct(), not in the constructor, so setModuleName needs construct() to have
     * run first.
     */
    private AstraXLabel moduleNameValue;

    private PaintToolSettingsListener listener;

    public EditToolPanel(ComponentFactory factory) {
        super(factory, "editor-sidebar", "outset");

        modulePanel = new ModulePanel(componentFactory);
        // The module panel lays itself out once here, apart from this panel's construct().
        modulePanel.construct();

        modulePalette = new ModulePalette(componentFactory);

        orientation = new ButtonPalette<>(componentFactory);
        orientation.setPrefIconSize(24);
        // Four icon slots, one for each orientation added below.
        orientation.setIconCount(4);
        orientation.addItem(Orientation.NORTH);
        orientation.addItem(Orientation.EAST);
        orientation.addItem(Orientation.SOUTH);
        orientation.addItem(Orientation.WEST);
        // The palette gets its buttons through this producer. createButton makes a plain button,
        // updateButton stores the orientation as the user object and picks the matching arrow
        // icon, and resetButton clears both.
        orientation.setButtonProducer(new Palette.ButtonUpdater<AstraXButton, Orientation>() {
            @Override
            public AstraXButton createButton(ComponentFactory factory, String style) {
                return new AstraXButton(factory, style);
            }

            @Override
            public void updateButton(AstraXButton button, Orientation orientation) {
                button.setUserObject(orientation);
                switch (orientation) {
                    case NORTH:
                        button.setInlineIcon(componentFactory.getSkin().getDrawable("icon_inline_arrow_up"));
                        break;
                    case EAST:
                        button.setInlineIcon(componentFactory.getSkin().getDrawable("icon_inline_arrow_right"));
                        break;
                    case SOUTH:
                        button.setInlineIcon(componentFactory.getSkin().getDrawable("icon_inline_arrow_down"));
                        break;
                    case WEST:
                        button.setInlineIcon(componentFactory.getSkin().getDrawable("icon_inline_arrow_left"));
                        break;
                }
            }

            @Override
            public void resetButton(AstraXButton button) {
                button.setInlineIcon(null);
                button.setUserObject(null);
            }
        });
        // Buttons are built with the palette style first, then updated from the four items, and
        // the palette is packed last.
        orientation.fillWithButtons("editor-palette");
        orientation.updateToContent();
        orientation.pack();
        orientation.setListener(new Palette.PaletteListener<Orientation>() {
            @Override
            public void onSelectedChanged(Orientation selected) {
                getListener().onOrientationChanged(selected);
            }
        });

        paginatorComponent = new PaginatorComponent(componentFactory);
        // The paginator is bound to the module palette's inner palette, which it pages through.
        paginatorComponent.setPaginator(modulePalette.getPalette());

        eraserCheckBox = new Checkbox(componentFactory, "checkbox");
        eraserCheckBox.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // A checked box selects the erase cursor and a cleared one the edit cursor; the
                // same state is then reported to the listener.
                if (eraserCheckBox.isChecked()) {
                    AstraXApp.astraX.getReactiveCursor().setActiveCursor("erase");
                } else {
                    AstraXApp.astraX.getReactiveCursor().setActiveCursor("edit");
                }
                getListener().onEraserChecked(eraserCheckBox.isChecked());
            }
        });
    }

    public void setEraserCheckBoxState(boolean state) {
        eraserCheckBox.setChecked(state);
    }

    public ModulePalette getModulePalette() {
        return modulePalette;
    }

    public Orientation getSelectedOrientation() {
        return orientation.getSelected();
    }

    /**
     * Callbacks for the two settings this panel owns; module selection is not reported through
     * this interface.
     */
    public interface PaintToolSettingsListener {
        void onEraserChecked(boolean selected);

        void onOrientationChanged(Orientation orientation);
    }

    public PaintToolSettingsListener getListener() {
        return listener;
    }

    public void setListener(PaintToolSettingsListener listener) {
        this.listener = listener;
    }

    public ModulePanel getModuleCompactInfoPanel() {
        return modulePanel;
    }

    public void setModuleName(String moduleName) {
        moduleNameValue.setText(moduleName);
    }

    @Override
    public void construct() {
        // Removes the previous layout so construct() can run again; this also discards the old
        // module name label before a new one is made below.
        clear();

        super.construct();
        // Two columns: a caption on the left and its control on the right, while headers and the
        // module widgets span both.
        addHeader("Edit", 2);
        row();

        addLabel("Eraser");
        add(eraserCheckBox).center().padBottom(panelStyle.rowPadding);
        row();

        addLabel("Orientation");
        addValue(orientation, 1);
        // Extra space separates the tool settings from the modules section below.
        getCell(orientation).padBottom(20);
        row();

        addHeader2("Modules", 2);
        row();


        // A fresh label is made each time construct() runs, and setModuleName writes to whichever
        // one was created last.
        moduleNameValue = getLabel("-");
        moduleNameValue.setAlignment(Align.center, Align.center);
        addValueCentered(moduleNameValue, 2);
        row();

        addValue(modulePalette, 2);
        row();

        // The paginator sits under the module palette, padded 20 above and below.
        addValue(paginatorComponent, 2);
        getCell(paginatorComponent).padTop(20).padBottom(20);
    }
}
