package com.ixvibex.astrax.ui.commons;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixvibex.astrax.ui.ComponentFactory;

/**
 * Base of the project's composite widgets: a Table on the factory's skin with an optional
 * Background (a tinted image by style name) behind its content. Subclasses lay themselves out in
 * construct(); calling super.construct() after clear() puts the background back.
 */
public class AstraXComponent extends Table {

    protected ComponentFactory componentFactory;
    protected Background background;

    public AstraXComponent(ComponentFactory componentFactory) {
        this(componentFactory, null);
    }

    /**
     * @param backgroundStyle name of a Background style, or null for none
     */
    public AstraXComponent(ComponentFactory componentFactory, String backgroundStyle) {
        super(componentFactory.getSkin());
        this.componentFactory = componentFactory;

        if (backgroundStyle != null) {
            // One instance for the component's lifetime; construct() adds this same actor again.
            background = new Background(componentFactory.getSkin(), backgroundStyle);
            // Follows the component's size without being a layout cell.
            background.setFillParent(true);
            // Shown from the start, also for panels that never call construct().
            addActor(background);
        }
    }

    /**
     * Adds the background behind everything else; subclasses add their content afterwards.
     */
    public void construct() {
        if (background != null) {
            // Needed after clear(), which removes the background with everything else. toBack puts
            // it behind cells that were already added.
            addActor(background);
            background.toBack();
        }
    }

    public String getTranslation(String key) {
        // No arguments, so the text comes back raw, without MessageFormat processing.
        return componentFactory.translate(key);
    }
}
