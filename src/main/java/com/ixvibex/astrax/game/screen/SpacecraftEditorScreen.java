/*
 * Hosts the spacecraft editor on the HUD stage. create() builds the editor and its UI component,
 * loads the editorControls key mapping into the component's input processor and adds that
 * processor as a HUD listener. show() then gives the editor grid scroll focus and opens the
 * landing page, so create() must run first. render() updates the music every frame, advances both
 * stages only while not paused, and draws them only while not hidden.
 */
package com.ixvibex.astrax.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.editor.Editor;
import com.ixvibex.astrax.game.settings.KeyMappingSettings;
import com.ixvibex.astrax.gfx.AstraXRenderContext;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.editor.EditorComponent;

public class SpacecraftEditorScreen extends AbstractScreen{

    private Editor editor;
    private EditorComponent editorComponent;

    public SpacecraftEditorScreen(AstraXGame aGame) {
        super(aGame);
    }

    /**
     * Return the context active input processor.
     *
     * @return InputProcessor
     */
    @Override
    public InputProcessor getActiveInputProcessor() {
        // All input goes to the HUD stage, which holds the editor component and its key listener.
        return hudStage;
    }

    @Override
    public void create() {
        ComponentFactory componentFactory = game.getFactoryByClass(ComponentFactory.class);
        // The HUD render context is set on the factory before the EditorComponent is built with
        // that factory.
        componentFactory.setHudRenderContext(
                new AstraXRenderContext(hudStage, componentFactory.getSkin().getRegion("star_1"))
        );

        editor = new Editor();
        editorComponent = new EditorComponent(editor, componentFactory);
        hudStage.addActor(editorComponent);

        // Load editor controls
        KeyMappingSettings editorControls = AstraXGame.astraX.getCoreDataPack().getDataPackSettings().getKeyMapping("editorControls");
        editorComponent.getInputProcessor().initializeMappings(editorControls);
        // Mappings are loaded before the listener is attached, so the first key event already sees
        // them.
        hudStage.addListener(editorComponent.getInputProcessor());
        created = true;
    }

    @Override
    public void show() {
        super.show();
        hudStage.setScrollFocus(editorComponent.getEditorGrid());
        editorComponent.showEditorLandingPage();
    }

    @Override
    public void render(float delta) {

        // The music keeps updating while the screen is paused or hidden.
        game.getMusicPlayer().update(delta);

        if (!paused) {
            hudStage.act();
            worldStage.act();
            updateOverride(delta);
        }

        if (!hidden) {
            // Each frame is cleared to opaque black before drawing, and the world stage is drawn
            // beneath the HUD.
            Gdx.gl.glClearColor(.0f, .0f, .0f, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            worldStage.draw();
            hudStage.draw();
            renderOverride(delta);
        }
    }

    @Override
    public void dispose() {

    }
}
