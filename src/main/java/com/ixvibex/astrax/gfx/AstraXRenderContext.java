package com.ixvibex.astrax.gfx;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.hud.CircleBar;
import com.ixvibex.astrax.ui.hud.ShapeTargetor;

import space.earlygrey.shapedrawer.ShapeDrawer;

/**
 * Shape rendering tools of one stage (world, HUD or UI). The shape drawer draws through the stage's
 * batch, so it may only be used while that stage draws; the targetor and circle bar take their
 * style from the skin.
 */
public class AstraXRenderContext {

    protected ShapeDrawer shapeDrawer;
    protected ShapeTargetor shapeTargetor;
    protected CircleBar circleBarRenderer;

    /**
     * @param pixel a one pixel white region, e.g. the skin's "star_1", that all shapes are drawn
     *              with
     */
    public AstraXRenderContext(ComponentFactory componentFactory, Stage stage, TextureRegion pixel) {
        // The stage's batch is taken once here, and the drawer stays bound to that batch.
        this.shapeDrawer = new ShapeDrawer(stage.getBatch(), pixel);
        this.shapeTargetor = new ShapeTargetor(componentFactory.getSkin());
        this.circleBarRenderer = new CircleBar(componentFactory.getSkin());
    }

    public ShapeDrawer getShapeDrawer() {
        return shapeDrawer;
    }

    public ShapeTargetor getShapeTargetor() {
        return shapeTargetor;
    }

    public CircleBar getCircleBarRenderer() {
        return circleBarRenderer;
    }

    /**
     * Fails when the batch that is drawing is not the one this context draws with, i.e. the
     * context of another stage was picked.
     */
    public void assertValid(Batch batch) {
        // Batches are compared by reference. Stages that share one batch object all pass, while a
        // batch swapped in after construction fails.
        if (batch != shapeDrawer.getBatch()) {
            throw new AstraXException(AstraXException.ErrorCode.E0003,
                    "Render context used with the batch of another stage");
        }
    }
}
