/*
 * Dev screen that shows a 300 by 300 panel_inset nine-patch from the skin and retints it with
 * named skin colors. A and D step an index through skinColors and apply the color at that index,
 * and the index is kept inside the array.
 */
package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.ui.ComponentFactory;

/**
 * Tests the background panel texture with the different skin colors.
 */
public class BackgroundPanelTest extends DevScreenBase
{
    /**
     * Each name is looked up as a skin color, and the array order is the order A and D step
     * through.
     */
    String[] skinColors = {"primary", "primary-bright", "primary-dark", "secondary", "secondary-bright", "secondary-dark", "affirmative", "affirmative-bright", "affirmative-dark", "cancel", "cancel-bright", "cancel-dark", "disabled"};
    int currentColor = 0;
    Image image;

    ComponentFactory componentFactory;

    public BackgroundPanelTest(AstraXApp app)
    {
        super(app);
    }

    @Override
    public void updateOverride(float delta)
    {
        super.updateOverride(delta);

        if(Gdx.input.isKeyJustPressed(Input.Keys.A))
        {
            // The index is clamped, not wrapped: at index 0, A stays on primary, and at index 12,
            // D stays on disabled.
            currentColor = MathUtils.clamp(currentColor - 1, 0, skinColors.length - 1);
            image.setColor(componentFactory.getSkin().getColor(skinColors[currentColor]));

        }
        if(Gdx.input.isKeyJustPressed(Input.Keys.D))
        {
            currentColor = MathUtils.clamp(currentColor + 1, 0, skinColors.length - 1);
            image.setColor(componentFactory.getSkin().getColor(skinColors[currentColor]));
        }

    }

    @Override
    public void renderOverride(float delta)
    {
        super.renderOverride(delta);
    }

    @Override
    public void create()
    {
        super.create();

        componentFactory = AstraXApp.astraX.getAppFactoryByClass(ComponentFactory.class);

        image = new Image(componentFactory.getSkin().getPatch("panel_inset"));
        image.setSize(300,300);
        image.setOrigin(Align.center);
        // The starting tint is secondary, index 3, while currentColor starts at 0, so the first D
        // press shows primary-bright.
        image.setColor(componentFactory.getSkin().getColor("secondary"));

        // The origin only affects rotation and scaling, so this puts the panel's lower-left corner
        // at the screen centre.
        image.setPosition(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 2f);

        hudStage.addActor(image);

    }
}
