package com.ixvibex.astrax.ui.commons.text;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.widgets.SelectBoxWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Picks one of a list of items with a left and a right arrow around the selected item's text;
 * the arrows wrap around. Nothing is selected until set or picked ("-" is shown), and adding items
 * never changes the selection. A change of the selection fires a ChangeEvent from this selector.
 */
public class TextSelector<T> extends Table {

    private static final String NONE_TEXT = "-";

    private List<SelectBoxWrapper<T>> items = new ArrayList<>();
    /**
     * -1 means nothing is selected; any other value is a valid index into items. Replacing or
     * clearing the items resets it, and addItem only appends, so existing indices stay valid.
     */
    private int selectedIndex = -1;

    private Label label;
    private Cell<Label> labelCell;

    public TextSelector(ComponentFactory componentFactory) {
        super(componentFactory.getSkin());

        Button previousButton = new Button(componentFactory.getSkin(), "arrow-left-no-checked");
        previousButton.addListener(componentFactory.getButtonSoundListener("default"));
        previousButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // With no items the arrows do nothing.
                if (items.isEmpty()) return;
                // Going left from the first item or from no selection wraps to the last item: with
                // 3 items, 0 goes to 2.
                setSelectedIndex(selectedIndex <= 0 ? items.size() - 1 : selectedIndex - 1, true);
            }
        });

        Button nextButton = new Button(componentFactory.getSkin(), "arrow-right-no-checked");
        nextButton.addListener(componentFactory.getButtonSoundListener("default"));
        nextButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (items.isEmpty()) return;
                // Going right from no selection (-1) gives 0, and from the last item wraps to 0:
                // with 3 items, 2 goes to 0.
                setSelectedIndex((selectedIndex + 1) % items.size(), true);
            }
        });

        label = new Label(NONE_TEXT, componentFactory.getSkin(), "default-no-bg");
        label.setAlignment(Align.center);

        add(previousButton);
        labelCell = add(label).expandX().fillX();
        add(nextButton);
        updateLabel();
    }

    public void addItem(SelectBoxWrapper<T> item) {
        items.add(item);
        updateLabel();
    }

    /**
     * Replaces all items and drops the selection, without firing an event.
     */
    public void setItems(List<SelectBoxWrapper<T>> newItems) {
        items.clear();
        items.addAll(newItems);
        selectedIndex = -1;
        updateLabel();
    }

    /**
     * Removes all items and drops the selection, without firing an event.
     */
    public void clearItems() {
        items.clear();
        selectedIndex = -1;
        updateLabel();
    }

    /**
     * The payload of the selected item, or null if nothing is selected.
     */
    public T getSelectedObject() {
        return selectedIndex >= 0 ? items.get(selectedIndex).getPayload() : null;
    }

    /**
     * Selects the first item whose payload equals the object, or nothing if there is none, and
     * fires a ChangeEvent (if fireEvent) if that changed the selection.
     */
    public void setSelected(T object, boolean fireEvent) {
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            // Objects.equals lets a null object match an item whose payload is null.
            if (Objects.equals(items.get(i).getPayload(), object)) {
                index = i;
                break;
            }
        }
        setSelectedIndex(index, fireEvent);
    }

    /**
     * An index outside the items selects nothing.
     */
    public void setSelectedIndex(int index, boolean fireEvent) {
        // Out-of-range indices mean "nothing selected" rather than throwing.
        if (index < 0 || index >= items.size()) index = -1;
        // Selecting what is already selected updates nothing and fires no event.
        if (index == selectedIndex) return;

        selectedIndex = index;
        updateLabel();

        if (fireEvent) {
            ChangeListener.ChangeEvent changeEvent = Pools.obtain(ChangeListener.ChangeEvent.class);
            // The pooled event is freed once fire returns, so listeners must not keep a reference
            // to it.
            fire(changeEvent);
            Pools.free(changeEvent);
        }
    }

    /**
     * Drops the selection and fires a ChangeEvent if something was selected.
     */
    public void deselect() {
        setSelectedIndex(-1, true);
    }

    /**
     * Space between the text and each arrow.
     */
    public void setTextSpace(float space) {
        labelCell.padLeft(space).padRight(space);
        // The parent has to lay out again, because the padding changes this table's preferred
        // width.
        invalidateHierarchy();
    }

    public void setTextMinWidth(int minWidth) {
        labelCell.minWidth(minWidth);
        invalidateHierarchy();
    }

    private void updateLabel() {
        // The shown text is the item's toString().
        label.setText(selectedIndex >= 0 ? items.get(selectedIndex).toString() : NONE_TEXT);
    }
}
