/*
 * Makes a planet targetable by sizing its graphics container from the planet scale and moving that
 * container to follow an orbiting position controller. Its system position is the container's
 * local x and y, and selection is passed on to the planet graphics.
 */
package com.ixvibex.astrax.game.galaxy;

import com.ixvibex.astrax.game.galaxy.starsystem.Orbit;
import com.ixvibex.astrax.game.galaxy.starsystem.Planet;
import com.ixvibex.astrax.game.generator.EntityID;
import com.ixvibex.astrax.game.generator.NameSpace;
import com.ixvibex.astrax.gfx.entities.PlanetGraphics;

/**
 * Targetable celestial object.
 */
public class CelestialTarget extends AbstractTarget<Planet, PlanetGraphics> {

	protected CelestialTarget(EntityID id) {
		super(id);
	}

	public CelestialTarget(EntityID id, NameSpace nameSpace, Planet model, PlanetGraphics graphics) {
		super(id, nameSpace, model, graphics);
		// This replaces the size taken from the graphics in the super constructor, so a planet
		// with scale 0.5 gets a 128 by 128 container.
		graphicsContainer.setSize(256 * model.getPlanetScale(), 256 * model.getPlanetScale());
	}

	@Override
	public float getSystemPositionX() {
		if (getGraphicsContainer() != null) {
			return getGraphicsContainer().getX();
		}
		return 0;
	}

	@Override
	public float getSystemPositionY() {
		if (getGraphicsContainer() != null) {
			return getGraphicsContainer().getY();
		}
		return 0;
	}

	@Override
	public void update(float delta) {
		// A position controller must be set before the first update; only an Orbit controller
		// moves the container, and any other controller is advanced without changing it.
		getPositionController().update(delta);
		if (getPositionController() instanceof Orbit) {
			Orbit orbit = (Orbit) getPositionController();
			getGraphicsContainer().setPosition(orbit.getCurrentX(), orbit.getCurrentY());
		}
	}

	@Override
	public void select() {
		getGraphics().select();
	}

	@Override
	public void deselect() {
		getGraphics().deselect();
	}

	@Override
	public String getName() {
		// The name comes from the planet model rather than from the entity ID used by the base
		// class.
		return model.getName();
	}

	@Override
	public String toString() {
		return "CelestialTarget{" +
				"id=" + id +
				'}';
	}
}
