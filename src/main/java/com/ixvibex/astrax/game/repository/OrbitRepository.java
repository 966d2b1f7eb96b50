/*
 * GenericRepository of OrbitSettings entries, annotated with JSONToOrbitRepository as its
 * JSONDataSource. It adds no members.
 */
package com.ixvibex.astrax.game.repository;

import com.ixvibex.astrax.game.settings.generator.OrbitSettings;
import com.ixvibex.astrax.io.json.game.JSONDataSource;
import com.ixvibex.astrax.io.json.game.repository.JSONToOrbitRepository;

@JSONDataSource(JSONToOrbitRepository.class)
public class OrbitRepository extends GenericRepository<OrbitSettings> {
}
