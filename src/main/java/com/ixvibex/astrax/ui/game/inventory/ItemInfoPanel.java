/*
 * Shows one Item's name, description, single and stack weight, and single and stack value, or
 * dashes when there is no item. The constructor lays out a name row with a cargo icon, a read-only
 * description area, and a weight row and a value row, each made of a label and an icon. update
 * rewrites only the texts, so the layout built once is kept. In each of those two rows, one hint
 * tooltip is shared by the label and its icon.
 */
package com.ixvibex.astrax.ui.game.inventory;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.Tooltip;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Item;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.StaticIcon;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;
import com.ixvibex.astrax.util.StandardFormats;

public class ItemInfoPanel extends SimplePanel {

    public final static String WEIGHT_HINT = "Single / stack weight in tons.";
    public final static String VALUE_HINT = "Single / stack value in chips";

    /**
     * Used for both the weight and value rows as "single (stack)", e.g. "2 (20)".
     */
    private static String weightFormat =  "%s (%s)";

    protected AstraXLabel nameValue;
    protected TextArea descriptionValue;

    protected AstraXLabel weightValue;
    protected StaticIcon weightIcon;

    protected AstraXLabel valueValue;
    protected StaticIcon valueIcon;
    protected StaticIcon cargoIcon;


    public ItemInfoPanel(ComponentFactory componentFactory, String style){
        super(componentFactory, "detailpanel", style);

        // Disabled so the description can't be edited; five rows are requested as its preferred
        // height.
        descriptionValue = new TextArea("", componentFactory.getSkin(), "editor");
        descriptionValue.setDisabled(true);
        descriptionValue.setPrefRows(5);

        Table nameTable = new Table();
        nameValue = getHeader2("");
        cargoIcon = new StaticIcon(componentFactory.getSkin(), "clear");
        cargoIcon.setInlineIcon("icon_function_cargo");
        nameTable.add(cargoIcon).padRight(5);
        nameTable.add(nameValue).minWidth(200);
        addValue(nameTable, 2);
        row();
        addValue(descriptionValue, 2);
        row();

        // The label and the icon share the same tooltip, so hovering either shows the hint.
        Tooltip combinedWeightTooltip = componentFactory.getToolTip(WEIGHT_HINT);
        weightValue = addLabel(String.format(weightFormat, "-", "-"));
        weightValue.addListener(combinedWeightTooltip);
        weightIcon = new StaticIcon(componentFactory.getSkin(), "secondary");
        weightIcon.setInlineIcon("icon_inline_weight");
        weightIcon.addListener(combinedWeightTooltip);
        addValueCentered(weightIcon);
        row();

        Tooltip combinedValuePriceTooltip = componentFactory.getToolTip(VALUE_HINT);
        valueValue = addLabel(String.format(weightFormat, "-", "-"));
        valueValue.addListener(combinedValuePriceTooltip);
        valueIcon = new StaticIcon(componentFactory.getSkin(), "secondary");
        valueIcon.setInlineIcon("icon_inline_coins");
        valueIcon.addListener(combinedValuePriceTooltip);
        addValueCentered(valueIcon);
        pack();


    }

    /**
     * Null resets all four fields to "-"; otherwise each field is filled from the item.
     */
    public void update(Item<Resource> item){

        if ( item == null ) {
            nameValue.setText("-");
            descriptionValue.setText("-");
            weightValue.setText(String.format(weightFormat, "-", "-"));
            valueValue.setText(String.format(weightFormat, "-", "-"));

            return;
        }



        nameValue.setText(item.getName());
        // The description comes from the field on the item's underlying object.
        descriptionValue.setText(item.getObject().description);
        // Single weight comes from getWeight and the stack total from getStackWeight, both
        // formatted as WEIGHT.
        weightValue.setText(String.format(weightFormat, StandardFormats.WEIGHT.format(item.getWeight()), StandardFormats.WEIGHT.format(item.getStackWeight()) )  );
        // The single value comes from the basePrice field and the stack value from getStackValue,
        // both formatted as MONEY_ITEM.
        valueValue.setText(String.format(weightFormat, StandardFormats.MONEY_ITEM.format(item.basePrice), StandardFormats.MONEY_ITEM.format(item.getStackValue())));

    }

}
