/*
 * Shows one page of a folder's files in a fixed set of reusable label rows under a header, with a
 * paginator below. setOriginFolder reads the listing through the app's FileHandler, configures the
 * paginator, and fills the rows for the current page; a page change refills them the same way.
 * Clicking a row toggles it. selectedRow is the single selection shared by all rows. Every
 * selection change fires a ChangeEvent on the list itself, which FileDialog listens to. The filter
 * must be set before setOriginFolder, because it is only read there.
 */
package com.ixvibex.astrax.ui.files;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.io.AstraXFiles;
import com.ixvibex.astrax.io.FileHandler;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.ReactiveColor;
import com.ixvibex.astrax.ui.commons.panels.AbstractPanel;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;
import com.ixvibex.astrax.ui.commons.widgets.DefaultPaginator;
import com.ixvibex.astrax.ui.commons.widgets.Paginator;
import com.ixvibex.astrax.ui.commons.widgets.PaginatorComponent;
import com.ixvibex.astrax.util.DateFormats;
import com.ixvibex.astrax.util.StandardFormats;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileList extends AbstractPanel {

	private ComponentFactory componentFactory;
	/**
	 * Both the number of row widgets built and the page size passed to the paginator.
	 */
	private int rows = 7;
	/**
	 * Used only by the next setOriginFolder call; changing it does not reload the current listing.
	 */
	private String fileFilter = "*.json";
	private String originFolder = "";
	private Paginator paginator;
	private FileHandler fileHandler;
	/**
	 * The full listing for every page; it stays empty until setOriginFolder succeeds.
	 */
	private List<AstraXFiles.AstraXFile> files = new ArrayList<>();
	private List<Row> fileRows = new ArrayList<>();
	/**
	 * At most one row is selected; null means no selection.
	 */
	private Row selectedRow;
	private Label originFolderLabel;
	private SimplePanel fileContent;
	private PaginatorComponent paginatorComponent;

	/**
	 * A reusable display line; a null file marks an empty slot, whose clicks are ignored.
	 */
	private class Row {
		AstraXFiles.AstraXFile file;
		boolean isSelected = false;
		AstraXLabel nameLabel;
		AstraXLabel modifiedLabel;
		AstraXLabel fileSizeLabel;
		ClickListener clickListener;

		public Row(AstraXLabel nameLabel, AstraXLabel modifiedLabel, AstraXLabel fileSizeLabel) {
			this.nameLabel = nameLabel;
			this.modifiedLabel = modifiedLabel;
			this.fileSizeLabel = fileSizeLabel;

			// One listener is shared by the three labels, so clicking any cell toggles the whole
			// row. Clicking the selected row deselects it through deselectFile (retract sound and
			// change event); any other row plays the expand sound, is selected, and fires a change
			// event.
			this.clickListener = new ClickListener() {
				@Override public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if (file == null) return;

					if (FileList.Row.this.isSelected) {
						deselectFile();
					} else {
						FileList.this.componentFactory.playUISound("expand");
						select();
						// The event comes from the libGDX pool and is returned right after fire,
						// which delivers it to listeners before returning.
						ChangeListener.ChangeEvent changeEvent = Pools.obtain(ChangeListener.ChangeEvent.class);
						FileList.this.fire(changeEvent);
						Pools.free(changeEvent);
					}
				}
			};

			this.nameLabel.addListener(this.clickListener);
			this.modifiedLabel.addListener(this.clickListener);
			this.fileSizeLabel.addListener(this.clickListener);
		}

		public void update(String fileName, String modified, String fileSize) {
			this.nameLabel.setText(fileName);
			this.modifiedLabel.setText(modified);
			this.fileSizeLabel.setText(fileSize);
		}

		public void select() {
			// The previous row's highlight is cleared first, so only one row ever shows as
			// checked.
			if (selectedRow != null) selectedRow.deselect();
			this.isSelected = true;
			selectedRow = this;
			this.nameLabel.getBackground().setState(ReactiveColor.ReactiveState.CHECKED);
			this.modifiedLabel.getBackground().setState(ReactiveColor.ReactiveState.CHECKED);
			this.fileSizeLabel.getBackground().setState(ReactiveColor.ReactiveState.CHECKED);
		}

		/**
		 * Clears only this row's highlight; selectedRow still points here until deselectFile or a
		 * content update runs.
		 */
		public void deselect() {
			this.isSelected = false;
			this.nameLabel.getBackground().setState(ReactiveColor.ReactiveState.UP);
			this.modifiedLabel.getBackground().setState(ReactiveColor.ReactiveState.UP);
			this.fileSizeLabel.getBackground().setState(ReactiveColor.ReactiveState.UP);
		}
	}

	public FileList(ComponentFactory componentFactory, String style) {
		super(componentFactory, style, "tab-inner");

		pad(15);

		this.componentFactory = componentFactory;
		// The file reader comes from the application singleton, so that must exist before any
		// FileList is created.
		fileHandler = AstraXApp.astraX.getAstraXFiles();

		originFolderLabel = new Label("", this.panelStyle.labelStyle);
		originFolderLabel.setAlignment(Align.left, Align.left);

		fileContent = new SimplePanel(componentFactory, "list", "inset");
		AstraXLabel headerName = fileContent.addLabel("File Name", "file-header");
		fileContent.getCell(headerName).width(fileContent.getStyle().minLabelWidth * 2);
		fileContent.addLabel("Modified", "file-header");
		fileContent.addLabel("Size", "file-header");
		fileContent.row();
		// The rows are built once here and refilled for every page and folder; no rows are added
		// later.
		for (int i = 0; i < this.rows; i++) {
			Row row = new Row(
				fileContent.addLabel("", "file-large"),
				fileContent.addLabel(""),
				fileContent.addLabel("")
			);
			// The name column is twice the style's minimum label width, and each row is 32 high.
			fileContent.getCell(row.nameLabel).width((int) (fileContent.getStyle().minLabelWidth * 2)).height(32);
			fileContent.row();
			fileRows.add(row);
		}
		fileContent.pack();

		paginator = new DefaultPaginator();
		paginatorComponent = new PaginatorComponent(componentFactory);
		paginatorComponent.addListener(new ChangeListener() {
			@Override public void changed(ChangeEvent changeEvent, Actor actor) {
				updateToContent();
			}
		});
		paginatorComponent.setPaginator(paginator);

		super.construct();
		addValue(originFolderLabel, 2);
		row();
		addValue(fileContent, 2);
		row();
		addValue(paginatorComponent, 2);
		pack();
	}

	public void setOriginFolder(String originFolder) {
		// The field and label are updated before reading, so on an IOException they show the new
		// folder while the rows still list the previous one.
		this.originFolder = originFolder;
		originFolderLabel.setText(originFolder);

		try {
			files = fileHandler.readFilesInDirectory(originFolder, FileHandler.FileLocation.LOCAL, this.fileFilter);
			// Configured with the total entry count and the page size, then set again on the
			// component so it picks up the new count.
			paginator.configure(files.size(), rows);
			paginatorComponent.setPaginator(paginator);
			updateToContent();
		} catch (IOException e) {
			e.printStackTrace();
		}

		fileContent.pack();
	}

	private void updateToContent() {
		// Every row is blanked and unlinked first, so on the last page any rows past the final
		// file show nothing and ignore clicks.
		for (int i = 0; i < fileRows.size(); i++) {
			Row row = fileRows.get(i);
			row.file = null;
			row.update("", "", "");
		}

		// Pages are 1-based: page 2 with 7 rows starts at index 7.
		int startIndex = (paginator.getCurrentPage() - 1) * rows;
		int buttonIndex = 0;
		for (int i = startIndex; i < startIndex + files.size() && i < files.size() && buttonIndex < fileRows.size(); i++) {
			AstraXFiles.AstraXFile file = files.get(i);
			// Entries that are not regular files are skipped without using a row, so a page
			// reaches further into the list. For example, on page 2, if index 9 is a directory,
			// the rows show indices 7, 8 and 10 to 14.
			if (file.file.isFile()) {
				Row row = fileRows.get(buttonIndex);
				row.file = file;
				Date date = new Date(file.file.lastModified());
				row.update(file.file.getName(), DateFormats.FULL.format(date), StandardFormats.INTEGER.format(file.file.length()) + " bytes");
				buttonIndex++;
			}
		}

		fileContent.pack();

		// Removes the highlight and clears selectedRow, since rows are reused for other files.
		if (selectedRow != null) {
			selectedRow.deselect();
			selectedRow = null;
		}

		pack();
	}

	public String getOriginFolder() {
		return this.originFolder;
	}

	public void setFileFilter(String fileFilter) {
		this.fileFilter = fileFilter;
	}

	/**
	 * Always plays the retract sound and fires a change event, even when nothing was selected;
	 * FileDialog's listener uses this event to empty its name field on reset.
	 */
	public void deselectFile() {
		if (this.selectedRow != null) this.selectedRow.deselect();
		this.selectedRow = null;

		this.componentFactory.playUISound("retract");
		ChangeListener.ChangeEvent changeEvent = Pools.obtain(ChangeListener.ChangeEvent.class);
		fire(changeEvent);
		Pools.free(changeEvent);
	}

	@Override
	public void resetValues() {

	}

	public AstraXFiles.AstraXFile getSelectedFile() {
		// Because updateToContent clears the selection, a selection never survives a page change
		// or a folder reload.
		return this.selectedRow != null ? this.selectedRow.file : null;
	}

}
