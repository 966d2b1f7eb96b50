/*
 * Runnable that puts the shared file dialog form into mode 0, the mode paired here with the save
 * header, and brings its modal to the front before showing it.
 */
package com.ixvibex.astrax.ui.editor.actions;

import com.ixvibex.astrax.ui.commons.widgets.Modal;
import com.ixvibex.astrax.ui.files.FileDialogForm;

public class SaveToFileAction implements Runnable {

  private FileDialogForm fileDialog;
  private Modal<FileDialogForm> fileDialogModal;

  public SaveToFileAction(FileDialogForm fileDialog, Modal<FileDialogForm> fileDialogModal) {
    this.fileDialog = fileDialog;
    this.fileDialogModal = fileDialogModal;
  }
  @Override
  public void run() {
    fileDialog.setMode(0);
    fileDialogModal.setHeaderText("Save File");
    fileDialogModal.toFront();
    fileDialogModal.show();
  }
}
