/*
 * A full-width overlay table with a fixed "You died!" header and a reason line below it; setReason
 * swaps the reason text and re-packs so the table size follows the new text.
 */
package com.ixvibex.astrax.ui.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

public class GameOverOverlay extends Table {
    private Label gameOverLabel;
    private Label reasonLabel;

    public GameOverOverlay(Skin skin) {
        super(skin);
        setBackground("icon_bg_rhombus_t50_n");

        this.gameOverLabel = new Label("You died!", skin, "header-no-bg");
        this.gameOverLabel.setAlignment(Align.center, Align.center);
        this.reasonLabel = new Label("Reason: ", skin, "small-no-bg");
        this.reasonLabel.setAlignment(Align.center, Align.center);

        // The width is read from the screen once at construction, so a later resize does not
        // change it.
        add(gameOverLabel).padBottom(10).padTop(10).width(Gdx.graphics.getWidth()).row();
        add(reasonLabel).padBottom(30).fill();
        pack();
    }

    public void setReason(String reason) {
        this.reasonLabel.setText(reason);
        pack();
    }
}
