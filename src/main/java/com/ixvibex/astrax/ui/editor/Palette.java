package com.ixvibex.astrax.ui.editor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Pools;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.BaseButton;
import com.ixvibex.astrax.ui.commons.buttons.ButtonGroup;
import com.ixvibex.astrax.ui.commons.widgets.DefaultPaginator;
import com.ixvibex.astrax.ui.commons.widgets.Paginator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A paged grid of buttons showing a list of items. A fixed number of buttons (the icon count) is
 * made once by fillWithButtons; updateToContent binds the items of the current page to them through
 * the ButtonUpdater and resets the buttons left over. Clicking a button that shows an item tells
 * the PaletteListener and fires a ChangeEvent from the palette.
 *
 * @param <B> the button type made by the ButtonUpdater
 * @param <I> the item type
 */
public class Palette<B extends BaseButton, I> extends Table implements Paginator {

    /**
     * Makes the buttons of a palette and binds items to them. Buttons are reused between pages, so
     * resetButton must clear everything updateButton set.
     */
    public interface ButtonUpdater<B, I> {
        B createButton(ComponentFactory componentFactory, String buttonStyle);

        void updateButton(B button, I item);

        void resetButton(B button);
    }

    /**
     * Told about the item of every clicked button. The item is null when the click unchecked the
     * selected button, or when the selected item left the palette.
     */
    public interface PaletteListener<I> {
        void onSelectedChanged(I selected);
    }

    protected ComponentFactory componentFactory;
    protected ButtonUpdater<B, I> buttonUpdater;
    protected PaletteListener<I> listener;
    protected ButtonGroup<B> buttonGroup;

    protected List<B> buttons = new ArrayList<>();
    protected List<I> items = new ArrayList<>();
    /** Icons handed in with addItem, by item; subclasses' button updaters may show them. */
    protected Map<I, TextureRegion> icons = new HashMap<>();

    protected I selected;

    /**
     * Also the page size: every page shows at most this many items.
     */
    protected int iconCount = 10;
    /** Buttons per row; 0 puts all buttons of a page in one row. */
    protected int columns = 0;
    /** Edge length of each button cell; 0 leaves the button at its own size. */
    protected int prefIconSize = 0;

    /**
     * Pages are counted from 1; see getPageOffset.
     */
    private DefaultPaginator paginator = new DefaultPaginator();

    public Palette(ComponentFactory componentFactory) {
        this.componentFactory = componentFactory;
        this.buttonGroup = new ButtonGroup<>();
    }

    public void setButtonProducer(ButtonUpdater<B, I> buttonUpdater) {
        this.buttonUpdater = buttonUpdater;
    }

    public void setListener(PaletteListener<I> listener) {
        this.listener = listener;
    }

