/*
 * Sidebar panel for the paint tool, with a colour palette editor and two action buttons. The
 * palette is loaded from the colour repository entry "palette-planet". "Paint Selected" reports
 * the colour selected at the moment of the click, and "Reset Selected" reports a reset, both
 * through an optional listener. construct lays out the header, then the button row, then the
 * palette editor.
 */
package com.ixvibex.astrax.ui.editor.tools;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.repository.ColorRepository;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.widgets.ColorPaletteEditor;

import java.util.logging.Logger;

public class PaintToolPanel extends SimplePanel {
  private static Logger logger = Logger.getLogger(PaintToolPanel.class.getSimpleName());

  private AstraXTextButton paintSelectedButton;
  private AstraXTextButton resetSelectedButton;
  private ColorPaletteEditor colorPaletteEditor;

  private static Color[] DEFAULT_COLORS = new Color[] {
    Color.WHITE,
    Color.DARK_GRAY,
    Color.RED,
    Color.GREEN,
    Color.OLIVE,
    Color.CYAN,
    Color.BLUE,
    Color.BROWN,
    Color.YELLOW,
    Color.ORANGE,
    Color.VIOLET,
    Color.MAGENTA,
    Color.PINK,
    Color.PURPLE
  };

  private PaintToolPanelListener listener;

  public PaintToolPanel(ComponentFactory componentFactory) {
    super(componentFactory, "editor-sidebar", "outset");

    colorPaletteEditor = new ColorPaletteEditor(componentFactory);
    // The palette is fetched from the repository once, when the panel is created.
    colorPaletteEditor.setColorPalette(AstraXApp.astraX.getRepository(ColorRepository.class).find("palette-planet"));


    paintSelectedButton = new AstraXTextButton(componentFactory, "primary");
    paintSelectedButton.setCanCheck(false);
    paintSelectedButton.setText("Paint Selected");
    // The sound listener is added before the click listener, so both receive each click.
    paintSelectedButton.addListener(componentFactory.getButtonSoundListener("default"));
    paintSelectedButton.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if (listener != null) {
          // The colour is read when the click happens, not cached, so it always matches the
          // editor's current selection. With no listener set, the click does nothing beyond the
          // base handling.
          listener.onPaintSelected(colorPaletteEditor.getSelectedColor());
        }
      }
    });
    resetSelectedButton = new AstraXTextButton(componentFactory, "primary");
    resetSelectedButton.setCanCheck(false);
    resetSelectedButton.setText("Reset Selected");
    resetSelectedButton.addListener(componentFactory.getButtonSoundListener("default"));
    resetSelectedButton.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if (listener != null) {
          // Like the paint button, a click without a listener only runs the base handling.
          listener.onResetSelected();
        }
      }
    });
  }

  @Override
  public void construct() {
    super.construct();
    // The header spans two columns to match the width of the rows below it.
    addHeader("Paint", 2);
    row();
    // A horizontal group holds both buttons so they sit side by side, 10 units apart, in a single
    // table cell.
    HorizontalGroup buttonGroup = new HorizontalGroup();
    buttonGroup.space(10);
    buttonGroup.align(Align.center);
    buttonGroup.addActor(paintSelectedButton);
    buttonGroup.addActor(resetSelectedButton);
    addValue(buttonGroup);
    row();
    addValue(colorPaletteEditor);
  }


  /**
   * Gives direct access to the current palette selection without going through the listener.
   */
  public Color getSelectedColor() {
    return colorPaletteEditor.getSelectedColor();
  }

  public void setListener(PaintToolPanelListener listener) {
    this.listener = listener;
  }

  public interface PaintToolPanelListener {
    void onPaintSelected(Color selectedColor);
    void onResetSelected();

    void onSelectedColorChanged(Color selectedColor);
  }

}
