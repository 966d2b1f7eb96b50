/*
 * Target that pairs an asteroid model with its graphics. On each update it refreshes the cached
 * world position, steps the position controller, moves the graphics along an orbit, and feeds the
 * remaining deposit fraction to the graphics. Selection is handed to the graphics.
 */
package com.ixvibex.astrax.app.datapack.game.world;

import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.asteroid.Asteroid;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.Orbit;
import com.ixvibex.astrax.app.generator.NameSpace;
import com.ixvibex.astrax.gfx.AsteroidGraphics;

public class AsteroidTarget extends AbstractTarget<Asteroid, AsteroidGraphics> {

    /**
     * Leaves model and graphics null, so update, getName and selection need them set before use.
     */
    public AsteroidTarget(final EntityID id) {
        super(id);
    }

    public AsteroidTarget(final EntityID id, final Asteroid asteroid, final AsteroidGraphics asteroidGraphics) {
        super(id, asteroid, asteroidGraphics);

    }

    public AsteroidTarget(final EntityID id, final NameSpace nameSpace, final Asteroid asteroid, final AsteroidGraphics asteroidGraphics) {
        super(id, nameSpace, asteroid, asteroidGraphics);
    }

    @Override
    public void update(final float delta, final float systemTime) {
        // Caches the world position before the orbit moves the graphics, so getWorldPositionX/Y
        // show the previous placement until the next update.
        super.update(delta, systemTime);
        // Needs a position controller to be set; a controller that is not an Orbit is stepped but
        // does not move the graphics here.
        this.getPositionController().update(delta);
        if (this.getPositionController() instanceof Orbit) {
            final Orbit orbit = (Orbit) this.getPositionController();
            this.getGraphics().setPosition(orbit.getCurrentX(systemTime), orbit.getCurrentY(systemTime));
        }

        this.getGraphics().setDiscoveredFactor(1);
        // Shows what is left as a fraction, for example 250 of 1000 gives 0.25; the model must
        // have a deposit.
        this.getGraphics().setResourceFactor(this.getModel().getResourceDeposit().getRemainingDeposit());
    }

    @Override
    public String getName() {
        // The name comes from the model settings rather than the entity ID the base class uses.
        return this.model.getSettings().name;
    }

    @Override
    public void select() {
        this.getGraphics().select();
    }

    @Override
    public void deselect() {
        this.getGraphics().deselect();
    }
}
