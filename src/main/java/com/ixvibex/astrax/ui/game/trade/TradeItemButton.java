/*
 * A fixed-size button that shows one item's icon, name, amount and stack value, or nothing when
 * cleared. update stores the item as the button's user object, which the tooltip and palette
 * selection read, and a null item clears every field. Child widgets are not touchable, so pointer
 * events land on the button itself. setDisabled greys the icon to match the state.
 */
package com.ixvibex.astrax.ui.game.trade;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Item;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.IconLabel;
import com.ixvibex.astrax.ui.commons.buttons.CompositeButton;
import com.ixvibex.astrax.util.StandardFormats;

public class TradeItemButton extends CompositeButton {
    protected Image itemIcon;
    protected IconLabel credits;
    protected Label nameText;
    protected Label amountText;

    public TradeItemButton(ComponentFactory factory, String styleName, String backgroundStyle) {
        super(factory, styleName, backgroundStyle);

        componentFactory = factory;
        // The style is looked up again by styleName from the skin.
        setStyle(factory.getSkin().get(styleName, CompositeButtonStyle.class));

        itemIcon = new Image();
        // Non-touchable children keep the button as the event target, so listeners see its user
        // object.
        itemIcon.setTouchable(Touchable.disabled);
        itemIcon.setSize(48, 48);
        itemIcon.setPosition(10, 10);
        addActor(itemIcon);

        Table textGroup = new Table();

        nameText = new Label("", factory.getSkin(), "default-no-bg");
        nameText.setTouchable(Touchable.disabled);

        textGroup.add(nameText).fill().minSize(130, 20).padRight(10);

        amountText = new Label("", factory.getSkin(), "default-no-bg");
        amountText.setTouchable(Touchable.disabled);
        amountText.setAlignment(Align.right);

        textGroup.add(amountText).minSize(70, 20);
        textGroup.row();

        credits = new IconLabel(factory, "money");
        credits.setTouchable(Touchable.disabled);
        // The coin icon stays hidden until an item is shown, so an empty button shows no price
        // marker.
        credits.set("icon_resource_chipcoin", "");
        credits.setIconVisible(false);
        credits.setLabelAlign(Align.right);

        textGroup.add(credits).colspan(2).right();
        textGroup.pack();

        add(textGroup);
        textGroup.setPosition(30, 15);

        // Fixed at 240 by 70 pixels; the icon at (10,10) and the text block at (30,15) are placed
        // by hand.
        setSize(240, 70);
        pack();

        centerBackground();
    }

    public void update(Item<Resource> item) {
        if(item != null) {
            credits.setIconVisible(true);
            itemIcon.setVisible(true);
            itemIcon.setDrawable(componentFactory.getSkin().getDrawable(item.getIcon()));
            nameText.setText(item.getName());
            // Shows the stack value, not the unit price, so it reflects the item's amount.
            credits.setText(StandardFormats.MONEY_ITEM.format(item.getStackValue()));
            amountText.setText("x " +StandardFormats.FLOAT_COUNT.format(item.getAmount()));
            // The user object is the item itself; clearing sets it to null, which marks the slot
            // as empty.
            setUserObject(item);
        } else {
            credits.setIconVisible(false);
            itemIcon.setVisible(false);
            nameText.setText("");
            credits.setText("");
            amountText.setText("");
            setUserObject(null);
        }
    }

    @Override
    public void setDisabled(boolean disabled) {
        super.setDisabled(disabled);
        if(disabled) {
            // Grey tints the icon for a disabled slot; white restores its own colours.
            itemIcon.setColor(Color.GRAY);
        } else {
            itemIcon.setColor(Color.WHITE);
        }
    }
}
