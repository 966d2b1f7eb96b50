package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.InputProcessor;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.KeyMappingSettings;
import com.ixvibex.astrax.editor.Editor;
import com.ixvibex.astrax.gfx.AstraXRenderContext;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.editor.EditorComponent;

/**
 * Dev screen that hosts the ship editor on the HUD stage with the core "editorControls" key
 * mapping.
 */
public class ShipEditorTest extends DevScreenBase {

    Editor editor;
    EditorComponent editorComponent;

    public ShipEditorTest(AstraXApp astraXApp) {
        super(astraXApp);
    }

    @Override
    public InputProcessor getActiveInputProcessor() {
        return hudStage;
    }

    // =================================================

    @Override
    public void renderOverride(float delta) {
        super.renderOverride(delta);
    }

    // =================================================

    @Override
    public void create() {
        super.create();

        ComponentFactory componentFactory = app.getAppFactoryByClass(ComponentFactory.class);
        // The editor grid draws with the HUD render context, bound to this screen's HUD stage.
        componentFactory.setHudRenderContext(new AstraXRenderContext(componentFactory, hudStage, componentFactory.getSkin().getRegion("star_1")));
        editor = new Editor();
        editorComponent = new EditorComponent(editor, componentFactory);

        hudStage.addActor(editorComponent);
        // The editor grid takes scroll focus, so mouse-wheel events go to it even when the pointer
        // is over another actor.
        hudStage.setScrollFocus(editorComponent.getEditorGrid());


        // ============

        KeyMappingSettings editorControls = AstraXApp.astraX.getCoreDataPack().getDataPackSettings().getKeyMapping("editorControls");
        // The mappings must be loaded before the processor is added as a listener, or keys would
        // arrive unmapped.
        editorComponent.getInputProcessor().initializeMappings(editorControls);
        hudStage.addListener(editorComponent.getInputProcessor());

        // As in the spacecraft editor screen, a new or loaded spacecraft is chosen first; the
        // editor validates placements against it.
        editorComponent.showEditorLandingPage();

        // The editor covers the header; Back stays above it.
        backButton.toFront();
    }
}
