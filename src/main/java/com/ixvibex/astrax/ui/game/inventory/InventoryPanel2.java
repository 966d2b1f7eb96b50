/*
 * Shows one bound Inventory of Resource stacks as a grid of checkable text buttons, with the
 * inventory name and weight ratio above, a sort selector, and drop, discard and info buttons
 * below. updateWith binds an inventory: it detaches the shared inventoryListener from the previous
 * one, refills the palette and attaches the listener, which then keeps the buttons in step as
 * stacks are added, changed or removed. Choosing a sort mode sorts the bound inventory and rebinds
 * it through updateWith. The same ItemInfoPanel serves as tooltip content for hovered buttons and
 * is refreshed on selection changes.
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
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Inventory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Item;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.ItemComparator;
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
import java.util.List;
import java.util.logging.Logger;

public class InventoryPanel2 extends SimplePanel {

    private Logger logger = Logger.getLogger(getClass().getCanonicalName());

    /**
     * Translation keys resolved through componentFactory.translate for the button and label texts.
     */
    private static String GAME_INVENTORY_DROP_ALL = "game_inventory_drop_all";
    private static String GAME_INVENTORY_DISCARD_ALL = "game_inventory_discard_all";
    private static String GAME_INVENTORY_MORE_INFO = "game_inventory_more_info";
    private static String GAME_INVENTORY_SORT_BY =  "game_inventory_sort_by";

    /**
     * Each slot button carries its Item as user object while filled and null once reset; the
     * tooltip and the drop and discard actions read items from there.
     */
    protected TextButtonPalette<Item<Resource>> items;
    protected ItemInfoPanel itemInfoPanel;
    protected AstraXLabel nameValue;
    protected StaticIcon totalWeightIcon;
    protected TextProgressbar weightRatioBar;

    protected SelectBox<SelectBoxWrapper<ItemComparator.SortMode>> sortSelectBox;

    protected Inventory<Resource> inventory;
    /**
     * One instance, attached only to whichever inventory is currently bound, so events from an
     * unbound inventory no longer reach the palette.
     */
    protected Inventory.InventoryListener<Resource> inventoryListener;

    /**
     * Receives the drop and discard lists; while null, those actions stop after showing the alert.
     */
    protected InventoryPanelListener listener;

    private Tooltip<ItemInfoPanel> itemToolTip;
    private AstraXTextButton dropAllButton, discardAllButton, moreInfoButton;

    public InventoryPanel2(ComponentFactory componentFactory) {
        super(componentFactory);

        sortSelectBox = new SelectBox<>(componentFactory.getSkin());
        // One entry per SortMode, shown by its enum name and carrying the mode as payload.
        Array<SelectBoxWrapper<ItemComparator.SortMode>> sortModes = new Array<>();
        for(ItemComparator.SortMode sortMode : ItemComparator.SortMode.values()) {
            sortModes.add(new SelectBoxWrapper(sortMode.name(), sortMode));
        }
        sortSelectBox.setItems(sortModes);

        sortSelectBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Every selection sorts with ascending set to false.
                onSortingModeChanged(sortSelectBox.getSelected().getPayload(), false);
            }
        });

        // Keeps the palette in step with the bound inventory: an added stack is appended and the
        // buttons rebuilt, while for a changed stack only its own button is refreshed through
        // updateButton.
        inventoryListener = new Inventory.InventoryListener<Resource>() {
            @Override
            public void onStackAdded(Item<Resource> stack) {
                logger.fine("On stack added: " + stack);
                items.addItem(stack, componentFactory.getSkin().getRegion(stack.getIcon()));
                items.updateToContent();
            }

            @Override
            public void onStackChanged(Item<Resource> stack) {
                logger.fine("On stack changed: " + stack);
                items.updateButton(stack);
            }

            @Override
            public void onStackRemoved(Item<Resource> stack) {
                logger.fine("On stack removed: " + stack);
                // The removed stack is taken out of the palette items, then updateToContent
                // rebuilds the buttons from them.
                items.removeItem(stack);
                items.updateToContent();
            }
        };

        items = new TextButtonPalette<Item<Resource>>(componentFactory);
        // The palette uses these three callbacks: createButton builds a bottom-left aligned
        // button, updateButton fills and enables it from an item, and resetButton empties and
        // disables slots left without an item.
        items.setButtonProducer(new Palette.ButtonUpdater<AstraXTextButton, Item<Resource>>() {
            @Override
            public AstraXTextButton createButton(ComponentFactory componentFactory, String payload) {
                AstraXTextButton textButton = new AstraXTextButton(componentFactory, payload);
                textButton.setTextAlign(Align.bottomLeft);
                return textButton;
            }

            @Override
            public void updateButton(AstraXTextButton astraXTextButton, Item<Resource> item) {
                astraXTextButton.setDisabled(false);
                astraXTextButton.setUserObject(item);
                astraXTextButton.setText(StandardFormats.FLOAT_COUNT.format(item.getAmount()));
                astraXTextButton.setInlineIcon(new TextureRegionDrawable(componentFactory.getSkin().getRegion(item.getIcon())));
            }

            @Override
            public void resetButton(AstraXTextButton astraXTextButton) {
                astraXTextButton.setText("");
                astraXTextButton.setInlineIcon(null);
                astraXTextButton.setUserObject(null);
                astraXTextButton.setDisabled(true);
            }
        });
        items.setColumns(8);
        items.setIconCount(32);
        // A minimum check count of zero lets every button be unchecked, and at most five can be
        // checked at once.
        items.getButtonGroup().setMinCheckCount(0);
        items.getButtonGroup().setMaxCheckCount(5);
        items.construct();
        // Buttons must exist before the tooltip loop below, which attaches the tooltip only to the
        // buttons present at that point.
        items.fillWithButtons("inventory");

        // The callback uses itemInfoPanel, which is only assigned further down, so it relies on no
        // selection change firing during construction.
        items.setListener(new Palette.PaletteListener<Item<Resource>>() {
            @Override
            public void onSelectedChanged(Item<Resource> newSelected) {
                itemInfoPanel.update(newSelected);
            }
        });

        itemInfoPanel = new ItemInfoPanel(componentFactory, "inset");
        itemInfoPanel.align(Align.topLeft);

        itemToolTip = new Tooltip<ItemInfoPanel>(itemInfoPanel) {
            @Override
            public void enter (InputEvent event, float x, float y, int pointer, Actor fromActor) {
                // Slots reset to a null user object show no tooltip; a slot holding an Item first
                // loads it into the shared info panel before the tooltip opens.
                if(event.getTarget() != null && event.getTarget().getUserObject() != null) {
                    if(event.getTarget().getUserObject() instanceof Item) {
                        Item<Resource> item = (Item<Resource>) event.getTarget().getUserObject();
                        itemInfoPanel.update(item);
                    }
                    super.enter(event, x, y, pointer, fromActor);
                }
            }

        };
        for(AstraXTextButton button : items.getButtons()) {
            button.addListener(itemToolTip);
        }


        // Header row: inventory name, weight ratio bar and weight icon.
        Table weightGroup = new Table();
        weightGroup.align(Align.left);

        nameValue = getHeader2("-");
        nameValue.setWidth(300);
        weightGroup.add(nameValue).minWidth(300).space(10);

        weightRatioBar = new TextProgressbar(componentFactory);
        weightRatioBar.setFormat(StandardFormats.WEIGHT);
        weightRatioBar.setValue(0);

        weightGroup.add(weightRatioBar).minWidth(150);

        totalWeightIcon = new StaticIcon(componentFactory.getSkin(), "empty");
        totalWeightIcon.setInlineIcon("icon_inline_weight");
        weightGroup.add(totalWeightIcon);

        HorizontalGroup sortingContainer = new HorizontalGroup();
        sortingContainer.space(10);
        sortingContainer.right();
        sortingContainer.addActor(getLabel(componentFactory.translate(GAME_INVENTORY_SORT_BY)));
        sortingContainer.addActor(sortSelectBox);

        HorizontalGroup buttonsContainer = new HorizontalGroup();
        buttonsContainer.space(10);

        dropAllButton = new AstraXTextButton(componentFactory, "tertiary");
        dropAllButton.setText(componentFactory.translate(GAME_INVENTORY_DROP_ALL));
        dropAllButton.setCanCheck(false);
        // Shows the alert first, then collects the item of every filled slot, checked or not, and
        // hands the list to the listener.
        dropAllButton.setButtonAction(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                AstraXApp.astraX.showInfoAlert("Feature not supported yet!");

                if(listener == null) {
                    return;
                }

                List<Item<Resource>> itemsDropped = new ArrayList<>();
                for(Button b : items.getButtonGroup().getButtons()) {
                    Actor actor = (Actor)b;
                    if(actor.getUserObject() instanceof Item) {
                        Item<Resource> item = (Item<Resource>)actor.getUserObject();
                        itemsDropped.add(item);
                    }
                }

                listener.onItemsDropped(itemsDropped);
            }
        }));

        discardAllButton = new AstraXTextButton(componentFactory, "tertiary");
        discardAllButton.setText(componentFactory.translate(GAME_INVENTORY_DISCARD_ALL));
        discardAllButton.setCanCheck(false);
        discardAllButton.setButtonAction(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                AstraXApp.astraX.showInfoAlert("Feature not supported yet!");

                if(listener == null) {
                    return;
                }

                // Same collection as drop all, reported through onItemsDiscarded instead.
                List<Item<Resource>> itemsDropped = new ArrayList<>();
                for(Button b : items.getButtonGroup().getButtons()) {
                    Actor actor = (Actor)b;
                    if(actor.getUserObject() instanceof Item) {
                        Item<Resource> item = (Item<Resource>)actor.getUserObject();
                        itemsDropped.add(item);
                    }
                }

                listener.onItemsDiscarded(itemsDropped);
            }
        }));
        moreInfoButton = new AstraXTextButton(componentFactory, "tertiary");
        moreInfoButton.setText(componentFactory.translate(GAME_INVENTORY_MORE_INFO));
        moreInfoButton.setCanCheck(false);
        moreInfoButton.setButtonAction(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                AstraXApp.astraX.showInfoAlert("Feature not supported yet!");
            }
        }));

        buttonsContainer.addActor(dropAllButton);
        buttonsContainer.addActor(discardAllButton);
        buttonsContainer.addActor(moreInfoButton);

        // The weight row spans both columns and is padded with the panel style's row and column
        // padding.
        add(weightGroup).fill().padBottom(panelStyle.rowPadding).padRight(panelStyle.columnPadding).colspan(2);
        row();
        addValue(sortingContainer, 2);
        row();
        addValue(items, 1);
        row();
        addValue(buttonsContainer, 2);

        pack();
    }

    /**
     * Sorting reorders the bound inventory itself, then rebinding the same inventory rebuilds the
     * buttons in the new order; with nothing bound the change is ignored.
     */
    private void onSortingModeChanged(ItemComparator.SortMode mode, boolean ascending) {
        if(inventory == null) {
            return;
        }
        inventory.sort(mode, ascending);
        updateWith(inventory);
    }

    public void updateWith(Inventory<Resource> nInventory) {
        // Detaching first stops the old inventory's events from editing the palette after it is
        // replaced; rebinding the same inventory just detaches and reattaches the listener.
        if(inventory != null) {
            inventory.setListener(null);
        }
        inventory = nInventory;

        // Clearing the items, the info panel and the selection before the null check means a null
        // inventory leaves an empty palette with nothing selected.
        items.clearItems();
        itemInfoPanel.update(null);
        items.deselect();

        if(nInventory == null) {
            items.updateToContent();
            weightRatioBar.setBaseValue(0);
            weightRatioBar.setValue(0);
            return;
        }


        // All stacks are added first and the layout is rebuilt once, instead of once per stack.
        for(int i = 0; i < nInventory.size(); ++i) {
            items.addItem(nInventory.get(i), componentFactory.getSkin().getRegion(nInventory.get(i).getIcon()));
        }
        items.updateToContent();

        // The listener is attached only after the palette mirrors the inventory, so later events
        // apply to a complete set of buttons.
        nInventory.setListener(inventoryListener);

        weightRatioBar.setBaseValue(nInventory.getMaxWeight());
        // The bar's base value is the maximum weight and its value a ratio: for 250 of 1000 weight
        // it is set to 0.25.
        weightRatioBar.setValue(nInventory.getWeight()/nInventory.getMaxWeight());
        nameValue.setText(nInventory.getName());

        // Repacks because the name and bar contents may have changed size.
        pack();
    }

    /**
     * Callback for the drop all and discard all actions, each given the items of all filled slots.
     */
    public interface InventoryPanelListener {

        void onItemsDropped(List<Item<Resource>> list);
        void onItemsDiscarded(List<Item<Resource>> list);
    }
}
