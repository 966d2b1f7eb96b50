/*
 * Target that pairs an orbital belt model with its graphics; position caching and updates come
 * from the base class.
 */
package com.ixvibex.astrax.app.datapack.game.world;

import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.OrbitalBelt;
import com.ixvibex.astrax.app.generator.NameSpace;
import com.ixvibex.astrax.gfx.OrbitalBeltGraphics;

public class BeltTarget extends AbstractTarget<OrbitalBelt, OrbitalBeltGraphics> {

    public BeltTarget(final EntityID id, final NameSpace nameSpace, final OrbitalBelt orbitalBelt, final OrbitalBeltGraphics graphics) {
        super(id, nameSpace, orbitalBelt, graphics);
    }

    /**
     * Selecting and deselecting leave the belt graphics unchanged.
     */
    @Override
    public void select() {
    }

    @Override
    public void deselect() {
    }

}
