/*
 * Builds the editor's top toolbar as a single row of widgets: a palette of four edit tools, zoom
 * buttons bound to the editor grid, an overlay picker with its gradient legend, and a panel of key
 * hints. The overlay picker's change handler does three things. It shows or hides the legend,
 * refills the legend when a gradient overlay is picked, and then passes the choice to the optional
 * listener. Callers feed the available overlays through updateOverlayPicker and reach the tool
 * palette and zoom buttons through the getters. The key-hint labels are read from the key mapping
 * settings once, during construction.
 */
package com.ixvibex.astrax.ui.editor.tools;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.KeyMappingSettings;
import com.ixvibex.astrax.editor.Editor;
import com.ixvibex.astrax.editor.overlays.GradientOverlay;
import com.ixvibex.astrax.editor.overlays.Overlay;
import com.ixvibex.astrax.editor.toolbox.EditTool;
import com.ixvibex.astrax.editor.toolbox.EditorToolBase;
import com.ixvibex.astrax.editor.toolbox.InspectionTool;
import com.ixvibex.astrax.editor.toolbox.PaintTool;
import com.ixvibex.astrax.editor.toolbox.SelectionTool;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.widgets.ZoomButtons;
import com.ixvibex.astrax.ui.editor.ButtonPalette;
import com.ixvibex.astrax.ui.editor.EditorComponent;
import com.ixvibex.astrax.ui.editor.Palette;
import com.ixvibex.astrax.ui.editor.overlays.GradientLegend;
import com.ixvibex.astrax.ui.editor.overlays.OverlayPicker;

import java.util.Map;

public class EditorToolbar extends Table {
  private ComponentFactory factory;
  private ButtonPalette<EditorToolBase> editorTools;
  private ZoomButtons zoomButtons;
  private EditorComponent editorComponent;
  private OverlayPicker overlayPicker;
  private GradientLegend gradientLegend;
  private TextButton rotateLeftKey;
  private TextButton rotateRightKey;
  private TextButton eraseKey;
  private SimplePanel keyHints;

  /**
   * Package-private and possibly null; the overlay handler checks it before every call, so overlay
   * changes are simply not reported until setListener is called.
   */
  EditorToolbarListener listener;

