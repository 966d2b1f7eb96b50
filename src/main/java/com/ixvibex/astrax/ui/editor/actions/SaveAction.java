/*
 * Runnable behind a plain save that overwrites the file last loaded or saved in the editor.
 * EditorFileDialogCallback fills its target through setToSave after each load or save-as, and
 * running it before that only shows a warning. After the user confirms, the blueprint loader saves
 * with its last flag set to true, unlike the false used by the save-as path. The message key of
 * the returned state is then translated with the file name and shown.
 */
package com.ixvibex.astrax.ui.editor.actions;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.Message;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;
import com.ixvibex.astrax.io.BlueprintLoader;
import com.ixvibex.astrax.io.FileHandler;
import com.ixvibex.astrax.ui.commons.widgets.dialog.DialogBox;
import com.ixvibex.astrax.ui.editor.EditorComponent;

public class SaveAction implements Runnable {

  private BlueprintLoader blueprintLoader = new BlueprintLoader();
  private SatelliteGrid toSave;
  private String path;
  private String filename;

  private EditorComponent editorComponent;

  public SaveAction(EditorComponent editorComponent) {
    this.editorComponent = editorComponent;
  }

  /**
   * A failed load in EditorFileDialogCallback passes a null spacecraft here, so run warns again
   * until a later load or save-as succeeds.
   */
  public void setToSave(SatelliteGrid spacecraft, String path, String filename){
    this.toSave = spacecraft;
    this.path = path;
    this.filename = filename;
  }

  @Override
  public void run() {
    if (toSave == null || path == null || filename == null) {
      Message message = new Message(Message.MessageType.WARNING, "Please Use 'Save as...' first!");
      editorComponent.logAndShowMessage(message);
      return;
    }

    AstraXApp.astraX.showDialogBox(String.format("Are you sure you want to overwrite '%s'?", filename), new DialogBox.DialogBoxListener() {
      @Override
      public void onProceed() {
        FileHandler.State state = blueprintLoader.save(toSave, path, filename, true);
        Message message = new Message();

        // The state's message is a translation key, filled in with the file name.
        String content = editorComponent.getComponentFactory().translate(state.message, filename);

        message.setType(state.messageType);
        message.setMessage(content);
        editorComponent.logAndShowMessage(message);
      }

      @Override
      public void onCancel() {

      }
    });
  }
}
