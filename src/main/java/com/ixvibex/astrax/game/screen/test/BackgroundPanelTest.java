/*
 * Shows one inset panel image on the HUD stage and lets the A and D keys step its tint through a
 * fixed list of skin colour names. create() sets the factory field and builds the image from its
 * skin, and updateOverride() looks each new name up in that same skin, so key handling depends on
 * create() having run.
 */
package com.ixvibex.astrax.game.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.ui.ComponentFactory;

public class BackgroundPanelTest extends DevScreenBase {

    String[] skinColors = {
            "primary",
            "primary-bright",
            "primary-dark",
            "secondary",
            "secondary-bright",
            "secondary-dark",
            "affirmative",
            "affirmative-bright",
            "affirmative-dark",
            "cancel",
            "cancel-bright",
            "cancel-dark",
            "disabled"};

    /**
     * Starts at 0 ("primary") even though create() tints the panel "secondary", so the first D
     * press jumps to index 1, "primary-bright".
     */
    int currentColor = 0;
    Image image;
    ComponentFactory componentFactory;

    public BackgroundPanelTest(AstraXGame game) {
        super(game);
    }

    @Override
    public void updateOverride(float delta) {
        super.updateOverride(delta);

        if (Gdx.input.isKeyJustPressed(Input.Keys.A)) {
            // Clamping instead of wrapping means A at index 0 stays at 0 and just reapplies the
            // same colour; D likewise stops at "disabled", index 12.
            currentColor = MathUtils.clamp(currentColor - 1, 0, skinColors.length - 1);
            image.setColor(componentFactory.getSkin().getColor(skinColors[currentColor]));
        }
        if (Gdx.input.isKeyJustPressed(Input.Keys.D)) {
            currentColor = MathUtils.clamp(currentColor + 1, 0, skinColors.length - 1);
            image.setColor(componentFactory.getSkin().getColor(skinColors[currentColor]));
        }

    }

    @Override
    public void renderOverride(float delta) {
        super.renderOverride(delta);
    }

    @Override
    public void create() {
        super.create();

        componentFactory = AstraXGame.astraX.getFactoryByClass(ComponentFactory.class);

        image = new Image(componentFactory.getSkin().getPatch("panel_inset"));
        image.setSize(300, 300);
        // Must follow setSize so the centre origin is computed from the 300 by 300 size, giving
        // 150,150; setPosition below still places the bottom-left corner at the screen midpoint.
        image.setOrigin(Align.center);
        image.setColor(componentFactory.getSkin().getColor("secondary"));
        image.setPosition(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 2f);


        hudStage.addActor(image);
    }
}
