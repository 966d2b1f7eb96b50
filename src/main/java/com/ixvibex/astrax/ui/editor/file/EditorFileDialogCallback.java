/*
 * Handles the outcomes of the editor's file dialog: load, save-as, delete and back. Every handler
 * works through one BlueprintLoader and reports to the user through the editor component's
 * logAndShowMessage. Loads and saves also record the spacecraft, folder and file name in the
 * editor's SaveAction, so a later plain save overwrites that same file.
 */
package com.ixvibex.astrax.ui.editor.file;

import com.ixvibex.astrax.app.Message;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;
import com.ixvibex.astrax.io.AstraXFiles;
import com.ixvibex.astrax.io.BlueprintLoader;
import com.ixvibex.astrax.io.FileHandler;
import com.ixvibex.astrax.ui.commons.widgets.Modal;
import com.ixvibex.astrax.ui.editor.EditorComponent;
import com.ixvibex.astrax.ui.files.FileDialogForm;

import java.io.IOException;
import java.util.logging.Logger;

public class EditorFileDialogCallback {
  private Logger logger = Logger.getLogger(getClass().getCanonicalName());

  private BlueprintLoader blueprintLoader = new BlueprintLoader();

  private FileDialogForm fileDialog;
  private Modal<FileDialogForm> fileDialogModal;
  private EditorComponent editorComponent;

  public EditorFileDialogCallback(FileDialogForm fileDialog, Modal<FileDialogForm> fileDialogModal, EditorComponent editorComponent) {
    this.fileDialog = fileDialog;
    this.fileDialogModal = fileDialogModal;
    this.editorComponent = editorComponent;
  }

  public void onFileLoad(AstraXFiles.AstraXFile file) {
    logger.fine("Loading spacecraft into editor... ");
    try {
      SatelliteGrid loadedSpacecraft = blueprintLoader.load(file);

      // The target is recorded before the null check. After a failed load, SaveAction therefore
      // holds a null spacecraft and refuses to save until a later load or save-as succeeds.
      editorComponent.saveAction.setToSave(loadedSpacecraft, file.path, file.file.getName());

      if (loadedSpacecraft == null) {
        editorComponent.logAndShowMessage(new Message(Message.MessageType.ALERT, "File could not be loaded"));
        return;
      }

      editorComponent.onLoadSpacecraft(loadedSpacecraft);

      // The dialog closes only on success. On a null result or an IOException it stays open so
      // another file can be chosen.
      fileDialogModal.hide();

      editorComponent.logAndShowMessage(new Message(Message.MessageType.SUCCESS, "Spacecraft loaded!"));
    } catch (IOException e) {
      e.printStackTrace();
      editorComponent.logAndShowMessage(new Message(Message.MessageType.ALERT, "An error occurred! Please check log"));
    }

  }

  public void onFileSaved(SatelliteGrid satelliteGrid, String basePath, String filename) {
    FileHandler.State state = blueprintLoader.save(satelliteGrid, basePath, filename, false);
    Message message = new Message();

    // The state's message is a translation key filled in with the file name, so both success and
    // failure text come from the loader's result.
    String content = editorComponent.getComponentFactory().translate(state.message, filename);

    message.setType(state.messageType);
    message.setMessage(content);
    editorComponent.logAndShowMessage(message);
    editorComponent.saveAction.setToSave(satelliteGrid, basePath, filename);

    // Points the dialog's origin folder at the folder that was just saved into.
    fileDialog.setOriginFolder(basePath);

    logger.fine(message.getMessage());
  }

  public void onFileDelete(AstraXFiles.AstraXFile file) {
    logger.fine("Deleting file... ");
    boolean deleted = blueprintLoader.getFileHandler().deleteFile(file);

    if (deleted) {
      editorComponent.logAndShowMessage(new Message(Message.MessageType.SUCCESS, "File Deleted!"));
    } else {
      editorComponent.logAndShowMessage(new Message(Message.MessageType.ALERT, "Could not delete file!"));
    }

    fileDialog.setOriginFolder("userdata/spacecraft");
  }

  public void onBack() {
    logger.fine("On Back... ");
    fileDialogModal.hide();
  }

}
