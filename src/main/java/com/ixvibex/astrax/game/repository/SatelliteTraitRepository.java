/*
 * GenericRepository of SatelliteTrait entries, declared without a JSONDataSource annotation.
 */
package com.ixvibex.astrax.game.repository;

import com.ixvibex.astrax.game.galaxy.starsystem.SatelliteTrait;

public class SatelliteTraitRepository extends GenericRepository<SatelliteTrait> {
}