    /**
     * Replaces the old buttons by iconCount new ones from the button updater and lays them out.
     * The style is handed to the updater as is and may be null.
     */
    public void fillWithButtons(String buttonStyle) {
        // The old buttons are taken out of the table and the group, so none of them reacts any
        // more.
        for (B button : buttons) {
            button.remove();
        }
        buttons.clear();
        if (buttonGroup != null) {
            buttonGroup.clear();
        }

        for (int i = 0; i < iconCount; i++) {
            final B button = buttonUpdater.createButton(componentFactory, buttonStyle);
            // Each button keeps its slot. The item it shows is pageOffset + slot, so the same
            // button stands for another item on every page.
            final int slot = i;
            button.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // A child of the button (e.g. a delete button) that stopped the event handled
                    // the click itself.
                    if (event.isStopped() || button.isDisabled()) {
                        return;
                    }
                    onButtonClicked(slot, button);
                }
            });
            // A new button shows nothing until updateToContent binds an item to it.
            buttonUpdater.resetButton(button);
            if (buttonGroup != null) {
                buttonGroup.add(button);
            }
            buttons.add(button);
        }

        construct();
        updateToContent();
    }

    /**
     * Lays the buttons out in rows of the configured column count.
     */
    public void construct() {
        // Only the table is emptied; the button list stays, so the same buttons are laid out
        // again.
        clearChildren();
        int i = 0;
        for (B button : buttons) {
            if (prefIconSize > 0) {
                add(button).size(prefIconSize);
            } else {
                add(button);
            }
            i++;
            // For example, 10 buttons and 4 columns give rows of 4, 4 and 2.
            if (columns > 0 && i % columns == 0) {
                row();
            }
        }
        invalidateHierarchy();
    }

    /**
     * Binds the items of the current page to the buttons and resets the buttons without an item.
     * A selection whose item is no longer in the palette is dropped and reported as null.
     */
    public void updateToContent() {
        paginator.configure(items.size(), iconCount);

        if (selected != null && !items.contains(selected)) {
            selected = null;
            notifyListener(null);
        }

        // The buttons are reused for every page, so the check marks are set again from the
        // selection, quietly. Without a group the button updater decides what is checked.
        if (buttonGroup != null) {
            for (B button : buttons) {
                button.setChecked(false, false);
            }
        }
        // For example, on page 3 with 10 per page the offset is 20, and the buttons show items 20
        // to 29.
        int offset = getPageOffset();
        for (int i = 0; i < buttons.size(); i++) {
            B button = buttons.get(i);
            int index = offset + i;
            if (index < items.size()) {
                I item = items.get(index);
                buttonUpdater.updateButton(button, item);
                // The selection is matched by identity, so an equal but distinct item is not
                // checked.
                if (buttonGroup != null && item == selected) {
                    button.setChecked(true, false);
                }
            } else {
                buttonUpdater.resetButton(button);
            }
        }
    }

    /**
     * Refreshes the button of one item if it is on the current page.
     */
    public void updateButton(I item) {
        // For example, item 13 on page 2 with 10 per page is in slot 3. An item not in the list
        // gives index -1, so its slot is negative and skipped.
        int slot = items.indexOf(item) - getPageOffset();
        if (slot >= 0 && slot < buttons.size()) {
            buttonUpdater.updateButton(buttons.get(slot), item);
        }
    }

    protected void onButtonClicked(int slot, B button) {
        int index = getPageOffset() + slot;
        // The empty buttons on the last page ignore clicks.
        if (index >= items.size()) {
            return;
        }
        I item = items.get(index);

        if (buttonGroup == null) {
            // Without a group each button stands on its own: every click reports its item and
            // selects nothing.
            notifyListener(item);
        } else if (button.isChecked()) {
            selected = item;
            notifyListener(item);
        } else if (item == selected) {
            selected = null;
            notifyListener(null);
        } else {
            // Buttons that can't be checked still report what they show.
            notifyListener(item);
        }

        // The event is pooled and freed right after firing, so listeners must not keep it.
        ChangeListener.ChangeEvent changeEvent = Pools.obtain(ChangeListener.ChangeEvent.class);
        fire(changeEvent);
        Pools.free(changeEvent);
    }

    private void notifyListener(I item) {
        if (listener != null) {
            listener.onSelectedChanged(item);
        }
    }

    private int getPageOffset() {
        // For example, page 1 gives offset 0 and page 2 gives iconCount.
        return (paginator.getCurrentPage() - 1) * iconCount;
    }

    /* Items */

    public void addItem(I item) {
        // The buttons show new items only after the next updateToContent.
        items.add(item);
    }

    /**
     * Adds the item together with an icon; the icon may be null.
     */
    public void addItem(I item, TextureRegion icon) {
        items.add(item);
        if (icon != null) {
            icons.put(item, icon);
        }
    }

    public void addItems(List<I> newItems) {
        items.addAll(newItems);
    }

    /**
     * Replaces all items, keeping their order, and shows them.
     */
    public void setItems(Collection<I> newItems) {
        items.clear();
        items.addAll(newItems);
        updateToContent();
    }

    public void removeItem(I item) {
        items.remove(item);
        // A removed selected item stays selected until the next updateToContent drops it and
        // reports null.
        icons.remove(item);
    }

    /**
     * Empties the item list; the buttons change on the next updateToContent.
     */
    public void clearItems() {
        items.clear();
        icons.clear();
    }

    public List<I> getContent() {
        // This is the live list; changes to it show after updateToContent, and icons are not
        // touched.
        return items;
    }

    /* Selection */

    public I getSelected() {
        return selected;
    }

    /**
     * Selects the item and turns to its page, without telling the listener.
     */
    public void setSelected(I item) {
        int index = items.indexOf(item);
        if (index < 0) {
            return;
        }
        selected = item;
        // Configured first, so the page count covers the item's page.
        paginator.configure(items.size(), iconCount);
        // For example, index 23 with 10 per page is on page 3.
        paginator.setCurrentPage(index / iconCount + 1);
        updateToContent();
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            setSelected(items.get(index));
        }
    }

    /**
     * Drops the selection and unchecks all buttons, without telling the listener.
     */
    public void deselect() {
        selected = null;
        for (B button : buttons) {
            // The buttons keep their items; only the check marks go.
            button.setChecked(false, false);
        }
    }

    /* Buttons */

    public List<B> getButtons() {
        return buttons;
    }

    public ButtonGroup<B> getButtonGroup() {
        return buttonGroup;
    }

    /**
     * A null group lets every button be checked on its own; set it before fillWithButtons.
     */
    public void setButtonGroup(ButtonGroup<B> buttonGroup) {
        this.buttonGroup = buttonGroup;
    }

    public int getIconCount() {
        return iconCount;
    }

    /**
     * Number of buttons per page; set it before fillWithButtons.
     */
    public void setIconCount(int iconCount) {
        // At least 1, so the page arithmetic never divides by zero.
        this.iconCount = Math.max(1, iconCount);
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
        // Relaid out at once.
        construct();
    }

    public void setPrefIconSize(int prefIconSize) {
        this.prefIconSize = prefIconSize;
        construct();
    }

    /* Paginator */

    @Override
    public int getMaxPages() {
        // Configured from the items first, so the count is right even before updateToContent ran.
        paginator.configure(items.size(), iconCount);
        return paginator.getMaxPages();
    }

    /**
     * The page count follows the items again on the next updateToContent.
     */
    @Override
    public void setMaxPages(int maxPages) {
        paginator.setMaxPages(maxPages);
    }

    /**
     * Pages are counted from the items, so this takes the item count and page size like
     * DefaultPaginator does.
     */
    @Override
    public void configure(int size, int maxItemsPerPage) {
        paginator.configure(size, maxItemsPerPage);
    }

    @Override
    public void nextPage() {
        paginator.nextPage();
        updateToContent();
    }

    @Override
    public void previousPage() {
        paginator.previousPage();
        updateToContent();
    }

    @Override
    public int getCurrentPage() {
        return paginator.getCurrentPage();
    }

    @Override
    public void setCurrentPage(int currentPage) {
        // The page count is brought up to date with the items before the page is set.
        paginator.configure(items.size(), iconCount);
        paginator.setCurrentPage(currentPage);
        updateToContent();
    }
}
