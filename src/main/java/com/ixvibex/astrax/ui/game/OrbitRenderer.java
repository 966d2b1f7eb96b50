/*
 * Draws orbit ellipses and asteroid belt rings for a tree of targetable bodies onto a ShapeDrawer,
 * shifted by a screen origin and multiplied by a zoom scale. render starts at the tree root, and
 * renderNode walks the tree depth-first, drawing each child's orbit around its parent's position.
 * The entity set through setSelectedTarget is drawn thicker in the skin's tertiary colour. Other
 * orbits use the primary colour, and belts use a fixed translucent brown.
 */
package com.ixvibex.astrax.ui.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.world.BeltTarget;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.DiscoveryDatabank;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.EllipsoidOrbit;
import com.ixvibex.astrax.gfx.ShapeGraphics;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.util.Tree;

import java.util.Objects;

import space.earlygrey.shapedrawer.ShapeDrawer;

public class OrbitRenderer implements ShapeGraphics {

    private Color selectedColor = null;
    private Color unselectedColor = null;
    /**
     * Belts use this fixed alpha of 0.5 and ignore parentAlpha.
     */
    private Color beltColor = new Color(146f / 255f, 80f / 255f, 0f, 0.5f);

    /**
     * Compared with Objects.equals, so a null value highlights no orbit.
     */
    private EntityID selectedTarget;

    public OrbitRenderer(ComponentFactory componentFactory) {
        selectedColor = componentFactory.getSkin().getColor("tertiary");
        unselectedColor = componentFactory.getSkin().getColor("primary");
    }

    public void setSelectedTarget(EntityID selectedTarget) {
        this.selectedTarget = selectedTarget;
    }

    /**
     * Draws two white reference circles at the given point; both radius constants are doubled
     * before they are passed to ellipse.
     */
    public void renderCallibration(ShapeDrawer shapeDrawer, float x, float y, float parentAlpha) {
        shapeDrawer.setColor(1,1,1, parentAlpha);
        final float callibrationRadius = 2;
        shapeDrawer.ellipse(x, y, callibrationRadius * 2, callibrationRadius * 2);
        final float referenceRadius = 50;
        shapeDrawer.ellipse(x, y, referenceRadius * 2, referenceRadius * 2);
    }

    public void render(ShapeDrawer shapeDrawer, DiscoveryDatabank databank, Tree<Targetable> targetTree, float x, float y, float scale, float parentAlpha) {
        Tree.Node<Targetable> currentNode = targetTree.getRoot();
        renderNode(shapeDrawer, databank, currentNode, x, y, scale, parentAlpha);
    }

    /**
     * The node passed in is never drawn itself; only its children are. Each child's subtree is
     * drawn before the child's own orbit, so a body's orbit lands on top of its moons' orbits. The
     * line width set here is left on the ShapeDrawer after the call.
     */
    private void renderNode(ShapeDrawer shapeDrawer, DiscoveryDatabank databank, Tree.Node<Targetable> node, float x, float y, float scale, float parentAlpha) {
        for (int i = 0; i < node.size(); i++) {
            Tree.Node<Targetable> child = node.getChild(i);
            renderNode(shapeDrawer, databank, child, x, y, scale, parentAlpha);
            Targetable target = child.getObject();
            Tree.Node<Targetable> parentNode = child.getParent();
            // An orbit is drawn only once the databank holds a discovery for the target, and the
            // lookup runs only for targets moved by an EllipsoidOrbit. Belts below are drawn
            // whether they are discovered or not.
            if (target.getPositionController() instanceof EllipsoidOrbit && databank.getDiscoveryOf(target.getID()).discovery != null) {
                EllipsoidOrbit ellipsoidOrbit = (EllipsoidOrbit) target.getPositionController();
                if (Objects.equals(selectedTarget, target.getID())) {
                    shapeDrawer.setDefaultLineWidth(6);
                    shapeDrawer.setColor(selectedColor.r, selectedColor.g, selectedColor.b, parentAlpha);
                } else {
                    shapeDrawer.setDefaultLineWidth(3);
                    shapeDrawer.setColor(unselectedColor.r, unselectedColor.g, unselectedColor.b, parentAlpha);
                }
                // The ellipse is centred at the parent's graphics position plus the orbit offset,
                // both in world units, then scaled and shifted by the origin.
                shapeDrawer.ellipse(x + (ellipsoidOrbit.getOffsetX() + parentNode.getObject().getGraphics().getX()) * scale,
                        y + (ellipsoidOrbit.getOffsetY() + parentNode.getObject().getGraphics().getY()) * scale,
                        ellipsoidOrbit.getWidth() * scale, ellipsoidOrbit.getHeight() * scale);
            } else if (target instanceof BeltTarget) {
                BeltTarget beltTarget = (BeltTarget) target;
                // A belt is drawn as one thick arc whose line width spans the min to max radius,
                // with the arc running along the middle. Example: min 100 and max 140 give width
                // 40 and centre radius 120; at scale 0.5 that is a 20-wide line at radius 60.
                float beltWidth = beltTarget.getModel().getSettings().getOrbitMaxRadius() - beltTarget.getModel().getSettings().getOrbitMinRadius();
                float centerRadius = beltTarget.getModel().getSettings().getOrbitMaxRadius() - beltWidth / 2;
                shapeDrawer.setDefaultLineWidth(beltWidth * scale);
                shapeDrawer.setColor(beltColor);
                // Unlike orbits, belts are centred on the parent's world position, and the arc
                // from 0 to 2π closes the full ring.
                shapeDrawer.arc(x + parentNode.getObject().getWorldPositionX() * scale,
                        y + parentNode.getObject().getWorldPositionY() * scale,
                        centerRadius * scale, 0, MathUtils.PI2);
            }
        }
    }
}
