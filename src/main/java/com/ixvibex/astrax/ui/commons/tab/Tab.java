package com.ixvibex.astrax.ui.commons.tab;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.AstraXComponent;
import com.ixvibex.astrax.ui.commons.widgets.StackController;

/**
 * Titled tabs: a row of text buttons above the content of the tab chosen. Add the tabs, then call
 * construct(), which lays everything out and shows the first tab.
 */
public class Tab extends AstraXComponent {

    /**
     * Skin style; Tab(ComponentFactory) uses "default".
     */
    public static class TabStyle {
        /** AstraXTextButton style of the tab buttons. */
        public String buttonStyle;
        /** Space between the tab buttons. */
        public float buttonSpacing = 5f;
        /** Space around the content. */
        public float contentPadding = 10f;
    }

    protected TabStyle style;
    protected Stack contentStack;
    protected StackController stackController;
    protected HorizontalGroup tabButtons;
    /** Holds the content and the buttons, keeping one checked; this lays them out itself. */
    private FlexTab tabs;

    /**
     * @param backgroundStyle name of the background style; null for none
     */
    public Tab(ComponentFactory componentFactory, String styleName, String backgroundStyle) {
        super(componentFactory, backgroundStyle);
        init(styleName);
    }

    private void init(String styleName) {
        // Skin.get throws if no TabStyle with this name is registered.
        style = componentFactory.getSkin().get(styleName, TabStyle.class);

        // This FlexTab is never added to the table and its construct() is never called. Its
        // buttons therefore stay in tabButtons instead of being moved into FlexTab's own row.
        tabs = new FlexTab(componentFactory);
        contentStack = tabs.getContentStack();
        stackController = tabs.getStackController();

        tabButtons = new HorizontalGroup();
        tabButtons.space(style.buttonSpacing);
    }

    /**
     * Adds a tab whose button shows the title.
     */
    public void addTab(String title, Actor content) {
        // The button goes into this row, while the FlexTab also keeps it in its group and list.
        tabButtons.addActor(tabs.addTabWithTextButton(title, style.buttonStyle, content));
    }

    /**
     * Lays out the tab buttons above the content and shows the first tab if none is shown yet.
     */
    @Override
    public void construct() {
        // Clearing first lets construct() run again after further tabs are added.
        clear();
        super.construct();

        add(tabButtons).left();
        row();
        add(contentStack).pad(style.contentPadding).grow();
        pack();

        // Only the first construct() picks a tab; later calls keep the one currently shown.
        if (stackController.getCurrentContent() == null) {
            stackController.show(0);
        }
    }
}
