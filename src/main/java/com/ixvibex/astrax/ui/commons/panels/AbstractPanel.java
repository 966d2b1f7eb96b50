package com.ixvibex.astrax.ui.commons.panels;

import com.ixvibex.astrax.ui.ComponentFactory;

/**
 * A SimplePanel that shows values of some object, so every subclass must say how its values are
 * cleared.
 */
public abstract class AbstractPanel extends SimplePanel {

    public AbstractPanel(ComponentFactory componentFactory) {
        super(componentFactory);
    }

    public AbstractPanel(ComponentFactory componentFactory, String styleName) {
        super(componentFactory, styleName);
    }

    public AbstractPanel(ComponentFactory componentFactory, String styleName, String backgroundStyle) {
        super(componentFactory, styleName, backgroundStyle);
    }

    /**
     * Redeclares SimplePanel's empty resetValues as abstract, so a concrete subclass will not
     * compile until it says how its values are cleared.
     */
    @Override
    public abstract void resetValues();
}
