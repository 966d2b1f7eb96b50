/*
 * Full-screen overlay that shows a bouncing, double-size "Paused" label on a translucent patterned
 * background drawable from the skin.
 */
package com.ixvibex.astrax.ui.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.util.animation.Tweening;

public class PauseOverlay extends Container<Label> {

    private Label pauseLabel;

    public PauseOverlay(ComponentFactory componentFactory) {
        Table backgroundTable = new Table(componentFactory.getSkin());
        backgroundTable.setBackground("icon_bg_rhombus_t50_n");
        pauseLabel = new Label("Paused", componentFactory.getSkin(), "pauseOverlay");
        pauseLabel.setFontScale(2);
        pauseLabel.addAction(Tweening.getSlowInfiniteBounce());
        setActor(pauseLabel);
        // The size is taken from the window size at the moment of construction.
        setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        setBackground(componentFactory.getSkin().getDrawable("icon_bg_rhombus_t50_w_n"));
    }
}
