/*
 * A row of three toggle buttons for 1x, 10x and 100x, each carrying its factor as an Integer user
 * object. The button group keeps exactly one checked, so any change leaves a single factor
 * selected. A ChangeListener on the row reads the factor from the event target's user object.
 */
package com.ixvibex.astrax.ui.game.trade;

import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.buttons.ButtonGroup;

public class MultiplierButtons extends HorizontalGroup {
    protected ButtonGroup<AstraXTextButton> multiplierGroup = new ButtonGroup<AstraXTextButton>();
    protected AstraXTextButton amountMultiplierButton_x1;
    protected AstraXTextButton amountMultiplierButton_x10;
    protected AstraXTextButton amountMultiplierButton_x100;

    public MultiplierButtons(ComponentFactory factory) {
        super();
        // Min and max of one with uncheckLast on means checking a second button unchecks the first
        // instead of being refused.
        multiplierGroup.setUncheckLast(true);
        multiplierGroup.setMinCheckCount(1);
        multiplierGroup.setMaxCheckCount(1);
        amountMultiplierButton_x1 = new AstraXTextButton(factory, "inventory-multiplier");
        amountMultiplierButton_x1.setText("1x");
        // Listeners read this Integer; SellForm casts it and passes it to setAmountMultiplier.
        amountMultiplierButton_x1.setUserObject(1);
        amountMultiplierButton_x10 = new AstraXTextButton(factory, "inventory-multiplier");
        amountMultiplierButton_x10.setText("10x");
        amountMultiplierButton_x10.setUserObject(10);
        amountMultiplierButton_x100 = new AstraXTextButton(factory, "inventory-multiplier");
        amountMultiplierButton_x100.setText("100x");
        amountMultiplierButton_x100.setUserObject(100);
        multiplierGroup.add(amountMultiplierButton_x1, amountMultiplierButton_x10, amountMultiplierButton_x100);
        space(10);
        addActor(amountMultiplierButton_x1);
        addActor(amountMultiplierButton_x10);
        addActor(amountMultiplierButton_x100);
        pack();
    }
}
