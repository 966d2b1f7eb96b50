/*
 * Square background layer group, sized to the image edge, whose origin is set after sizing so it
 * sits at the center.
 */
package com.ixvibex.astrax.gfx.bg;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

public class StarSystemBackgroundGraphics extends Group implements Background {
    public StarSystemBackgroundGraphics(float bgImageSize) {
        setSize(bgImageSize, bgImageSize);
        setOrigin(Align.center);
    }
}
