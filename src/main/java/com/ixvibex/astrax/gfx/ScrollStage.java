/*
 * Draws background actors on their own stage and moves its camera as a fixed fraction of the
 * player's position, so the background scrolls slower than the world. The same 0.05 factors
 * convert global positions to stage coordinates in addToStageWithTransform, toLocalCoordinates and
 * render, so all three keep the same scale.
 */
package com.ixvibex.astrax.gfx;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.gfx.bg.Background;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ScrollStage {

    private static Logger logger = Logger.getLogger(ScrollStage.class.getCanonicalName());

    /**
     * Background parallax factors: with 0.05, the background moves 1 unit for every 20 units the
     * player moves.
     */
    float scrollAmountX = 0.05f;
    float scrollAmountY = 0.05f;

    protected Stage stage;

    public ScrollStage() {
        stage = new Stage();
    }

    public void addToStage(Actor actor) {
        // Only Background actors are accepted; anything else throws E0003.
        if (!(actor instanceof Background)) {
            throw new AstraXException(AstraXException.ErrorCode.E0003, "Actor must implement background!");
        }
        stage.addActor(actor);
    }

    public void addToStageWithTransform(Actor actor) {

        if (!(actor instanceof Background)) {
            throw new AstraXException(AstraXException.ErrorCode.E0003, "Actor must implement background!");
        }

        logger.log(Level.FINE, "Added actor " + actor.getClass() + " to global coordinates " + actor.getX() + " " + actor.getY());
        // Scales the actor's global position into stage space, so (4000, 200) becomes (200, 10);
        // dividing by 1f leaves the factor unchanged.
        actor.setPosition(actor.getX() * (scrollAmountX / 1f), actor.getY() * (scrollAmountY / 1f));

        logger.log(Level.FINE, "ScrollStage coordinates: " + actor.getX() + " " + actor.getY());
        stage.addActor(actor);
    }

    public Vector2 toLocalCoordinates(float globalX, float globalY) {
        return new Vector2(globalX * (scrollAmountX / 1f), globalY * (scrollAmountY / 1f));
    }

    public void render(float playerPositionX, float playerPositionY) {
        // Player position (2000, -400) puts the camera at (100, -20), matching toLocalCoordinates.
        stage.getCamera().position.x = playerPositionX * scrollAmountX;
        stage.getCamera().position.y = playerPositionY * scrollAmountY;
        // The camera is moved before act and draw, so this frame is drawn with the new position.
        stage.act();
        stage.draw();
    }

    public Stage getStage() {
        return stage;
    }

    public Camera getCamera() {
        return stage.getCamera();
    }
}
