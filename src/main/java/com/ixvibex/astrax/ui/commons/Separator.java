package com.ixvibex.astrax.ui.commons;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Scaling;

/**
 * A separator line: the skin drawable of that name stretched over the space its cell gives it.
 */
public class Separator extends Image {

    public Separator(Skin skin, String drawableName) {
        // stretch fills the cell in both directions without keeping the aspect ratio.
        super(skin.getDrawable(drawableName), Scaling.stretch);
        // Touches pass through to the actors behind.
        setTouchable(Touchable.disabled);
    }
}
