/*
 * Lets the user manage a repository through a list with save and load buttons above it and edit,
 * add and delete buttons below it. The repository and the producer are set after construction. The
 * producer creates new elements, saves, and receives the element to edit. Add and delete change
 * the repository and then rebuild the list from its full contents. The save, add and edit handlers
 * call the producer, so setProducer must come before any of those clicks.
 */
package com.ixvibex.astrax.ui.commons.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ixvibex.astrax.app.repository.GenericRepository;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;

import java.util.ArrayList;
import java.util.List;

public class RepositoryCRUDComponent<R extends GenericRepository<W>,W> extends SimplePanel {

	private R repository;

	/**
	 * Callbacks supplied by the owner of this component. It creates a new element, performs the
	 * save-as action, and is handed the selected element when edit is pressed.
	 */
	public interface RepositoryProducer<W> {

		public W create();

		public void saveAs();

		public void onEdit(W element);

	}

	private AstraXButton saveButton, loadButton, editButton,
			addButton, deleteButton;

	private ListComponent<W> list;

	private RepositoryProducer<W> producer;

	public RepositoryCRUDComponent(ComponentFactory componentFactory) {
		super(componentFactory);

		saveButton = new AstraXButton(componentFactory, "icon_inline_save",
				"primary-no-check");
		saveButton.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				
				producer.saveAs();
				
			}
			
		});
		saveButton.addListener(componentFactory
				.getToolTip("Saves the whole repository."));

		loadButton = new AstraXButton(componentFactory, "icon_inline_folder",
				"primary-no-check");
		loadButton.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
			
		
			}
			
		});
		
		loadButton.addListener(componentFactory.getToolTip("Loads a whole repository."));

		addButton = new AstraXButton(componentFactory, "icon_inline_plus",
				"control-green");
		addButton.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {

				// Each new element is stored under the key "new". The list is then rebuilt so it
				// reflects the repository.
				repository.add("new",producer.create());
				updateEntries();

			}

		});
		
		addButton.addListener(componentFactory
				.getToolTip("Adds an item to the repository."));

		editButton = new AstraXButton(componentFactory, "icon_inline_edit",
				"primary-no-check");
		editButton.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {

				// The selection is passed on unchanged, without the null check that delete
				// performs.
				producer.onEdit(list.getSelectedElement());

			}

		});
		editButton.addListener(componentFactory
				.getToolTip("Edits the selected item."));

		deleteButton = new AstraXButton(componentFactory, "icon_inline_trash",
				"control-red");
		deleteButton.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {

				// Delete acts only when something is selected. It removes the entry keyed by the
				// element's toString, which is the same text the list shows as its label.
				if (getSelected() != null) {
					
					repository.remove(getSelected().toString());
					updateEntries();

				}

			}

		});
		deleteButton.addListener(componentFactory
				.getToolTip("Deletes the selected item."));

		list = new ListComponent<W>(componentFactory);
		
		HorizontalGroup topButtonGroup = new HorizontalGroup();
		topButtonGroup.space(10);
		topButtonGroup.addActor(saveButton);
		topButtonGroup.addActor(loadButton);
		
		HorizontalGroup bottomButtonGroup = new HorizontalGroup();
		bottomButtonGroup.space(10);
		bottomButtonGroup.addActor(editButton);
		bottomButtonGroup.addActor(addButton);
		bottomButtonGroup.addActor(deleteButton);
		
		// Stacks three rows: the save and load buttons, the list, then the edit, add and delete
		// buttons.
		addValue(topButtonGroup, 1);
		row();
		addValue(list, 1);
		row();
		addValue(bottomButtonGroup, 1);
		
		pack();

	}

	public W getSelected() {
		return list.getSelectedElement();
	}

	/**
	 * Fills the list right away, so the repository passed in must not be null.
	 */
	public void setRepository(R repository) {
		this.repository = repository;
		updateEntries();
	}

	public void setProducer(RepositoryProducer<W> producer) {
		this.producer = producer;
	}

	/**
	 * Wraps each element from all() with its toString as the label and replaces the list contents.
	 * It then packs so the panel resizes to fit the new entries.
	 */
	private void updateEntries() {

		List<W> objects = repository.all();
		List<SelectBoxWrapper<W>> wrappers = new ArrayList<SelectBoxWrapper<W>>();

		for (W object : objects) {
			wrappers.add(new SelectBoxWrapper<W>(object.toString(), object));
		}

		list.setElements(wrappers);
		pack();

	}
	
}
