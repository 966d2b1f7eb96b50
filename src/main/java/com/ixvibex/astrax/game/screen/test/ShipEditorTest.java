/*
 * Opens the ship editor on the HUD stage for manual testing. create builds an Editor and wraps it
 * in an EditorComponent made with the component factory, then gives the editor grid scroll focus.
 * It loads the "editorControls" key mapping from the core data pack into the component's input
 * processor before that processor is added as a stage listener, so keys are handled by the mapped
 * actions.
 */
package com.ixvibex.astrax.game.screen.test;

import com.badlogic.gdx.InputProcessor;
import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.editor.Editor;
import com.ixvibex.astrax.game.settings.KeyMappingSettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.editor.EditorComponent;

public class ShipEditorTest extends DevScreenBase {

    Editor editor;
    EditorComponent editorComponent;

    public ShipEditorTest(AstraXGame game) {
        super(game);
    }

    @Override
    public InputProcessor getActiveInputProcessor() {
        return hudStage;
    }

    @Override
    public void renderOverride(float delta) {
        super.renderOverride(delta);
    }

    @Override
    public void create() {
        ComponentFactory componentFactory = game.getFactoryByClass(ComponentFactory.class);

        editor = new Editor();

        editorComponent = new EditorComponent(editor, componentFactory);
        hudStage.addActor(editorComponent);

        // With scroll focus on the grid, mouse-wheel events go to the grid even when the pointer
        // is not over it.
        hudStage.setScrollFocus(editorComponent.getEditorGrid());

        KeyMappingSettings editorControls = AstraXGame.astraX.getCoreDataPack().getDataPackSettings().getKeyMapping("editorControls");

        // The mappings are loaded before the processor is added as a listener, so it never
        // receives input without them.
        editorComponent.getInputProcessor().initializeMappings(editorControls);
        hudStage.addListener(editorComponent.getInputProcessor());
    }
}
