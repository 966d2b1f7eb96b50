/*
 * Handles the outcomes of the editor's file dialog: loading a blueprint into the editor, saving
 * the current grid, deleting a file and going back. Each handler reports its result to the user
 * through the editor component's message display, and load and save also point the editor's save
 * action at the file involved. The dialog modal is hidden only after a successful load or on back,
 * so it stays open after failed loads, saves and deletes.
 */
package com.ixvibex.astrax.ui.editor;

import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.app.DataPackFactory;
import com.ixvibex.astrax.game.Message;
import com.ixvibex.astrax.game.galaxy.SatelliteGrid;
import com.ixvibex.astrax.io.AstraXFiles;
import com.ixvibex.astrax.io.BlueprintLoader;
import com.ixvibex.astrax.ui.commons.widgets.Modal;
import com.ixvibex.astrax.ui.files.FileDialog;

import java.io.IOException;
import java.util.logging.Logger;

public class EditorFileDialogCallback {

    private Logger logger = Logger.getLogger(getClass().getCanonicalName());
    private BlueprintLoader blueprintLoader = new BlueprintLoader();
    private FileDialog fileDialog;
    private Modal<FileDialog> fileDialogModal;
    private EditorComponent editorComponent;

    public EditorFileDialogCallback(FileDialog fileDialog, Modal<FileDialog> fileDialogModal, EditorComponent editorComponent) {
        this.fileDialog = fileDialog;
        this.fileDialogModal = fileDialogModal;
        this.editorComponent = editorComponent;
    }


    public void onFileLoad(AstraXFiles.AstraXFile file) {
        logger.fine("Loading spacecraft into editor... ");

        try {
            SatelliteGrid loadedSpacecraft = blueprintLoader.load(file);
            // The save target is set from the file's path and name before the null check, so it is
            // updated even when loading yields no grid.
            editorComponent.saveAction.setToSave(loadedSpacecraft, file.path, file.file.getName());

            // A null result leaves the dialog open and shows an alert instead of passing nothing
            // to the editor.
            if (loadedSpacecraft == null) {
                editorComponent.logAndShowMessage(new Message(Message.MessageType.ALERT, "File could not be loaded"));
                return;
            }
            editorComponent.onLoadSpacecraft(loadedSpacecraft);


            fileDialogModal.hide();
            editorComponent.logAndShowMessage(new Message(Message.MessageType.SUCCESS, "Spacecraft loaded!"));

        } catch (IOException e) {
            e.printStackTrace();
            editorComponent.logAndShowMessage(new Message(Message.MessageType.ALERT, "An error occurred! Please check log"));
        }
    }

    public void onFileSaved(SatelliteGrid satelliteGrid, String basePath, String filename) {
        // The message returned by the loader is shown to the user whether saving worked or not.
        Message message = blueprintLoader.save(satelliteGrid, basePath, filename, false);

        editorComponent.logAndShowMessage(message);
        editorComponent.saveAction.setToSave(satelliteGrid, basePath, filename);
        // The dialog opens in the folder just saved to next time.
        fileDialog.setOriginFolder(basePath);

        logger.fine(message.getMessage());
    }

    public void onFileDelete(AstraXFiles.AstraXFile file) {

        logger.fine("Deleting file... ");

        DataPackFactory dataPackFactory = AstraXGame.astraX.getFactoryByClass(DataPackFactory.class);


        boolean deleted = dataPackFactory.getFileHandler().deleteFile(file);
        if (deleted) {
            editorComponent.logAndShowMessage(new Message(Message.MessageType.SUCCESS, "File Deleted!"));
        } else {
            editorComponent.logAndShowMessage(new Message(Message.MessageType.ALERT, "Could not delete file!"));
        }
        // The dialog is sent back to the fixed spacecraft folder whether or not the delete
        // succeeded.
        fileDialog.setOriginFolder("userdata/spacecraft");

    }


    public void onBack() {
        logger.fine("On Back... ");
        fileDialogModal.hide();
    }


}
