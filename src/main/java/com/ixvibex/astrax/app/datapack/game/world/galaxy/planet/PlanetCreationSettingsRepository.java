/*
 * Tagged repository for PlanetCreationSettings from the star system package; it adds no members of
 * its own.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.planet;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.PlanetCreationSettings;
import com.ixvibex.astrax.app.repository.TaggedRepository;

public class PlanetCreationSettingsRepository extends TaggedRepository<PlanetCreationSettings> {
}
