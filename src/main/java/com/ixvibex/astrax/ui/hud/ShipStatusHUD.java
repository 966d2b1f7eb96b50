/*
 * Shows a ship's hit points as an animated progress bar laid over a background image; updateWith
 * sets the bar to current over maximum HP.
 */
package com.ixvibex.astrax.ui.hud;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;

public class ShipStatusHUD extends Group {

    private Skin skin;
    private ProgressBar hpbar;
    private Image overlay;

    private ShipStatusHUDStyle style;

    public static class ShipStatusHUDStyle {
    }

    public ShipStatusHUD(Skin skin) {
        // The range runs from 0 to 1 in steps of 0.001, so values are fractions of full health.
        hpbar = new ProgressBar(0f, 1f, .001f, false, skin, "hp-bar");

        hpbar.setAnimateDuration(0.6f);
        hpbar.setAnimateInterpolation(Interpolation.pow2);
        hpbar.setValue(1f);

        overlay = new Image(skin, "hp_bar_bg");
        overlay.setSize(overlay.getDrawable().getMinWidth(), overlay.getDrawable().getMinHeight());

        // The group takes the overlay drawable's size, and the bar is 64 narrower, placed at 20,
        // 13; the overlay is added first and so is drawn beneath the bar.
        hpbar.setSize(overlay.getDrawable().getMinWidth() - 64, overlay.getDrawable().getMinHeight());
        hpbar.setPosition(20, 13);

        setSize(overlay.getDrawable().getMinWidth(), overlay.getDrawable().getMinHeight());
        addActor(overlay);
        addActor(hpbar);
    }

    public ShipStatusHUDStyle getStyle() {
        return style;
    }

    public void setStyle(ShipStatusHUDStyle style) {
        this.style = style;
    }

    public void updateWith(Satellite ship) {
        // For 30 of 120 HP the bar animates to 0.25 over 0.6 seconds.
        float hp = ship.getHpCurrent() / ship.getHpMax();
        hpbar.setValue(hp);
    }
}
