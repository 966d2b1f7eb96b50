/*
 * Displays one MultiStackInventory as a fixed grid of item buttons, with the inventory's name, a
 * weight bar, a sort selector and action buttons. updateWith is the entry point: it detaches the
 * shared inventoryListener from the previous inventory, clears the grid and info panel, refills
 * the grid from the new inventory and attaches the listener. The listener then keeps the grid and
 * weight bar in step as stacks are added, changed or removed. Each filled button carries its Item
 * as user object, which the hover tooltip, the selection listener and the drop and discard actions
 * read back. Choosing a sort mode sorts the inventory itself and redisplays it through updateWith.
 */
package com.ixvibex.astrax.ui.game.inventory;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Tooltip;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.InventoryListener;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Item;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.ItemComparator;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.MultiStackInventory;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.TextButtonPalette;
import com.ixvibex.astrax.ui.commons.action.CustomAction;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.buttons.Button;
import com.ixvibex.astrax.ui.commons.buttons.StaticIcon;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;
import com.ixvibex.astrax.ui.commons.text.TextProgressbar;
import com.ixvibex.astrax.ui.commons.widgets.SelectBoxWrapper;
import com.ixvibex.astrax.ui.editor.Palette;
import com.ixvibex.astrax.util.StandardFormats;

import java.util.ArrayList;
import java.util.logging.Logger;

public class InventoryPanel extends SimplePanel {
    private Logger logger = Logger.getLogger(getClass().getCanonicalName());
    /**
     * These four keys are passed to componentFactory.translate to get the button and label texts.
     */
    private static String GAME_INVENTORY_DROP_ALL = "game_inventory_drop_all";
    private static String GAME_INVENTORY_DISCARD_ALL = "game_inventory_discard_all";
    private static String GAME_INVENTORY_MORE_INFO = "game_inventory_more_info";
    private static String GAME_INVENTORY_SORT_BY = "game_inventory_sort_by";

    /**
     * Grid of buttons, one per stack; empty slots have no user object.
     */
    protected TextButtonPalette<Item<Resource>> items;
    protected ItemInfoPanel itemInfoPanel;
    protected AstraXLabel nameValue;
    protected StaticIcon totalWeightIcon;
    protected TextProgressbar weightRatioBar;
    protected SelectBox<SelectBoxWrapper<ItemComparator.SortMode>> sortSelectBox;

    /**
     * The inventory currently shown, or null when none is; the inventoryListener is registered on
     * it.
     */
    protected MultiStackInventory<Resource> inventory;

    /**
     * One listener instance, reused for whichever inventory is displayed.
     */
    protected InventoryListener<Resource> inventoryListener;
    /**
     * Optional receiver for drop and discard; each action checks it for null before use.
     */
    protected InventoryPanelListener listener;

    private Tooltip<ItemInfoPanel> itemToolTip;
    private AstraXTextButton dropAllButton;
    private AstraXTextButton discardAllButton;
    private AstraXTextButton moreInfoButton;

    public interface InventoryPanelListener {
        void onItemsDropped(java.util.List<Item<Resource>> items);
        void onItemsDiscarded(java.util.List<Item<Resource>> items);
    }

