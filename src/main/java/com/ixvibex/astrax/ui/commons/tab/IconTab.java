/*
 * Builds a tabbed component: a row of icon buttons above a stack of content groups, where clicking
 * a button asks the stack controller to show that button's content. addTab adds content to the
 * stack and adds a button to both the row and a button group. construct lays out the row and the
 * stack and shows index 0, the first tab added. The named skin style supplies the background and
 * every tab's button style.
 */
package com.ixvibex.astrax.ui.commons.tab;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.AstraXComponent;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.buttons.ButtonGroup;
import com.ixvibex.astrax.ui.commons.widgets.StackController;

public class IconTab extends AstraXComponent {

    protected IconTabStyle style;

    protected Table tabButtons;

    protected Stack contentStack;
    protected StackController stackController;

    protected ButtonGroup<AstraXButton> tabButtonGroup;

    public static class IconTabStyle {
        public Drawable background;
        public String baseButtonStyle;
    }

    public IconTab(ComponentFactory factory, String styleName) {
        super(factory);

        // The skin must hold an IconTabStyle under this name, or the lookup throws.
        this.setStyle(factory.getSkin().get(styleName, IconTabStyle.class));

        this.tabButtonGroup = new ButtonGroup<>();
        this.tabButtonGroup.setMaxCheckCount(1);
        this.tabButtonGroup.setMinCheckCount(1);
        this.tabButtonGroup.setUncheckLast(true);

        this.tabButtons = new Table();
        this.contentStack = new Stack();
        stackController = new StackController(this.contentStack);
    }

    public IconTab(ComponentFactory componentFactory) {
        this(componentFactory, "default");
    }

    public void setStyle(IconTabStyle tabStyle) {
        this.style = tabStyle;
        setBackground(style.background);
    }

    @Override
    public void construct() {
        // clear() empties the table first, so a second call rebuilds the layout instead of adding
        // the row and the stack twice.
        clear();
        add(tabButtons).pad(10.0f).left();
        row();
        add(contentStack).pad(15.0f);
        pack();
        stackController.show(0);
    }

    public void addTab(String inlineIcon, final Group content) {
        // Content starts hidden; after that, its visibility is left to stackController.
        content.setVisible(false);
        contentStack.add(content);

        AstraXButton tabButton = new AstraXButton(componentFactory, inlineIcon, style.baseButtonStyle);
        tabButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                stackController.show(content);
            }
        });

        // Every tab button joins this group, whose minimum and maximum check counts are both one.
        this.tabButtonGroup.add(tabButton);
        tabButtons.add(tabButton).padRight(5f);
    }
}
