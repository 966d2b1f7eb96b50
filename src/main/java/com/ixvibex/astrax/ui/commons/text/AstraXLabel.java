package com.ixvibex.astrax.ui.commons.text;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.Background;

/**
 * A Label with an optional Background drawn behind its text; the background's state (e.g. CHECKED
 * for a selected row) sets its tint.
 */
public class AstraXLabel extends Label {

    private Background background;

    /**
     * A label in the skin's "default" style without background; text may be null.
     */
    public AstraXLabel(ComponentFactory componentFactory, String text) {
        this(componentFactory, text, "default", null);
    }

    /**
     * @param labelStyle      name of the Label style
     * @param backgroundStyle name of a Background style, or null for none
     */
    public AstraXLabel(ComponentFactory componentFactory, String text, String labelStyle, String backgroundStyle) {
        super(text, componentFactory.getSkin(), labelStyle);
        if (backgroundStyle != null) {
            background = new Background(componentFactory.getSkin(), backgroundStyle);
        }
    }

    /**
     * The background, or null if the label has none.
     */
    public Background getBackground() {
        return background;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (background != null) {
            // Brings the layout up to date before anything of this frame is drawn.
            validate();
            // Bounds are copied every frame, so the background follows moves and resizes.
            // getX/getY are in the parent's coordinates, which is what the batch uses here.
            background.setBounds(getX(), getY(), getWidth(), getHeight());
            // The label's alpha is multiplied in, so fading the label fades its background too.
            background.draw(batch, parentAlpha * getColor().a);
        }
        // Text is drawn after the background so it appears on top.
        super.draw(batch, parentAlpha);
    }
}
