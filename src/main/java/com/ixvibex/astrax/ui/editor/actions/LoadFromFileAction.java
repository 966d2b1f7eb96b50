/*
 * Runnable that puts the shared file dialog form into mode 1, the mode EditorLandingPage also
 * gives its load dialog, then sets a load header and raises the modal before showing it.
 */
package com.ixvibex.astrax.ui.editor.actions;

import com.ixvibex.astrax.ui.commons.widgets.Modal;
import com.ixvibex.astrax.ui.files.FileDialogForm;

public class LoadFromFileAction implements Runnable {

  private FileDialogForm fileDialog;
  private Modal<FileDialogForm> fileDialogModal;

  public LoadFromFileAction(FileDialogForm fileDialog, Modal<FileDialogForm> fileDialogModal) {
    this.fileDialog = fileDialog;
    this.fileDialogModal = fileDialogModal;
  }

  @Override
  public void run() {
    fileDialog.setMode(1);
    fileDialogModal.setHeaderText("Load File");
    fileDialogModal.toFront();
    fileDialogModal.show();
  }
}
