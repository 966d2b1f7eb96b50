/*
 * Maps a grid cell to a half-transparent tint plus an optional icon region from the skin. The
 * source supplies the cell's value, the maximum and the icon name. apply divides value by maximum
 * to get the blend weight between the two colours, then resolves the icon name against the skin.
 * setSource must be called before apply.
 */
package com.ixvibex.astrax.editor.overlays;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.ixvibex.astrax.util.ColorBlend;

public class IconOverlay implements Overlay {

    public interface IconOverlaySource extends GradientOverlay.GradientOverlaySource {
        String getIcon(int x, int y);
    }

    protected Skin skin;
    protected IconOverlaySource source;

    protected Color colorMin, colorMax;

    static public class IconColor {
        public Color color;
        public TextureRegion drawable;

        public IconColor(Color color, TextureRegion drawable) {
            this.color = color;
            this.drawable = drawable;
        }
    }

    public IconOverlay(Skin skin, Color colorMin, Color colorMax) {
        this.skin = skin;
        this.colorMin = colorMin;
        this.colorMax = colorMax;
    }

    public void setSource(IconOverlaySource source) {
        this.source = source;
    }

    public IconColor apply(int x, int y) {
        // For example, current 5 and max 10 give alpha 0.5, while a max of 0 yields an infinite or
        // NaN alpha.
        float alpha = source.getCurrent(x, y)/source.getMax();
        final Color color = ColorBlend.INTERPOLATE.mix(colorMax, colorMin, alpha);
        color.a = 0.5f;

        String iconName = source.getIcon(x, y);

        // A null icon name gives a null drawable, so no skin lookup happens.
        return new IconColor(color, iconName != null ? skin.getRegion(source.getIcon(x, y)):null);
    }

}
