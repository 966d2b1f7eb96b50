/*
 * Shows the name, total value and total weight of the buying list in the middle of the trade form.
 * Both numbers start as "0" and are replaced through the two-float update. The name is set
 * separately through update(String).
 */
package com.ixvibex.astrax.ui.game.trade;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.IconLabel;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.util.StandardFormats;

public class LimboInfoPanel extends SimplePanel {

    protected IconLabel money;
    protected IconLabel weight;

    protected Label nameLabel;

    public LimboInfoPanel(ComponentFactory componentFactory) {
        super(componentFactory, "detailpanel", "outset");

        this.money = new IconLabel(componentFactory, "clear-28x28");
        // Touch is disabled on both icon labels so they act only as readouts.
        this.money.setTouchable(Touchable.disabled);
        this.money.setLabelAlign(Align.right);
        this.money.set("icon_resource_chipcoin", "0");
        this.weight = new IconLabel(componentFactory, "clear-28x28");
        this.weight.setTouchable(Touchable.disabled);
        this.weight.setLabelAlign(Align.right);
        this.weight.set("icon_inline_weight_c", "0");

        // Money and weight sit side by side, 10 apart, in the row under the name label.
        HorizontalGroup traderGroup = new HorizontalGroup();
        traderGroup.space(10f);
        traderGroup.addActor(money);
        traderGroup.addActor(weight);

        nameLabel = new Label("", componentFactory.getSkin(), "small-no-bg");

        addValue(nameLabel).left();
        row();
        addValue(traderGroup);

        pack();
    }

    public void update(String traderName) {
        this.nameLabel.setText(traderName);
    }

    public void update(float money, float weight) {
        // Money uses MONEY_ITEM formatting and weight uses WEIGHT formatting.
        this.money.setText(StandardFormats.MONEY_ITEM.format(money));
        this.weight.setText(StandardFormats.WEIGHT.format(weight));;
    }
}
