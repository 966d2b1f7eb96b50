package com.ixvibex.astrax.ui.commons.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixvibex.astrax.ui.ComponentFactory;

/**
 * Frame that shows one avatar actor (an image or a group of layered images) centred at a given
 * size. The frame's background can be set by drawable name.
 */
public class Avatar extends Table {

    public Avatar(ComponentFactory componentFactory) {
        super(componentFactory.getSkin());
    }

    /**
     * Replaces the avatar shown; the actor's cell gets the given size.
     */
    public void setAvatar(Actor avatar, int width, int height) {
        // Only one cell is ever kept, so the old avatar is removed first.
        clearChildren();
        add(avatar).size(width, height).center();
        // Parents lay out again, since the new size may differ from the old one.
        invalidateHierarchy();
    }
}
