/*
 * Builds the paint tool's side panel in the editor: an eraser toggle, a four-way orientation
 * picker, a paginated palette of every module in the core data pack, and a module details panel
 * below them. User changes to the eraser and the orientation are forwarded to a single
 * PaintToolSettingsListener. The module palette and the details panel are exposed through getters.
 * construct rebuilds the two-column layout from the widgets made in the constructor.
 */
package com.ixvibex.astrax.ui.editor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.editor.placement.Orientation;
import com.ixvibex.astrax.game.repository.ModuleSettingsRepository;
import com.ixvibex.astrax.game.structures.systems.ModuleSettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.Separator;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.widgets.PaginatorComponent;
import com.ixvibex.astrax.ui.editor.statistics.ModuleSettingsPanel;

import java.util.List;

public class PaintToolSettingsPanel extends SimplePanel {

    private Palette<Orientation> orientation;
    private Palette<ModuleSettings> swatches;
    private Button eraserCheckBox;
    private ModuleSettingsPanel moduleSettingsPanel;
    private PaintToolSettingsListener listener;
    private PaginatorComponent paginatorComponent;

    public PaintToolSettingsPanel(ComponentFactory componentFactory) {
        super(componentFactory);

        // Every module in the repository gets a swatch, keyed by its settings and drawn with the
        // texture its textureRegion names.
        ModuleSettingsRepository moduleRepository = AstraXGame.astraX.getCoreDataPack().getRepository(ModuleSettingsRepository.class);
        List<ModuleSettings> allModules = moduleRepository.all();

        swatches = new Palette<>(componentFactory);
        swatches.setPrefIconSize(64);
        for (ModuleSettings moduleSettings : allModules) {
            swatches.addItem(moduleSettings, AstraXGame.astraX.getCoreDataPack().getTexture(moduleSettings.textureRegion));
        }
        // The palette is given 64-pixel icons and an icon count of 15, and the paginator created
        // below is bound to it to move through the modules.
        swatches.setIconCount(15);
        swatches.fillWithButtons("editor-module");
        swatches.updateToContent();

        moduleSettingsPanel = new ModuleSettingsPanel(componentFactory);
        moduleSettingsPanel.construct();

        swatches = swatches;

        orientation = new Palette<>(componentFactory);
        orientation.setPrefIconSize(24);
        orientation.setIconCount(4);
        orientation.addItem(Orientation.NORTH, componentFactory.getSkin().getRegion("icon_inline_arrow_up"));
        orientation.addItem(Orientation.EAST, componentFactory.getSkin().getRegion("icon_inline_arrow_right"));
        orientation.addItem(Orientation.SOUTH, componentFactory.getSkin().getRegion("icon_inline_arrow_down"));
        orientation.addItem(Orientation.WEST, componentFactory.getSkin().getRegion("icon_inline_arrow_left"));
        orientation.fillWithButtons("editor-orientation");
        orientation.updateToContent();
        orientation.pack();
        // Forwards each orientation selection straight to the panel listener, so setListener has
        // to be called before the user can pick an orientation or toggle the eraser, because
        // getListener is dereferenced without a null check.
        orientation.setListener(new Palette.PaletteListener<Orientation>() {
            @Override
            public void onSelectedChanged(Orientation selectedItem) {
                getListener().onOrientationChanged(selectedItem);
            }
        });

        paginatorComponent = new PaginatorComponent(componentFactory);
        paginatorComponent.setPaginator(swatches);

        eraserCheckBox = new Button(getSkin(), "checkBox_1");
        eraserCheckBox.addListener(componentFactory.getCheckBoxSoundListener("checkBox"));
        eraserCheckBox.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Button adds its own click listener in its constructor, and that listener runs
                // before this one, so isChecked already holds the toggled state here.
                getListener().onEraserChecked(eraserCheckBox.isChecked());
            }
        });
    }

    /**
     * Programmatic changes go through setChecked, which does not trigger the ClickListener above,
     * so onEraserChecked is not called for them.
     */
    public void setEraserCheckBoxState(boolean isChecked) {
        eraserCheckBox.setChecked(isChecked);
    }

    public Palette<ModuleSettings> getSwatches() {
        return swatches;
    }

    public Orientation getSelectedOrientation() {
        return orientation.getSelected();
    }

    public PaintToolSettingsListener getListener() {
        return listener;
    }

    public void setListener(PaintToolSettingsListener listener) {
        this.listener = listener;
    }

    public ModuleSettingsPanel getModuleCompactInfoPanel() {
        return moduleSettingsPanel;
    }

    @Override
    public void construct() {
        super.construct();
        // clear removes existing cells so repeated construct calls rebuild the layout instead of
        // appending to it.
        clear();

        addHeader("Paint Tool Settings", 2);
        row();

        addLabel("Eraser");
        add(eraserCheckBox).center().padBottom(panelStyle.rowPadding);
        row();

        addLabel("Orientation");
        addValue(orientation, 1);
        row();

        addHeader2("Modules", 2);
        row();

        addValue(swatches, 2);
        row();

        addValue(paginatorComponent, 2);
        row();

        // The separator spans both columns, is at least 80 by 24, and has 20 of padding above and
        // below to set the details panel apart.
        add(new Separator(componentFactory.getSkin(), "panel_inset_darkblue")).minSize(80, 24).colspan(2).center().padTop(20).padBottom(20);
        row();

        addValue(moduleSettingsPanel, 2);
    }

    public static interface PaintToolSettingsListener {
        public void onEraserChecked(boolean checked);

        public void onOrientationChanged(Orientation orientation);
    }

}
