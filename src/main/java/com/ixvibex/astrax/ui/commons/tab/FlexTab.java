package com.ixvibex.astrax.ui.commons.tab;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.AstraXComponent;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.buttons.BaseButton;
import com.ixvibex.astrax.ui.commons.buttons.Button;
import com.ixvibex.astrax.ui.commons.buttons.ButtonGroup;
import com.ixvibex.astrax.ui.commons.widgets.StackController;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs whose buttons are made here but may be placed anywhere: each addTab* call puts the content
 * into the content stack and returns its button, which shows that content when clicked. Exactly
 * one tab button is checked. construct() lays out a plain row of the buttons above the stack;
 * owners that place the buttons themselves take getContentStack() and getTabButtons() instead.
 */
public class FlexTab extends AstraXComponent {

    /**
     * Skin style; FlexTab(ComponentFactory) uses "default".
     */
    public static class FlexTabStyle {
        /** Name of the Background style behind the tabs; may be null. */
        public String background;
        /** Space between the tab buttons in the row construct() lays out. */
        public float buttonSpacing = 5f;
    }

    protected FlexTabStyle style;
    protected Stack contentStack;
    protected StackController stackController;
    protected ButtonGroup<Button> tabButtonGroup;

    private List<Button> tabButtons = new ArrayList<>();

    public FlexTab(ComponentFactory componentFactory) {
        this(componentFactory, "default");
    }

    public FlexTab(ComponentFactory componentFactory, String styleName) {
        // Skin.get throws if no FlexTabStyle with this name is registered.
        this(componentFactory, componentFactory.getSkin().get(styleName, FlexTabStyle.class));
    }

    private FlexTab(ComponentFactory componentFactory, FlexTabStyle style) {
        // super needs the background from the style. The public constructors therefore resolve the
        // style once and pass it through this private one.
        super(componentFactory, style.background);
        this.style = style;

        contentStack = new Stack();
        stackController = new StackController(contentStack);

        tabButtonGroup = new ButtonGroup<>();
        tabButtonGroup.setMinCheckCount(1);
        tabButtonGroup.setMaxCheckCount(1);
        tabButtonGroup.setUncheckLast(true);
    }

    /**
     * Adds a tab with a text button in the given AstraXTextButton style.
     */
    public AstraXTextButton addTabWithTextButton(String text, String buttonStyle, Actor content) {
        AstraXTextButton button = new AstraXTextButton(componentFactory, buttonStyle);
        button.setText(text);
        addTab(button, content);
        return button;
    }

    /**
     * Adds a tab with an icon button in the given AstraXButton style.
     */
    public AstraXButton addTabWithIconButton(String buttonStyle, String icon, Actor content) {
        AstraXButton button = new AstraXButton(componentFactory, icon, buttonStyle);
        addTab(button, content);
        return button;
    }

    private void addTab(final BaseButton button, final Actor content) {
        // Hidden until the stack controller shows it.
        content.setVisible(false);
        // Each content is added once and stays in the stack; switching tabs never adds or removes
        // actors here.
        contentStack.add(content);

        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Keeps ClickListener's own press and tap bookkeeping working.
                super.clicked(event, x, y);
                // A disabled tab button ignores clicks, so its content cannot be shown this way.
                if (!button.isDisabled()) {
                    stackController.show(content);
                }
            }
        });
        tabButtonGroup.add(button);
        // The list keeps the order in which tabs were added, for construct() and getTabButtons().
        tabButtons.add(button);
    }

    /**
     * Lays out the tab buttons in a row above the content stack.
     */
    @Override
    public void construct() {
        // Removes the previous layout, so construct() can run again after more tabs are added
        // without duplicating rows.
        clear();
        // Runs after clear(), so whatever the base class sets up here is not removed again.
        super.construct();

        HorizontalGroup buttonRow = new HorizontalGroup();
        buttonRow.space(style.buttonSpacing);
        for (Button button : tabButtons) {
            // addActor takes each button out of any parent an owner placed it in. The cast holds
            // for buttons made by addTab*, but a non-Actor put into the list from outside would
            // throw here.
            buttonRow.addActor((Actor) button);
        }
        add(buttonRow).left().padBottom(style.buttonSpacing);
        row();
        // grow() lets the content stack take all the space left below the button row.
        add(contentStack).grow();
        pack();
    }

    public StackController getStackController() {
        return stackController;
    }

    public Stack getContentStack() {
        return contentStack;
    }

    /**
     * The tab buttons in the order the tabs were added.
     */
    public List<Button> getTabButtons() {
        // The live list, not a copy: changing it changes what construct() lays out.
        return tabButtons;
    }
}
