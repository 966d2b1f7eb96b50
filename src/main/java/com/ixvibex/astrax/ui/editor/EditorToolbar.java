/*
 * Builds the editor's top bar from left to right: a palette of editor tools, zoom buttons tied to
 * the editor grid, and a panel of key hints. The palette holds the edit and selection tools taken
 * from the editor, each shown with the skin region named by the tool's icon. The key hints read
 * the current key mapping once, at construction, and show the bound keys on buttons that do not
 * respond to touch.
 */
package com.ixvibex.astrax.ui.editor;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.editor.Editor;
import com.ixvibex.astrax.editor.toolbox.EditTool;
import com.ixvibex.astrax.editor.toolbox.EditorTool;
import com.ixvibex.astrax.editor.toolbox.SelectionTool;
import com.ixvibex.astrax.game.settings.KeyMappingSettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.widgets.ZoomButtons;

public class EditorToolbar extends Table {

    private Palette<EditorTool> editorTools;
    private ZoomButtons zoomButtons;
    private EditorComponent editorComponent;
    private TextButton rotateLeftKey, rotateRightKey, eraseKey;
    private SimplePanel keyHints;

    public EditorToolbar(ComponentFactory componentFactory, Editor editor, EditorComponent editorComponent) {
        this.editorComponent = editorComponent;


        // Icon size 48 and count 4 are set before items are added; only two tools are added here.
        editorTools = new Palette<>(componentFactory);
        editorTools.setPrefIconSize(48);
        editorTools.setIconCount(4);

        editorTools.addItem(editor.getToolByClass(EditTool.class), componentFactory.getSkin().getRegion(editor.getToolByClass(EditTool.class).icon));
        editorTools.addItem(editor.getToolByClass(SelectionTool.class), componentFactory.getSkin().getRegion(editor.getToolByClass(SelectionTool.class).icon));
        // Buttons are created after all items are in, and the palette is then sized to its
        // content.
        editorTools.fillWithButtons("editor-icons");
        editorTools.updateToContent();
        editorTools.pack();


        add(editorTools);

        zoomButtons = new ZoomButtons(componentFactory);
        zoomButtons.construct();
        // The zoom buttons act on the editor component's grid, so that grid must already exist
        // when the toolbar is built.
        zoomButtons.setZoomable(editorComponent.getEditorGrid());
        add(zoomButtons).padLeft(5).top();


        // Looks up the mapping group by name in the core data pack's settings and turns each
        // action's binding into a display name.
        KeyMappingSettings editorControls = AstraXGame.astraX.getCoreDataPack().getDataPackSettings().getKeyMapping("editorControls");

        String rotateLeft = KeyMappingSettings.resolveKeyMappingName(editorControls.getMapping("astrax:editor:blockRotateLeft"));
        String rotateRight = KeyMappingSettings.resolveKeyMappingName(editorControls.getMapping("astrax:editor:blockRotateRight"));
        String erase = KeyMappingSettings.resolveKeyMappingName(editorControls.getMapping("astrax:editor:blockErase"));
        rotateLeftKey = new TextButton(rotateLeft, componentFactory.getSkin(), "keyMapping");
        // Touch is disabled so these buttons only display a key and never take clicks.
        rotateLeftKey.setTouchable(Touchable.disabled);
        rotateRightKey = new TextButton(rotateRight, componentFactory.getSkin(), "keyMapping");
        rotateRightKey.setTouchable(Touchable.disabled);
        eraseKey = new TextButton(erase, componentFactory.getSkin(), "keyMapping");
        eraseKey.setTouchable(Touchable.disabled);

        keyHints = new SimplePanel(componentFactory, "keyHints");
        // The Rotate row shows both rotate keys side by side; the Erase row has one key.
        keyHints.addLabel("Rotate");
        keyHints.addValueCentered(rotateLeftKey, 1);
        keyHints.addValueCentered(rotateRightKey, 1);
        keyHints.row();
        keyHints.addLabel("Erase");
        keyHints.addValueCentered(eraseKey, 1);
        keyHints.pack();

        // A fixed gap of 350 separates the hints from the tools and zoom buttons.
        add(keyHints).spaceLeft(350);
    }

    public Palette<EditorTool> getEditorTools() {
        return editorTools;
    }

    public ZoomButtons getZoomButtons() {
        return zoomButtons;
    }
}
