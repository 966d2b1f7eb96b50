/*
 * Pairs a map button with the actor it tracks; updatePosition is an empty hook for subclasses, and
 * removeFromParent detaches only the button.
 */
package com.ixvibex.astrax.ui.game.menu.starmap;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

public class StarMapIcon {
    protected Button button;
    protected Actor actor;

    protected Vector2 worldPosition = new Vector2();

    public StarMapIcon() {
    }

    public StarMapIcon(Button button, Actor actor) {
        this.button = button;
        this.actor = actor;
    }

    public void updatePosition() {
    }

    public void removeFromParent() {
        button.remove();
    }
}
