/*
 * Stacks a gradient legend vertically: a Low/High caption row above a strip of colored swatches,
 * with a title added below them only once setTitle is first called. setColorLegend rebuilds the
 * strip as one tinted copy of a texture per color. The strip runs left to right in array order, so
 * the first color sits under Low and the last under High.
 */
package com.ixvibex.astrax.ui.editor.overlays;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.ui.ComponentFactory;

public class GradientLegend extends VerticalGroup {
    protected HorizontalGroup areaGroup;
    protected HorizontalGroup labelGroup;

    protected Label titleLabel;
    protected Label maxLabel;
    protected Label minLabel;

    public GradientLegend(ComponentFactory componentFactory) {
        space(5.0f);

        maxLabel = new Label("          High", componentFactory.getSkin(), "small-no-bg");
        maxLabel.setAlignment(Align.top);
        minLabel = new Label("Low          ", componentFactory.getSkin(), "small-no-bg");
        minLabel.setAlignment(Align.top);
        minLabel.setAlignment(Align.top, Align.top);

        titleLabel = new Label("Title", componentFactory.getSkin());

        areaGroup = new HorizontalGroup();
        areaGroup.space(5.0f);
        areaGroup.center();
        areaGroup.pack();

        labelGroup = new HorizontalGroup();
        labelGroup.space(5.0f);
        labelGroup.center();
        labelGroup.top();
        labelGroup.addActor(minLabel);
        labelGroup.addActor(maxLabel);
        labelGroup.pack();

        addActor(labelGroup);
        addActor(areaGroup);

        pack();
    }

    public void setTitle(String title) {
        titleLabel.setText(title);

        // The title label is created in the constructor but only attached here, on the first call.
        // Later calls just change its text, and because it is added last it sits below the
        // swatches.
        if(!titleLabel.hasParent()) {
            addActor(titleLabel);

            pack();
        }
    }

    public void setColorLegend(TextureRegion textureRegion, Color[] gradientColors) {
        // Old swatches are dropped first, so each call replaces the whole strip; an empty color
        // array leaves the strip empty.
        areaGroup.clearChildren();
        for(Color colorIndicator : gradientColors) {
            Image colorPart = new Image(textureRegion);
            colorPart.setColor(colorIndicator);
            areaGroup.addActor(colorPart);
        }
    }
}
