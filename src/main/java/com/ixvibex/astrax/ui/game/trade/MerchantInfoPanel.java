/*
 * Shows one trader's name, money and load in the trade form. Unlike LimboInfoPanel, it draws the
 * load as a progress bar against the trader's maximum weight, followed by a weight icon.
 * update(float, float, float) sets the money and the bar together, while update(String) sets the
 * name.
 */
package com.ixvibex.astrax.ui.game.trade;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.IconLabel;
import com.ixvibex.astrax.ui.commons.buttons.StaticIcon;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.text.TextProgressbar;
import com.ixvibex.astrax.util.StandardFormats;

public class MerchantInfoPanel extends SimplePanel {

    protected IconLabel money;
    protected TextProgressbar weightBar;
    protected StaticIcon weightIcon;

    protected Label nameLabel;

    public MerchantInfoPanel(ComponentFactory componentFactory) {
        super(componentFactory, "detailpanel", "outset");

        this.money = new IconLabel(componentFactory, "clear-28x28");
        this.money.setTouchable(Touchable.disabled);
        this.money.setLabelAlign(Align.right);
        this.money.set("icon_resource_chipcoin", "0");
        this.weightBar = new TextProgressbar(componentFactory);
        // The bar shows its text in PERCENT format instead of its built-in percentage.
        this.weightBar.setUsePercent(false);
        this.weightBar.setFormat(StandardFormats.PERCENT);

        this.weightIcon = new StaticIcon(componentFactory.getSkin(), "clear-28x28");
        this.weightIcon.setInlineIcon("icon_inline_weight_c");

        // Money, the weight bar and its icon are laid out in one row, 10 apart.
        HorizontalGroup traderGroup = new HorizontalGroup();
        traderGroup.space(10f);
        traderGroup.addActor(money);
        traderGroup.addActor(weightBar);
        traderGroup.addActor(weightIcon);

        nameLabel = new Label("", componentFactory.getSkin(), "small-no-bg");

        addValue(nameLabel).left();
        row();
        addValue(traderGroup);

        pack();
    }

    public void update(String traderName) {
        this.nameLabel.setText(traderName);
    }

    public void update(float money, float weight, float maxWeight) {
        this.weightBar.setBaseValue(maxWeight);
        // The bar takes maxWeight as its base value and the load as a fraction of it; for example,
        // 30 of 120 gives 0.25.
        this.weightBar.setValue(weight/maxWeight);

        // Money is formatted with MONEY_ITEM, the same format the buying list total uses.
        this.money.setText(StandardFormats.MONEY_ITEM.format(money));;
    }
}