    public InventoryPanel(final ComponentFactory componentFactory){
        super(componentFactory);

        // Sort by Select Box
        sortSelectBox = new SelectBox<>(componentFactory.getSkin());
        // One entry per SortMode constant, labelled with the constant's name.
        Array<SelectBoxWrapper<ItemComparator.SortMode>> sortByModes = new Array<>();
        for ( ItemComparator.SortMode mode : ItemComparator.SortMode.values() )
            sortByModes.add(new SelectBoxWrapper<ItemComparator.SortMode>(mode.name(), mode));
        sortSelectBox.setItems(sortByModes);

        // Re-sort the inventory whenever another sort mode is chosen.
        sortSelectBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Always passes ascending as false, so each mode sorts in the non-ascending
                // direction.
                onSortingModeChanged(sortSelectBox.getSelected().getPayload(), false);
            }
        });

        // Only the inventory currently shown holds this listener; updateWith moves it, so stale
        // inventories stop updating the grid. Each change also refreshes the weight bar.
        inventoryListener = new InventoryListener<Resource>() {
            @Override
            public void onStackAdded(Item<Resource> stack) {
                logger.fine("On stack added: " + stack );
                // A new stack gets a button with its icon from the skin, and the grid is relaid to
                // include it.
                items.addItem(stack, componentFactory.getSkin().getRegion(stack.getIcon()));
                items.updateToContent();
                // The bar shows weight as a fraction of capacity, as in updateWith: a weight of 30
                // with a maximum of 120 gives 0.25.
                weightRatioBar.setValue(inventory.getWeight() / inventory.getMaxWeight());
            }

            @Override
            public void onStackChanged(Item<Resource> stack) {
                logger.fine("On stack changed: " + stack );
                // Only the existing button is refreshed, so the grid layout is left as it is.
                items.updateButton(stack);
                weightRatioBar.setValue(inventory.getWeight() / inventory.getMaxWeight());
            }

            @Override
            public void onStackRemoved(Item<Resource> stack) {
                logger.fine("On stack removed: " + stack );
                // The removed stack is taken out of the palette, then the grid is relaid.
                items.removeItem(stack);
                items.updateToContent();
                weightRatioBar.setValue(inventory.getWeight() / inventory.getMaxWeight());
            }
        };

        items = new TextButtonPalette<>(componentFactory);
        // The producer makes the grid's buttons: createButton builds one, updateButton fills it
        // from an Item, and resetButton blanks it as an empty slot.
        items.setButtonProducer(new Palette.ButtonUpdater<AstraXTextButton, Item<Resource>>() {
            @Override
            public AstraXTextButton createButton(ComponentFactory componentFactory, String style) {
                AstraXTextButton button = new AstraXTextButton(componentFactory, style);
                // The amount text sits at the bottom left of the button.
                button.setTextAlign(Align.bottom | Align.left);

                return button;
            }

            @Override
            public void updateButton(AstraXTextButton button, Item<Resource> value) {
                // A filled button is enabled and keeps its Item as user object; the tooltip and
                // the drop and discard actions find the item through it.
                button.setDisabled(false);
                button.setUserObject(value);

                // The stack amount is shown with the FLOAT_COUNT format.
                button.setText(StandardFormats.FLOAT_COUNT.format(value.getAmount()));
                button.setInlineIcon(new TextureRegionDrawable(componentFactory.getSkin().getRegion(value.getIcon())));
            }

            @Override
            public void resetButton(AstraXTextButton button) {
                // Clearing the user object makes the slot count as empty: the tooltip skips it and
                // the drop and discard actions ignore it.
                button.setText("");
                button.setInlineIcon(null);
                button.setUserObject(null);
                button.setDisabled(true);
            }
        });
        // 32 slots in 8 columns give a grid of 4 rows.
        items.setColumns(8);
        items.setIconCount(32);
        // Anywhere from zero to five buttons may be checked at once.
        items.getButtonGroup().setMinCheckCount(0);
        items.getButtonGroup().setMaxCheckCount(5);
        items.construct();
        items.fillWithButtons("inventory");
        // A change of selection shows the newly selected item in the info panel; itemInfoPanel is
        // assigned further down, before any selection can occur.
        items.setListener(new Palette.PaletteListener<Item<Resource>>() {
            @Override
            public void onSelectedChanged(Item<Resource> newSelection) {
                itemInfoPanel.update(newSelection);
            }

        });

        // This panel is never added to the layout; it serves only as the tooltip's content.
        itemInfoPanel = new ItemInfoPanel(componentFactory, "inset");
        itemInfoPanel.align(Align.topLeft);

        // Before showing, enter refreshes the info panel from the hovered button's item, so one
        // tooltip serves every button.
        itemToolTip = new Tooltip<ItemInfoPanel>(itemInfoPanel){
            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {

                // Hovering an empty slot returns before super.enter, so no tooltip appears for it.
                if(event.getTarget() == null || event.getTarget().getUserObject() == null)
                    return;

                if(event.getTarget().getUserObject() instanceof Item) {
                    Item item = (Item) event.getTarget().getUserObject();
                    itemInfoPanel.update(item);
                }

                super.enter(event, x, y, pointer, fromActor);

            }
        };

        // The same tooltip is attached to each of the buttons fillWithButtons created.
        for ( AstraXTextButton button : items.getButtons() )
            button.addListener(itemToolTip);

        // Header row: the inventory name with a minimum width of 300, the weight bar with a
        // minimum of 150, then the weight icon.
        Table weightGroup = new Table();
        weightGroup.align(Align.left);
        nameValue = getHeader2("-");
        nameValue.setWidth(300);
        weightGroup.add(nameValue).minWidth(300).space(10);
        weightRatioBar = new TextProgressbar(componentFactory);
        weightRatioBar.setFormat(StandardFormats.WEIGHT);
        // The bar reads zero until an inventory is shown.
        weightRatioBar.setValue(0);
        weightGroup.add(weightRatioBar).minWidth(150);
        totalWeightIcon = new StaticIcon(componentFactory.getSkin(), "empty");
        totalWeightIcon.setInlineIcon("icon_inline_weight");
        weightGroup.add(totalWeightIcon);

        // Adds the sort by drop down box
        HorizontalGroup sortingActions = new HorizontalGroup();
        sortingActions.space(10);
        sortingActions.right();
        sortingActions.addActor(getLabel(componentFactory.translate(GAME_INVENTORY_SORT_BY)));
        sortingActions.addActor(sortSelectBox);

        HorizontalGroup inventoryActions = new HorizontalGroup();
        inventoryActions.space(10);

        dropAllButton = new AstraXTextButton(componentFactory, "secondary-compact");
        dropAllButton.setText(componentFactory.translate(GAME_INVENTORY_DROP_ALL));
        dropAllButton.setCanCheck(false);
        // The alert is shown first; then, if a listener is set, the items of all filled slots are
        // collected and passed to it as one list.
        dropAllButton.setButtonAction(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                AstraXApp.astraX.showInfoAlert("Feature not supported yet!");
                if ( listener == null )
                    return;

                java.util.List<Item<Resource>> allItems = new ArrayList<>();

                // The group yields Button values; each is cast to Actor to read its user object.
                for( Button button : items.getButtonGroup().getButtons()) {
                    Actor actor = (Actor) button;
                    if ( actor.getUserObject() instanceof Item)
                        allItems.add((Item) actor.getUserObject());
                }
                listener.onItemsDropped(allItems);
            }
        }));

        discardAllButton = new AstraXTextButton(componentFactory, "secondary-compact");
        discardAllButton.setText(componentFactory.translate(GAME_INVENTORY_DISCARD_ALL));
        discardAllButton.setCanCheck(false);
        discardAllButton.setButtonAction(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                AstraXApp.astraX.showInfoAlert("Feature not supported yet!");
                if ( listener == null )
                    return;

                java.util.List<Item<Resource>> allItems = new ArrayList<>();

                for( Button button : items.getButtonGroup().getButtons()) {
                    Actor actor = (Actor) button;
                    if ( actor.getUserObject() instanceof Item)
                        allItems.add((Item) actor.getUserObject());
                }
                listener.onItemsDiscarded(allItems);
            }
        }));

        moreInfoButton = new AstraXTextButton(componentFactory, "secondary-compact");
        moreInfoButton.setText(componentFactory.translate(GAME_INVENTORY_MORE_INFO));
        moreInfoButton.setCanCheck(false);
        moreInfoButton.setButtonAction(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                // This action only shows the alert.
                AstraXApp.astraX.showInfoAlert("Feature not supported yet!");
            }
        }));

        inventoryActions.addActor(dropAllButton);
        inventoryActions.addActor(discardAllButton);
        inventoryActions.addActor(moreInfoButton);

        // The header and the sorting and action rows span two columns, while the item grid takes
        // one.
        add(weightGroup).fill().padBottom(panelStyle.rowPadding).padRight(panelStyle.columnPadding).colspan(2);
        row();

        addValue(sortingActions, 2);
        row();

        addValue(items, 1);
        row();
        addValue(inventoryActions, 2);
        pack();


    }

    /**
     * Does nothing while no inventory is shown; otherwise the inventory is sorted in place and
     * redisplayed, and updateWith attaches the same listener to it again.
     */
    private void onSortingModeChanged(ItemComparator.SortMode mode, boolean ascending){
        if ( inventory == null )
            return;
        inventory.sort(mode, ascending);
        updateWith(inventory);
    }

    public void updateWith(MultiStackInventory<Resource> inventory){
        // Detaching comes before the field is reassigned, because after that the previous
        // inventory can no longer be reached.
        if ( this.inventory != null )
            this.inventory.setListener(null); // Unregister the inventory listener

        this.inventory = inventory;
        // Clears stacks, the info panel and any checked buttons, so nothing from the previous
        // inventory stays on screen.
        items.clearItems();
        itemInfoPanel.update(null);
        items.deselect();

        // With no inventory the grid is relaid empty and the bar is reset to zero.
        if ( inventory == null ) {
            items.updateToContent();
            weightRatioBar.setBaseValue(0);
            weightRatioBar.setValue(0);
            return;
        }

        // Stacks are added in the inventory's current order, which after a sort is the sorted
        // order.
        for ( int i = 0; i < inventory.size(); i++ ) {
            items.addItem(inventory.get(i), componentFactory.getSkin().getRegion(inventory.get(i).getIcon()));
        }
        items.updateToContent();

        // The listener is attached only once the grid matches the inventory, so later events apply
        // on top of a complete grid.
        inventory.setListener(inventoryListener);

        // The base value is the capacity and the value a ratio: 40 out of 160 gives 0.25.
        weightRatioBar.setBaseValue(inventory.getMaxWeight());
        weightRatioBar.setValue(inventory.getWeight() / inventory.getMaxWeight());
        nameValue.setText(inventory.getName());
        pack();
    }

}
