package com.ixvibex.astrax.ui.commons.menu;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A ClickListener that carries a payload, so one listener class can serve many menu buttons.
 */
public class MenuListenerAdapter<P> extends ClickListener {

    /**
     * Set once at construction; there is no setter. This class adds no click handling; subclasses
     * or callers read the payload in their own clicked().
     */
    private P payload;

    public MenuListenerAdapter(P payload) {
        this.payload = payload;
    }

    public P getPayload() {
        return payload;
    }
}
