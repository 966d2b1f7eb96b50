/*
 * Repository of OrbitSettings entries whose JSON loading is bound to JSONToOrbitRepository through
 * the annotation.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem;

import com.ixvibex.astrax.app.repository.GenericRepository;
import com.ixvibex.astrax.io.json.game.JSONDataSource;
import com.ixvibex.astrax.io.json.game.repository.JSONToOrbitRepository;

@JSONDataSource( JSONToOrbitRepository.class )
public class OrbitRepository extends GenericRepository<OrbitSettings> {

}
