/*
 * Splits its children into two sub-groups, a graphics layer and a HUD layer. Callers add and
 * remove actors through the paired methods, which route each actor to the matching layer rather
 * than to this group directly.
 */
package com.ixvibex.astrax.gfx;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;

public abstract class AbstractGraphics<M> extends Group {

    protected Group graphicsAnchor;
    protected Group hudAnchor = new Group();

    protected Targetable targetable;

    protected AbstractGraphics() {
        hudAnchor.setName("anchor_hud");
        graphicsAnchor = new Group();
        graphicsAnchor.setName("anchor_gfx");
        // The graphics layer is added before the HUD layer. Scene2d draws children in insertion
        // order, so HUD actors always draw above graphics actors.
        addActor(graphicsAnchor);
        addActor(hudAnchor);
    }

    public void addToHUD(Actor actor) {
        hudAnchor.addActor(actor);
    }

    public void removeFromHUD(Actor actor) {
        hudAnchor.removeActor(actor);
    }

    public void addToGraphics(Actor actor) {
        graphicsAnchor.addActor(actor);
    }

    public void removeFromGraphics(Actor actor) {
        graphicsAnchor.removeActor(actor);
    }

    public Group getHudAnchor() {
        return hudAnchor;
    }

    public Group getGraphicsAnchor() {
        return graphicsAnchor;
    }

    @Override
    public void addActor(Actor actor) {
        super.addActor(actor);
    }
}
