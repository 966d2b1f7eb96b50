/*
 * A screen that hosts the spacecraft editor on its HUD stage alone. create builds the editor, its
 * UI component and a HUD render context, and it loads the "editorControls" key mapping from the
 * core data pack into the component's input processor. show puts that render context back on the
 * shared component factory and moves scroll focus to the editor grid, and render drives only the
 * HUD stage.
 */
package com.ixvibex.astrax.app.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.KeyMappingSettings;
import com.ixvibex.astrax.editor.Editor;
import com.ixvibex.astrax.gfx.AstraXRenderContext;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.editor.EditorComponent;

public class SpacecraftEditorScreen extends AbstractScreen {

    private Editor editor;
    private EditorComponent editorComponent;
    private AstraXRenderContext hudRenderContext;

    public SpacecraftEditorScreen(final AstraXApp game) {
        super(game);
    }

    @Override
    public InputProcessor getActiveInputProcessor() {
        // Input goes to the HUD stage, where the editor component's input processor is registered
        // as a listener in create.
        return hudStage;
    }

    @Override
    public void create() {

        ComponentFactory componentFactory = app.getAppFactoryByClass(ComponentFactory.class);

        hudRenderContext =
                new AstraXRenderContext(componentFactory, hudStage, componentFactory.getSkin().getRegion("star_1"));

        editor = new Editor();
        editorComponent = new EditorComponent(editor, componentFactory);
        hudStage.addActor(editorComponent);

        KeyMappingSettings editorControls = AstraXApp.astraX.
        		getCoreDataPack().getDataPackSettings().getKeyMapping("editorControls");
        editorComponent.getInputProcessor().initializeMappings(editorControls);

        // The mapped controls react to events that reach the HUD stage.
        hudStage.addListener(editorComponent.getInputProcessor());

        created = true;
    }

    @Override
    public void show() {
        super.show();
        // Replaces the component factory's shared HUD render context with one bound to this
        // screen's HUD stage; a game started or loaded since has put its own there.
        app.getComponentFactory().setHudRenderContext(hudRenderContext);
        // Scroll events go to the editor grid rather than to whatever actor had focus.
        hudStage.setScrollFocus(editorComponent.getEditorGrid());
        this.editorComponent.showEditorLandingPage();
    }

    @Override
    public void render(float delta) {

        // Music keeps updating even while the screen is paused or hidden.
        app.getMusicPlayer().update(delta);

        // A paused screen still draws, but its actors and override logic stop updating.
        if (!paused) {
            hudStage.act();
            updateOverride(delta);
        }

        // A hidden screen skips both the clear and the draw.
        if (!hidden) {
            Gdx.gl.glClearColor(0, 0, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            hudStage.draw();
            renderOverride(delta);
        }
    }

    @Override
    public void dispose() {
    }
}
