/*
 * Shows a scrollable window over a list of wrapped elements, using a fixed set of label rows built
 * once in the constructor. setElements stores the list and sets the scrollbar range. Each
 * scrollbar change calls updateToContent, which clears every row and copies elements into the rows
 * starting at the scrollbar offset. Clicking a filled row toggles it as the single selection held
 * in selectedRow, and fires a ChangeEvent on the list. Marking recolors visible rows whose payload
 * equals a given element.
 */
package com.ixvibex.astrax.ui.commons.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.Scrollbar;
import com.ixvibex.astrax.ui.commons.buttons.ReactiveColor;
import com.ixvibex.astrax.ui.commons.panels.AbstractPanel;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A basic component that makes it easy to show a scrollable list of elements
 */
public class ListComponent<E> extends AbstractPanel
{
	private ComponentFactory componentFactory;
	private int rows = -1;
	private List<SelectBoxWrapper<E>> elements = new ArrayList<>();
	/**
	 * Fixed pool of visible rows, reused for whichever elements are scrolled into view.
	 */
	private List<Row> elementRows = new ArrayList<>();
	/**
	 * The one selected row, or null; Row.select and deselectRow keep it in step with each row's
	 * isSelected flag.
	 */
	private Row selectedRow;
	private SimplePanel content;
	private Scrollbar scrollbar;

	/**
	 * One visible label slot; element is the payload of the wrapper shown in it, or null when the
	 * slot is empty.
	 */
	private class Row
	{
		AstraXLabel nameLabel;
		ClickListener clickListener;
		E element;
		boolean isSelected = false;
		boolean marked = false;

		public Row(AstraXLabel name)
		{
			nameLabel = name;
			clickListener = new ClickListener()
			{
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					super.clicked(event, x, y);
					// Empty slots past the end of the list ignore clicks.
					if (element == null)
					{
						return;
					}
					if (isSelected)
					{
                        // we already have this as selectedRow
                        deselectRow();
                        componentFactory.playUISound("retract");
					}
					else
					{
						componentFactory.playUISound("expand");
						select();

						// Fire event
						ChangeListener.ChangeEvent changeEvent = Pools.obtain(ChangeListener.ChangeEvent.class);
						// The pooled event is fired on the list itself, so listeners on the
						// ListComponent see the new selection; the deselect branch gets its event
						// from deselectRow.
						ListComponent.this.fire(changeEvent);
						Pools.free(changeEvent);
					}
				}
			};
			nameLabel.addListener(clickListener);
		}

		public void update(String name)
		{
			nameLabel.setText(name);
		}

		/**
		 * Clears the previous selection first so at most one row is highlighted; text turns
		 * tertiary-bright when marked and white otherwise.
		 */
		public void select()
		{
			if (selectedRow != null)
			{
				selectedRow.deselect();
			}
			isSelected = true;
			selectedRow = this;
			nameLabel.getBackground().setState(ReactiveColor.ReactiveState.CHECKED);
			if (marked)
				nameLabel.setColor(componentFactory.getSkin().getColor("tertiary-bright"));
			else
				nameLabel.setColor(componentFactory.getSkin().getColor("white"));
		}

		/**
		 * Leaves selectedRow alone, since select and deselectRow set that field; text turns
		 * secondary-bright when marked and disabled otherwise.
		 */
		public void deselect()
		{
			isSelected = false;
			nameLabel.getBackground().setState(ReactiveColor.ReactiveState.UP);
			if (marked)
				nameLabel.setColor(componentFactory.getSkin().getColor("secondary-bright"));
			else
				nameLabel.setColor(componentFactory.getSkin().getColor("disabled"));

		}

		public void mark()
		{
			marked = true;
			if (isSelected)
				nameLabel.setColor(componentFactory.getSkin().getColor("tertiary-bright"));
			else
				nameLabel.setColor(componentFactory.getSkin().getColor("secondary-bright"));
		}

