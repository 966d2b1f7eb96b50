/*
 * Turns the player button to match the tracked actor's rotation whenever updatePosition runs.
 */
package com.ixvibex.astrax.ui.game.menu.starmap;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

public class StarMapPlayerIcon extends StarMapIcon {
    public StarMapPlayerIcon(Button button, Actor actor) {
        super(button, actor);
    }

    @Override
    public void updatePosition() {
        super.updatePosition();
        // rotateTo without a duration completes when the button next acts.
        button.addAction(Actions.rotateTo(actor.getRotation()));
    }
}
