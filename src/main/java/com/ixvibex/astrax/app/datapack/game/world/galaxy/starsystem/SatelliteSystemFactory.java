/*
 * Declares an AbstractFactory subclass that adds no members of its own.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem;

import com.ixvibex.astrax.app.generator.AbstractFactory;

public class SatelliteSystemFactory extends AbstractFactory {

}
