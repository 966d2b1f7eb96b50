/*
 * Holds a fixed number of TradeItemButtons created up front and shows a window of an item list in
 * them, starting at a scroll offset. The constructor adds each button as a child and to buttons,
 * and routes each button's click to the TradeListListener. One update fills the buttons from a
 * single list with one price state. The other fills them from a sell list followed by a buy list.
 * In both, buttons past the end of the data are updated with a null item.
 */
package com.ixvibex.astrax.ui.game.trade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Item;
import com.ixvibex.astrax.ui.ComponentFactory;

import java.util.ArrayList;
import java.util.List;

public class TradeList extends VerticalGroup {
    /**
     * Stored by setPrices, while both update methods take their price state as an argument.
     */
    TradeItemButton.TradeState prices = TradeItemButton.TradeState.NEUTRAL;

    TradeListListener listener;

    /**
     * The displayed buttons in top-to-bottom order; the panels subtract its size, the visible row
     * count, when sizing their scrollbars.
     */
    List<TradeItemButton> buttons = new ArrayList<TradeItemButton>();

    public TradeList (ComponentFactory componentFactory, String buttonStyle, int displayCount) {
        super();
        this.space(5);

        for (int i = 0; i < displayCount; i++){
            final TradeItemButton tradeItemButton = new TradeItemButton(componentFactory, buttonStyle);
            tradeItemButton.addListener(new ClickListener(){
                @Override
                public void clicked (InputEvent event, float x, float y) {
                    super.clicked(event, x, y);

                    if (TradeList.this.getListener() != null){
                        // getListenerActor is the button this listener was added to, so the cast
                        // holds.
                        TradeList.this.getListener().onItemClicked((TradeItemButton) event.getListenerActor());
                    }

                }
            });
            this.addActor(tradeItemButton);
            buttons.add(tradeItemButton);
        }
        // Packing sizes the group to its buttons, and the panels use that height for their
        // scrollbars.
        this.pack();
    }


    public TradeList (ComponentFactory componentFactory, int displayCount) {
        this(componentFactory, "default", displayCount);

    }



    /**
     * Button k shows items[offset + k]. For example, offset 2 with 5 buttons shows items 2 to 6,
     * and any index at or beyond the list size clears that button.
     */
    public void update (int offset, List<Item<Resource>> items, float priceModifier, TradeItemButton.TradeState priceDisplay) {

        int i = offset;
        for (TradeItemButton button: buttons){

            if (i < items.size()){
                button.update(items.get(i), priceDisplay, priceModifier);
            } else {
                button.update(null, null, 0);
            }
            i++;
        }

    }

    /**
     * Fills the buttons with sell items first, then buy items. The buy index starts where the
     * offset passes the end of the sell items, so scrolling moves through one combined list.
     */
    public void update (int offset, List<Item<Resource>> itemsToSell, float sellModifier, List<Item<Resource>> itemsToBuy, float buyModifier) {

        int iSell = offset;
        // With 5 sell items and offset 3, buttons 0 and 1 get sell items 3 and 4 and the rest
        // start at buy item 0. With offset 7, iBuy starts at 2 and no sell item is shown.
        int iBuy = Math.max(0, offset - itemsToSell.size());

        for (TradeItemButton button: buttons){

            if (iSell < itemsToSell.size()){
                button.update(itemsToSell.get(iSell), TradeItemButton.TradeState.SELL, sellModifier);
                iSell++;
                continue;
            }

            if (iBuy < itemsToBuy.size()){
                button.update(itemsToBuy.get(iBuy), TradeItemButton.TradeState.BUY, buyModifier);
                iBuy++;
                continue;
            }

            // No entry is left for this button, so it is cleared.
            button.update(null, null, 1);


        }

    }


    public TradeItemButton.TradeState getPrices () {
        return prices;
    }

    public void setPrices (TradeItemButton.TradeState prices) {
        this.prices = prices;
    }

    public TradeListListener getListener () {
        return listener;
    }

    public void setListener (TradeListListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the button itself, so the receiver reads the item from its user object.
     */
    public interface TradeListListener {

        void onItemClicked(TradeItemButton itemButton);
    }
}