  /**
   * Builds and adds the children in order, so the row reads tools, zoom, overlay picker, legend,
   * then key hints from left to right.
   */
  public EditorToolbar(ComponentFactory componentFactory, Editor editor, EditorComponent editorComponent) {
    factory = componentFactory;
    this.editorComponent = editorComponent;

    gradientLegend = new GradientLegend(componentFactory);
    gradientLegend.setVisible(false);

    overlayPicker = new OverlayPicker(componentFactory);
    overlayPicker.addListener(new ChangeListener() {
      @Override
      public void changed(ChangeEvent event, Actor actor) {
        // A selection whose payload is null, such as a "no overlay" choice, hides the legend; any
        // non-null payload shows it, even one that is not a gradient.
        gradientLegend.setVisible(overlayPicker.getSelected().getPayload() != null);

        // Only gradient overlays refill the legend; for other overlays the legend stays visible
        // with whatever colours it last held.
        if (overlayPicker.getSelected().getPayload() instanceof GradientOverlay) {
          GradientOverlay gradientOverlay = (GradientOverlay) overlayPicker.getSelected().getPayload();
          gradientLegend.setColorLegend(factory.getSkin().getRegion("background_outset_icon"), gradientOverlay.getGradient(5));
        }

        if (listener != null) {
          listener.onOverlayChanged(overlayPicker.getSelected().toString(), overlayPicker.getSelected().getPayload());
        }
      }
    });

    editorTools = new ButtonPalette<EditorToolBase>(componentFactory);

    // updateButton and resetButton work as a pair: one stores the tool as the button's user object
    // and sets its icon, and the other clears both so a reused button carries no stale tool.
    editorTools.setButtonProducer(new Palette.ButtonUpdater<AstraXButton, EditorToolBase>() {
      @Override
      public AstraXButton createButton(ComponentFactory componentFactory, String style) {
        return new AstraXButton(componentFactory, style);
      }

      @Override
      public void updateButton(AstraXButton button, EditorToolBase item) {
        button.setUserObject(item);
        // The icon skin comes from the app-wide ComponentFactory rather than the componentFactory
        // passed to the constructor.
        button.setInlineIcon(new TextureRegionDrawable(AstraXApp.astraX.getAppFactoryByClass(ComponentFactory.class).getSkin().getRegion(item.icon)));
      }

      @Override
      public void resetButton(AstraXButton button) {
        button.setUserObject(null);
        button.setInlineIcon(null);
      }
    });

    editorTools.setPrefIconSize(48);
    // An icon count of 4 matches the four tools added below.
    editorTools.setIconCount(4);

    // Insertion order sets each tool's index, so index 0 is the EditTool; each tool is looked up
    // twice, once as the item and once for its icon name.
    editorTools.addItem(editor.getToolByClass(EditTool.class), componentFactory.getSkin().getRegion(editor.getToolByClass(EditTool.class).icon));
    editorTools.addItem(editor.getToolByClass(PaintTool.class), componentFactory.getSkin().getRegion(editor.getToolByClass(PaintTool.class).icon));
    editorTools.addItem(editor.getToolByClass(SelectionTool.class), componentFactory.getSkin().getRegion(editor.getToolByClass(SelectionTool.class).icon));
    editorTools.addItem(editor.getToolByClass(InspectionTool.class), componentFactory.getSkin().getRegion(editor.getToolByClass(InspectionTool.class).icon));

    // Runs after all items are added, then selects index 0 so the EditTool starts active, and
    // finally syncs and packs the palette.
    editorTools.fillWithButtons("editor-toolbar");
    editorTools.setSelectedIndex(0);
    editorTools.updateToContent();
    editorTools.pack();

    add(editorTools);

    zoomButtons = new ZoomButtons(componentFactory);
    zoomButtons.construct();
    // Zoom acts on the editor grid, so the buttons need the grid to exist when the toolbar is
    // built.
    zoomButtons.setZoomable(editorComponent.getEditorGrid());

    add(zoomButtons).padLeft(5).center();
    add(overlayPicker).padLeft(5).top();
    add(gradientLegend).padLeft(5).top();

    // Each action id is resolved to a display name once; nothing here refreshes the labels if the
    // mapping changes later.
    KeyMappingSettings editorControls = AstraXApp.astraX.getCoreDataPack().getDataPackSettings().getKeyMapping("editorControls");

    String rotateLeft = KeyMappingSettings.resolveKeyMappingName(editorControls.getMapping("astrax:editor:blockRotateLeft"));
    String rotateRight = KeyMappingSettings.resolveKeyMappingName(editorControls.getMapping("astrax:editor:blockRotateRight"));
    String erase = KeyMappingSettings.resolveKeyMappingName(editorControls.getMapping("astrax:editor:blockErase"));

    rotateLeftKey = new TextButton(rotateLeft, componentFactory.getSkin(), "keyMapping");
    // Touch is disabled because these buttons only show which key is bound; they are not meant to
    // be clicked.
    rotateLeftKey.setTouchable(Touchable.disabled);

    rotateRightKey = new TextButton(rotateRight, componentFactory.getSkin(), "keyMapping");
    rotateRightKey.setTouchable(Touchable.disabled);

    eraseKey = new TextButton(erase, componentFactory.getSkin(), "keyMapping");
    eraseKey.setTouchable(Touchable.disabled);

    keyHints = new SimplePanel(componentFactory, "keyHints", null);
    keyHints.addLabel("Rotate");
    keyHints.addValueCentered(rotateLeftKey, 1);
    keyHints.addValueCentered(rotateRightKey, 1);
    // The extra right padding after the second rotate key separates the Rotate pair from the Erase
    // hint.
    keyHints.getCell(rotateRightKey).padRight(50f);
    keyHints.addLabel("Erase");
    keyHints.addValueCentered(eraseKey, 1);

    keyHints.pack();
    add(keyHints).padLeft(10);

  }

  public void setListener(EditorToolbarListener listener) {
    this.listener = listener;
  }

  /**
   * Rebuilds the picker from scratch: clear, add each entry in the map's iteration order, then
   * update. An empty map leaves the picker with no choices.
   */
  public void updateOverlayPicker(Map<String, Overlay> overlays) {
    overlayPicker.clearChoices();
    for (Map.Entry<String, Overlay> entries : overlays.entrySet()) {
      overlayPicker.addOverlay(entries.getKey(), entries.getValue());
    }
    overlayPicker.update();
  }

  /**
   * Exposed through the broader Palette type, so callers see only the palette operations.
   */
  public Palette<AstraXButton, EditorToolBase> getEditorTools() {
    return editorTools;
  }

  public ZoomButtons getZoomButtons() {
    return zoomButtons;
  }

  public interface EditorToolbarListener {
    void onOverlayChanged(String overlayName, Overlay overlay);
  }

}
