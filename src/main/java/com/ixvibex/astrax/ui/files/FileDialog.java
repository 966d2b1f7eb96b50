/*
 * Form that pairs a FileList with a file-name text field. Selecting a row copies that file's name
 * into the field, and clearing the selection empties it. The mode decides whether the field is
 * editable (save) or read-only (load) and which check validateForm applies. The dialog starts in
 * load mode. Both reset methods go through FileList.deselectFile, whose change event also empties
 * the name field.
 */
package com.ixvibex.astrax.ui.files;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvibex.astrax.io.AstraXFiles;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.forms.AbstractForm;
import com.ixvibex.astrax.ui.commons.forms.Form;
import com.ixvibex.astrax.ui.commons.forms.ValidationResult;

public class FileDialog extends AbstractForm {

	public final static int MODE_SAVE = 0;
	public final static int MODE_LOAD = 1;
	public final static String EMPTY_SLOT = "Empty Slot";
	public final static String FILE_LOAD = "Load";
	public final static String FILE_SAVE = "Save";
	public final static String FILE_DELETE = "Delete";
	public final static String FILE_BACK = "Back";

	private int cells = 9;
	private int mode;
	private FileList fileList;
	private TextField fileNameValue;

	public FileDialog(ComponentFactory componentFactory, String backgroundStyle) {
		super(componentFactory, "list", backgroundStyle);

		pad(15);

		fileList = new FileList(componentFactory, "editor-bg");
		fileNameValue = new TextField("", componentFactory.getSkin());

		// Re-add the default input listener after the click listener so the click listener runs first
		fileNameValue.removeListener(fileNameValue.getDefaultInputListener());
		fileNameValue.addListener(new ClickListener() {
			@Override public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				event.setBubbles(false); // Keep the click from reaching the parents
			}
		});
		fileNameValue.addListener(fileNameValue.getDefaultInputListener());

		addValue(fileList, 2);
		row();
		addRow("File name:", fileNameValue, 1);
		row();

		fileList.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent changeEvent, Actor actor) {
				// Runs on every selection change from the list, including deselection. Only the
				// bare file name is copied, not the folder; in save mode the user can then edit
				// it.
				if (fileList.getSelectedFile() != null) fileNameValue.setText(fileList.getSelectedFile().file.getName());
				else fileNameValue.setText("");
			}
		});

		pack();

		// Runs after layout so the field starts read-only; load is the default mode.
		setMode(FileDialog.MODE_LOAD);
	}

	public String getFileName() {
		return fileNameValue.getText();
	}

	public FileList getFileList() {
		return fileList;
	}

	public int getMode() {
		return mode;
	}

	/**
	 * Only MODE_SAVE and MODE_LOAD change the field; any other value is stored but leaves the
	 * disabled state as it was, and validateForm then adds no check for it.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		switch (this.mode) {
			case MODE_SAVE:
				this.fileNameValue.setDisabled(false);
				break;
			case MODE_LOAD:
				this.fileNameValue.setDisabled(true);
				break;
		}
	}

	public void setFileFilter(String fileFilter) {
		this.fileList.setFileFilter(fileFilter);
	}

	public void setOriginFolder(String folder) {
		this.fileList.setOriginFolder(folder);
	}

	@Override
	public void resetForm() {
		this.fileList.deselectFile();
	}

	@Override
	public void resetValues() {
		this.fileList.deselectFile();
	}

	@Override
	public ValidationResult validateForm(ValidationResult validationResult) {
		if (mode == MODE_LOAD) {
			if (this.fileList.getSelectedFile() == null) {
				validationResult.status(Form.ValidationStatus.INVALID);
				validationResult.addMessage("Select a file!", null);
			}
		} else if (mode == MODE_SAVE) {
			if (this.fileNameValue.getText() == null || this.fileNameValue.getText().isEmpty()) {
				validationResult.status(Form.ValidationStatus.INVALID);
				validationResult.addMessage("Invalid file name!", null);
			}
		}

		return validationResult;
	}

	/**
	 * FileDialogForm calls these: onFileSaved receives the folder and the typed name as separate
	 * strings, and onFileLoad and onFileDelete receive the list's selected file.
	 */
	public interface FileDialogListener {
		void onFileLoad(AstraXFiles.AstraXFile file);
		void onFileSaved(String folder, String fileName);
		void onFileDelete(AstraXFiles.AstraXFile file);
		void onBack();
	}

}
