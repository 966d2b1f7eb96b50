/*
 * Shows a paged grid of cargo items, with a price-markup readout above it, and reports item clicks
 * to one listener. update copies a cargo bay's item list into the palette, which reuses a fixed
 * set of TradeItemButton slots. A filled slot gets its item and the panel's disabled flag, and an
 * empty slot is cleared and disabled. A shared tooltip reads the hovered button's user object to
 * refresh one ItemInfoPanel, so the tooltip follows whichever item the pointer is over. Clicks
 * pass a copy of the palette's item to the listener.
 */
package com.ixvibex.astrax.ui.game.trade;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Tooltip;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Cargobay;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Item;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;
import com.ixvibex.astrax.ui.commons.widgets.BubblePaginator;
import com.ixvibex.astrax.ui.editor.Palette;
import com.ixvibex.astrax.ui.game.inventory.ItemInfoPanel;
import com.ixvibex.astrax.util.StandardFormats;

import java.util.List;

public class MerchantPanel extends VerticalGroup {
    protected ComponentFactory factory;
    protected BubblePaginator paginatorComponent;
    protected Palette<TradeItemButton, Item<Resource>> merchantPalette;
    protected Label priceMarkupLabel;
    /**
     * Read by updateButton when a slot is filled, so a change only shows on the next content
     * update of the palette.
     */
    protected boolean buttonsDisabled;
    /**
     * Static, yet every constructor reassigns it from its own factory's skin; setPriceMarkup uses
     * it for the unfavourable case.
     */
    private static Color ERROR_COLOR;
    protected MerchantPanelListener listener;
    private Tooltip<ItemInfoPanel> itemToolTip;
    private ItemInfoPanel itemInfoPanel;

    public MerchantPanel(ComponentFactory factory) {
        // The default layout is two columns with ten slots per page.
        this(factory, 2, 10);
    }

    public MerchantPanel(ComponentFactory factory, int columns, int itemCount) {
        space(10);
        this.factory = factory;

        itemInfoPanel = new ItemInfoPanel(factory, "inset");
        itemInfoPanel.align(Align.topLeft);
        itemToolTip = new Tooltip(itemInfoPanel) {
            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                // Only targets with a user object open the tooltip; a cleared slot's user object
                // is null, so hovering an empty slot shows nothing.
                if(event.getTarget() != null && event.getTarget().getUserObject() != null) {
                    if(event.getTarget().getUserObject() instanceof Item) {
                        Item<Resource> item = (Item<Resource>) event.getTarget().getUserObject();
                        itemInfoPanel.update(item);
                    }
                    super.enter(event, x, y, pointer, fromActor);
                }
            }
        };

        Table inventoryTable = new Table();
        // cpy() leaves the skin's shared "error" colour untouched while the copy is brightened by
        // 1.3 for the markup label.
        ERROR_COLOR = factory.getSkin().getColor("error").cpy().mul(1.3F);

        merchantPalette = new Palette<TradeItemButton, Item<Resource>>(factory);
        merchantPalette.setColumns(columns);
        merchantPalette.setIconCount(itemCount);
        merchantPalette.setButtonProducer(new Palette.ButtonUpdater<TradeItemButton, Item<Resource>>() {
            @Override
            public TradeItemButton createButton(ComponentFactory factory, String style) {
                TradeItemButton button = new TradeItemButton(factory, "default", style);
                button.addListener(itemToolTip);
                button.setSquishable(false);
                button.setCanCheck(false);
                return button;
            }

            @Override
            public void updateButton(TradeItemButton button, Item item) {
                button.update(item);
                // Filled slots follow the panel-wide flag, while resetButton always disables empty
                // slots so they cannot be clicked.
                button.setDisabled(isButtonsDisabled());
            }

            @Override
            public void resetButton(TradeItemButton button) {
                button.update(null);
                button.setDisabled(true);
            }
        });
        merchantPalette.setListener(new Palette.PaletteListener<Item<Resource>>() {
            @Override
            public void onSelectedChanged(Item<Resource> item) {
                // A null selection has no item to report, so nothing reaches the listener.
                if(item == null) {
                    return;
                }
                // The listener gets the result of copy() rather than the palette's instance, so it
                // can change amount and price on what it receives.
                Item<Resource> clicked = item.copy();
                if(getListener() != null) {
                    getListener().onItemClicked(clicked);
                }
            }
        });
        // Slots are created up front, so createButton runs for a whole page before any item is
        // set.
        merchantPalette.fillWithButtons("trade-item");

        paginatorComponent = new BubblePaginator(factory);
        paginatorComponent.setPaginator(merchantPalette);

        priceMarkupLabel = new Label("100", factory.getSkin(), "default");
        priceMarkupLabel.setTouchable(Touchable.disabled);

        HorizontalGroup markupGroup = new HorizontalGroup();
        markupGroup.space(10);
        markupGroup.addActor(new AstraXLabel(factory, "Price Markup", "default", null));
        markupGroup.addActor(priceMarkupLabel);

        inventoryTable.add(markupGroup).pad(5).left();
        inventoryTable.row();

        inventoryTable.add(merchantPalette).pad(5);
        inventoryTable.row();

        inventoryTable.add(paginatorComponent).pad(5).center();
        inventoryTable.pack();

        addActor(inventoryTable);
    }

    public boolean isButtonsDisabled() {
        return buttonsDisabled;
    }

    public void setButtonsDisabled(boolean buttonsDisabled) {
        this.buttonsDisabled = buttonsDisabled;
    }

    public void setPriceMarkup(float markup, boolean buy) {
        // The markup is a factor: 1.25 is passed to the PERCENT format as 125, followed by " %".
        priceMarkupLabel.setText(StandardFormats.PERCENT.format(markup*100) + " %");

        // When buying, a markup above 1 shows the success colour and below 1 the error colour;
        // selling reverses them, and exactly 1 always shows the warning colour. A buy at 0.8 gives
        // the error colour, a sell at 0.8 gives success.
        if(buy) {
            if (markup < 1) {
                priceMarkupLabel.setColor(ERROR_COLOR);
            } else if (markup > 1) {
                priceMarkupLabel.setColor(factory.getSkin().getColor("success-bright"));
            } else {
                priceMarkupLabel.setColor(factory.getSkin().getColor("warning-bright"));
            }
        } else {
            if (markup < 1) {
                priceMarkupLabel.setColor(factory.getSkin().getColor("success-bright"));
            } else if (markup > 1) {
                priceMarkupLabel.setColor(ERROR_COLOR);
            } else {
                priceMarkupLabel.setColor(factory.getSkin().getColor("warning-bright"));
            }
        }
    }

    public void update(Cargobay<Resource> inventory) {
        List<Item<Resource>> allItems = inventory.getAllItems();

        // Capacity is read before setItems so the growth test below compares against the old page
        // count.
        int oldMaxPages = merchantPalette.getMaxPages();
        int oldIconCount = merchantPalette.getIconCount();
        merchantPalette.setItems(allItems);
        merchantPalette.updateToContent();
        // The paginator is refreshed only when the items outgrow the old capacity: with 2 pages of
        // 10 slots, 21 items trigger updateChange and 20 do not.
        if(allItems.size() > oldMaxPages * oldIconCount) {
            paginatorComponent.updateChange();
        }
    }

    public MerchantPanelListener getListener() {
        return listener;
    }

    public void setListener(MerchantPanelListener listener) {
        this.listener = listener;
    }

    /**
     * Receives a copy of the clicked item; clicks are dropped while no listener is set.
     */
    public interface MerchantPanelListener {
        void onItemClicked(Item<Resource> item);
    }
}
