package com.ixvibex.astrax.app.datapack.game.world.galaxy.asteroid;

import com.ixvibex.astrax.app.datapack.game.mechanics.resources.ResourceDeposit;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.Mineable;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.CelestialObject;

import java.io.Serializable;

/**
 * Each asteroid is determined by its resource deposit, which provides the asteroid with its ability to be mined.<br>
 * <br>
 * Asteroids hold information about the resource deposit they contain. Therefore, they implement {@link Mineable}.<br>
 */
public class Asteroid implements Serializable, Mineable, CelestialObject {

    protected String name = "";

    /**
     * Null means the asteroid has no deposit at all, which the Mineable checks below treat
     * differently from an emptied one.
     */
    private ResourceDeposit resources = null;

    protected AsteroidSettings settings;

    public Asteroid() {
    }

    @Override public boolean hasResourceDeposit() {
        return resources != null;
    }

    /**
     * A missing deposit counts as not depleted, so this and hasResources can both be false at
     * once.
     */
    @Override public boolean isResourceDepositDepleted() {
        if (resources != null) {
            return resources.getDepositSize() <= 0;
        }

        return false;
    }

    /**
     * True only with a deposit holding a positive size; zero or negative counts as empty.
     */
    @Override public boolean hasResources() {
        if (resources != null) {
            return resources.getDepositSize() > 0;
        }

        return false;
    }

    @Override public ResourceDeposit getResourceDeposit() {
        return resources;
    }

    public ResourceDeposit getResources() {
        return resources;
    }

    public void setResources(ResourceDeposit resources) {
        this.resources = resources;
    }

    public AsteroidSettings getSettings() {
        return settings;
    }

    public void setSettings(AsteroidSettings settings) {
        this.settings = settings;
    }
}
