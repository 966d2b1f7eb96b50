/*
 * Nests map icons like a scene2d tree: each group carries its own icon and holds child groups, so
 * a child placed with setPosition is measured from its parent's origin and moves with it.
 */
package com.ixvibex.astrax.ui.game.menu.starmap;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.ixvibex.astrax.ui.commons.buttons.AstraXIcon;

import java.util.ArrayList;
import java.util.List;

public class OrbitGroup extends Group {
    private AstraXIcon parentButton;
    private List<OrbitGroup> children = new ArrayList<>();

    public OrbitGroup(AstraXIcon parent) {
        this.parentButton = parent;
        // offset the icon so it sits around the group's origin
        parentButton.setPosition(-12f, -12f);
        addActor(parent);

        setSize(1f, 1f);
        // The group ignores touches itself; only its icon and child groups receive clicks.
        setTouchable(Touchable.childrenOnly);
    }

    public AstraXIcon getParentButton() {
        return parentButton;
    }

    public void setParentButton(AstraXIcon parentButton) {
        this.parentButton = parentButton;
    }

    public void addChildOrbit(OrbitGroup childGroup) {
        children.add(childGroup);
        addActor(childGroup);
    }
}
