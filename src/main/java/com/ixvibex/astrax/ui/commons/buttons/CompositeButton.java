package com.ixvibex.astrax.ui.commons.buttons;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.sfx.ButtonSounds;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.Background;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;

/**
 * A button laid out like a SimplePanel: subclasses add any actors in construct(). The button
 * state is shown by a Background behind the content, whose tint follows the state (up, over,
 * checked ...); call centerBackground() after packing so it covers the whole button.
 */
public class CompositeButton extends BaseButton {

    /**
     * The panel layout values of a SimplePanelStyle plus the button sounds.
     */
    public static class CompositeButtonStyle extends SimplePanel.SimplePanelStyle {
        public ButtonSounds buttonSounds;
    }

    protected CompositeButtonStyle panelStyle;
    protected Background background;

    public CompositeButton(ComponentFactory componentFactory) {
        this(componentFactory, "default");
    }

    public CompositeButton(ComponentFactory componentFactory, String styleName) {
        this(componentFactory, styleName, "default");
    }

    /**
     * @param backgroundStyle name of a Background style, or null for a button without background
     */
    public CompositeButton(ComponentFactory componentFactory, String styleName, String backgroundStyle) {
        super(componentFactory);
        // The skin style object is used as is.
        setStyle(componentFactory.getSkin().get(styleName, CompositeButtonStyle.class));

        if (backgroundStyle != null) {
            background = new Background(componentFactory.getSkin(), backgroundStyle);
            // Added as a plain actor, not a cell, so the table layout neither sizes nor places it;
            // centerBackground does.
            addActor(background);
        }

        initClickListener();
    }

    /**
     * Lays out the content; subclasses add their actors here.
     */
    public void construct() {
        // clearChildren also removes the background, so it is added again behind the content.
        clearChildren();
        if (background != null) {
            addActor(background);
            background.toBack();
        }
    }

    /**
     * Sizes the background to the button and puts it behind the content.
     */
    public void centerBackground() {
        if (background == null) return;
        // Needs the final size, so call it after packing. The centred origin lets the squish scale
        // around the middle.
        background.setBounds(0, 0, getWidth(), getHeight());
        background.setOrigin(Align.center);
        background.toBack();
    }

    public void setStyle(CompositeButtonStyle style) {
        this.panelStyle = style;
    }

    public <T extends Actor> Cell<T> addValue(T actor) {
        // Each value gets the style's row padding below it.
        return add(actor).padBottom(panelStyle.rowPadding);
    }

    public <T extends Actor> Cell<T> addValue(T actor, int colspan) {
        return addValue(actor).colspan(colspan);
    }

    /**
     * A label in the panel style's label style; it is not added to the layout.
     */
    public AstraXLabel getLabel(String text) {
        AstraXLabel label = new AstraXLabel(componentFactory, text);
        if (panelStyle.labelStyle != null) label.setStyle(panelStyle.labelStyle);
        return label;
    }

    /**
     * A label in the panel style's header style; it is not added to the layout.
     */
    public AstraXLabel getHeader(String text) {
        AstraXLabel header = new AstraXLabel(componentFactory, text, "header", null);
        if (panelStyle.headerStyle != null) header.setStyle(panelStyle.headerStyle);
        return header;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The state is checked every frame but only passed on when it changes.
        ReactiveColor.ReactiveState state = getReactiveState();
        if (background != null && background.getState() != state)
            background.setState(state);
    }

    @Override
    protected Actor getSquishActor() {
        // Only the background squishes. Without a background, doSquish runs the action at once.
        return background;
    }

    @Override
    protected ButtonSounds getButtonSounds() {
        return panelStyle.buttonSounds;
    }
}
