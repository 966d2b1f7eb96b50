/*
 * Sidebar panel for the selection tool with three one-shot buttons: "Select Modules", "Deselect"
 * and "Inverse". Each button forwards its click to one method of a SelectionSettingsPanelListener.
 * construct clears the table and lays out the header, a centred full-width "Select Modules" row,
 * and a row with "Deselect" and "Inverse" side by side.
 */
package com.ixvibex.astrax.ui.editor.tools;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;

public class SelectionToolPanel extends SimplePanel {

  private AstraXTextButton inverseSelectionButton;
  private AstraXTextButton deselectButton;
  private AstraXTextButton selectModulesButton;
  private SelectionSettingsPanelListener selectionSettingsPanelListener;

  public SelectionToolPanel(ComponentFactory componentFactory) {
    super(componentFactory, "editor-sidebar", "outset");

    deselectButton = new AstraXTextButton(componentFactory, "primary");
    deselectButton.setText("Deselect");
    deselectButton.setCanCheck(false);
    // None of the three handlers checks for null, so setSelectionSettingsPanelListener must be
    // called before any button can be clicked.
    deselectButton.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        selectionSettingsPanelListener.onDeselectAll();
      }
    });

    inverseSelectionButton = new AstraXTextButton(componentFactory, "primary");
    inverseSelectionButton.setText("Inverse");
    inverseSelectionButton.setCanCheck(false);
    inverseSelectionButton.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        selectionSettingsPanelListener.onInverseSelection();
      }
    });

    selectModulesButton = new AstraXTextButton(componentFactory, "primary");
    selectModulesButton.setText("Select Modules");
    selectModulesButton.setCanCheck(false);
    // The "Select Modules" button triggers onSelectBlocks.
    selectModulesButton.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        selectionSettingsPanelListener.onSelectBlocks();
      }
    });
  }

  public void setSelectionSettingsPanelListener(SelectionSettingsPanelListener selectionSettingsPanelListener) {
    this.selectionSettingsPanelListener = selectionSettingsPanelListener;
  }

  @Override
  public void construct() {
    // Clearing first lets construct run again without adding the rows a second time.
    clear();
    super.construct();
    addHeader("Select", 2);
    row();
    // Takes up both columns so it spans the width of the two-button row beneath.
    addValueCentered(selectModulesButton, 2);
    row();
    addValue(deselectButton, 1);
    addValue(inverseSelectionButton, 1);
  }

  public interface SelectionSettingsPanelListener {
    void onInverseSelection();

    void onDeselectAll();

    void onSelectBlocks();
  }
}