		public void unmark()
		{
			marked = false;
			if (isSelected)
				nameLabel.setColor(componentFactory.getSkin().getColor("white"));
			else
				nameLabel.setColor(componentFactory.getSkin().getColor("disabled"));
		}
	}

	/**
	 * Builds every row up front with empty text; the scrollbar starts at offset 0 and max 0 until
	 * setElements gives it a range.
	 */
	public ListComponent(ComponentFactory componentFactory, int rows)
	{
		super(componentFactory, "list");
		this.rows = rows;
		pad(10);

		scrollbar = new Scrollbar(componentFactory, "default");
		scrollbar.setDirection(0, 1);
		scrollbar.setOffset(0);
		scrollbar.setMax(0);

		scrollbar.addListener(new ChangeListener()
		{
			@Override
			public void changed(ChangeEvent changeEvent, Actor actor)
			{
				updateToContent();
			}
		});

		this.componentFactory = componentFactory;

		content = new SimplePanel(componentFactory, "list", null);
		for (int i = 0; i < this.rows; i++)
		{
			AstraXLabel name = content.addLabel("", "file-large");
			content.getCell(name).minHeight(32).expand();
			Row row = new Row(name);
			content.row();
			elementRows.add(row);
		}

		content.align(Align.center);
		content.pack();
		// The scrollbar takes the packed content height and the fixed 28-wide cell added below.
		scrollbar.setSize(28, content.getHeight());

		super.construct();

		add(content).expandY().fill();
		add(scrollbar).top().expandY().fill().minWidth(28).maxWidth(28);

		pack();
	}

	public ListComponent(ComponentFactory componentFactory)
	{
		this(componentFactory, 7);
	}

	/**
	 * Selection is dropped first because the rows will hold different payloads. Max is size - 1,
	 * for example 9 for 10 elements and -1 for an empty list.
	 */
	public void setElements(List<SelectBoxWrapper<E>> elements)
	{
		deselectRow();
		scrollbar.setMax(elements.size() - 1);
		this.elements = elements;
		updateToContent();
		content.pack();
		scrollbar.setSize(28, content.getHeight());
		scrollbar.pack();
	}

	/**
	 * With 7 rows and 10 elements, offset 3 fills rows 0-6 with elements 3-9. Offset 5 fills rows
	 * 0-4 with elements 5-9 and leaves rows 5 and 6 blank with a null element.
	 */
	private void updateToContent()
	{
		for (int i = 0; i < elementRows.size(); i++)
		{
			Row row = elementRows.get(i);
			row.element = null;
			row.update("");
			// Only the color is reset; each row's marked flag is kept.
			row.nameLabel.setColor(componentFactory.getSkin().getColor("disabled"));
		}
		int startIndex = scrollbar.getOffset();
		for (int i = startIndex, buttonIndex = 0; i < startIndex + elements.size() && i < elements.size(); buttonIndex
				++, i++)
		{
			// Stops once every visible row is filled and more elements remain past the window.
			if (buttonIndex >= elementRows.size())
			{
				break;
			}
			SelectBoxWrapper<E> wrapper = elements.get(i);
			Row row = elementRows.get(buttonIndex);
			row.element = wrapper.getPayload();
			row.update(wrapper.toString());
		}
		content.pack();
		// Row objects are reused across scrolling, so a selected row would otherwise highlight
		// whatever element now sits in it; the selection is cleared.
		if (selectedRow != null)
		{
			deselectRow();
		}
		content.pack();
		pack();
		scrollbar.setSize(28, getHeight());
		scrollbar.pack();
	}

	/**
	 * Fires a ChangeEvent even when nothing was selected, so every setElements call notifies
	 * listeners.
	 */
	public void deselectRow()
	{
		if (selectedRow != null)
		{
			selectedRow.deselect();
		}
		selectedRow = null;

		// Fire event
		ChangeListener.ChangeEvent changeEvent = Pools.obtain(ChangeListener.ChangeEvent.class);
		fire(changeEvent);
		Pools.free(changeEvent);

	}

	@Override
	public void resetValues()
	{
	}

	/**
	 * Recolors each visible row by its selection state alone.
	 */
	public void unmarkAll()
	{
		for (Row row : elementRows)
		{
			row.unmark();
		}
	}

	/**
	 * Compares with Objects.equals against visible rows only, so an element scrolled out of view
	 * is not marked; passing null matches every empty row.
	 */
	public void markElement(E element)
	{
		for (Row row : elementRows)
		{
			if (Objects.equals(row.element, element))
			{
				row.mark();
			}
		}
	}

	public void unmarkElement(E element)
	{
		for (Row row : elementRows)
		{
			if (Objects.equals(row.element, element))
			{
				row.unmark();
			}
		}
	}

	/**
	 * Null when no row is selected.
	 */
	public E getSelectedElement()
	{
		return selectedRow != null ? selectedRow.element : null;
	}
}
