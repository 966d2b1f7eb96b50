/*
 * Wraps a FileDialog in a FormController with cancel, delete and submit buttons, and turns their
 * outcomes into FileDialogListener calls. Submit reports a save or a load depending on the
 * dialog's mode when it is pressed. Cancel reports onBack. Delete first asks for confirmation
 * through the app's dialog box, with this form as the dialog listener, and onProceed then reports
 * the deletion. setMode keeps the dialog's mode and the submit button's label in step.
 */
package com.ixvibex.astrax.ui.files;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.AstraXComponent;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.forms.AbstractForm;
import com.ixvibex.astrax.ui.commons.forms.DefaultFormListener;
import com.ixvibex.astrax.ui.commons.forms.FormController;
import com.ixvibex.astrax.ui.commons.widgets.dialog.DialogBox;

public class FileDialogForm extends AstraXComponent implements DialogBox.DialogBoxListener {

	private ComponentFactory factory;
	private FileDialog fileDialog;
	private AstraXTextButton submitButton;
	private FormController<FileDialog> formController;
	private FileDialog.FileDialogListener listener;

	public FileDialogForm(ComponentFactory componentFactory, String backgroundStyle) {
		super(componentFactory, backgroundStyle);

		pad(15);

		this.factory = componentFactory;
		this.fileDialog = new FileDialog(this.factory, null);

		formController = new FormController<FileDialog>(componentFactory);
		formController.setForm(this.fileDialog);
		formController.addListener(new DefaultFormListener() {
			@Override
			public void onFormSubmit(AbstractForm form) {
				// The mode is read when submit fires, not when the form was built, so a later
				// setMode changes which callback runs.
				super.onFormSubmit(form);
				switch (getMode()) {
					case FileDialog.MODE_SAVE:
						// The folder comes from the file list's current origin folder and the name
						// from the text field; they are passed separately and are not joined here.
						if (listener != null) listener.onFileSaved(fileDialog.getFileList().getOriginFolder(), fileDialog.getFileName());
						break;
					case FileDialog.MODE_LOAD:
						if (listener != null) listener.onFileLoad(fileDialog.getFileList().getSelectedFile());
						break;
				}
			}

			@Override
			public void onFormCancel(AbstractForm form) {
				super.onFormCancel(form);
				if (listener != null) listener.onBack();
			}

			@Override
			public void onFormAction(AbstractForm form, String buttonId) {
				// Every custom action is ignored when no row is selected, so the delete
				// confirmation never opens for nothing.
				if (fileDialog.getFileList().getSelectedFile() == null) return;

				switch (buttonId) {
					case "delete":
						AstraXApp.astraX.showDialogBox("Are you sure you want to delete '" + fileDialog.getFileList().getSelectedFile().file.getName() + "'?",  FileDialogForm.this);
						break;
				}
			}
		});
		// The label starts as the untranslated FILE_LOAD constant, which matches the dialog's
		// default load mode, until setMode replaces it with translated text.
		this.submitButton = formController.addSubmitButton(FileDialog.FILE_LOAD);
		AstraXTextButton cancelButton = formController.addBackButton(componentFactory.translate("dialog_cancel"));
		AstraXTextButton deleteButton = formController.addCustomButton(componentFactory.translate("form_delete"), "secondary", "delete");

		super.construct();
		// The dialog spans all three button columns, so the row below holds cancel, delete and
		// submit side by side.
		add(fileDialog).colspan(3);
		row();
		add(cancelButton).padLeft(20).minWidth(120);
		add(deleteButton).minWidth(120);
		add(submitButton).minWidth(120);
		pack();
	}

	public int getMode() {
		return this.fileDialog.getMode();
	}

	/**
	 * Delegates first and then reads the mode back; any mode other than save or load leaves the
	 * button label unchanged.
	 */
	public void setMode(int mode) {
		this.fileDialog.setMode(mode);
		switch (this.fileDialog.getMode()) {
			case FileDialog.MODE_SAVE:
				this.submitButton.setText(componentFactory.translate("form_save"));
				break;
			case FileDialog.MODE_LOAD:
				this.submitButton.setText(componentFactory.translate("form_load"));
				break;
		}
	}

	public void setOriginFolder(String originFolder) {
		this.fileDialog.setOriginFolder(originFolder);
	}

	public void setListener(FileDialog.FileDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void onProceed() {
		// Reads the selection when the confirmation is accepted, not when delete was pressed; if
		// no row is selected by then, the listener receives null.
		if (listener != null) listener.onFileDelete(fileDialog.getFileList().getSelectedFile());
	}

	@Override
	public void onCancel() {
	}

}
