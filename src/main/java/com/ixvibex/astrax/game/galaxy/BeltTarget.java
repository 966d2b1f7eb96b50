/*
 * Wraps an orbital belt model and its graphics as a target; selecting, deselecting and updating do
 * nothing, so it only offers the naming, typing and position behaviour inherited from
 * AbstractTarget.
 */
package com.ixvibex.astrax.game.galaxy;

import com.ixvibex.astrax.game.galaxy.starsystem.OrbitalBelt;
import com.ixvibex.astrax.game.generator.EntityID;
import com.ixvibex.astrax.game.generator.NameSpace;
import com.ixvibex.astrax.gfx.OrbitalBeltGraphics;

public class BeltTarget extends AbstractTarget<OrbitalBelt, OrbitalBeltGraphics> {
	public BeltTarget(EntityID id, NameSpace nameSpace, OrbitalBelt model, OrbitalBeltGraphics graphics) {
		super(id, nameSpace, model, graphics);
	}

	@Override
	public void select() {

	}

	@Override
	public void deselect() {

	}

	@Override
	public void update(float delta) {

	}
}
