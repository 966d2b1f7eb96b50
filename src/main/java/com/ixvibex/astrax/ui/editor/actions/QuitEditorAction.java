/*
 * Runnable that asks for confirmation before leaving the editor. Only on proceed does it clear the
 * editor's spacecraft, pause the current screen, resume the screen the app returns afterwards,
 * reset the reactive cursor and finally switch to the configured screen class.
 */
package com.ixvibex.astrax.ui.editor.actions;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.screen.AbstractScreen;
import com.ixvibex.astrax.ui.commons.widgets.dialog.DialogBox;
import com.ixvibex.astrax.ui.editor.EditorComponent;

public class QuitEditorAction implements Runnable {

  private Class<? extends AbstractScreen> screenClass;
  private EditorComponent component;

  public QuitEditorAction(EditorComponent editorComponent, Class<? extends AbstractScreen> screenClass) {
    this.screenClass = screenClass;
    this.component = editorComponent;
  }

  @Override
  public void run() {
    // Nothing is cleared before the user answers, and cancelling does nothing, so the editor stays
    // exactly as it was.
    AstraXApp.astraX.showDialogBox("Are you sure you want to quit the editor?\nUnsaved progress will be lost!", new DialogBox.DialogBoxListener() {
      @Override
      public void onProceed() {
        //hide existing editor
        AbstractScreen oldScreen = (AbstractScreen) AstraXApp.astraX.getScreen();
        component.clearSpacecraft(); //clears the spacecraft from the editor
        oldScreen.pause();

        AbstractScreen newScreen = (AbstractScreen) AstraXApp.astraX.getScreen();
        newScreen.resume();

        // Initializing new screen
        AstraXApp.astraX.getReactiveCursor().resetCursor();
        AstraXApp.astraX.setScreen(screenClass);
      }

      @Override
      public void onCancel() {

      }
    });
  }
}
