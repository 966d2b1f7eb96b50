/*
 * Repository of game resources, tagged with the JSON converter class that fills it from data.
 */
package com.ixvibex.astrax.app.repository;

import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.io.json.game.JSONDataSource;
import com.ixvibex.astrax.io.json.game.repository.JSONToResourceRepository;

@JSONDataSource(JSONToResourceRepository.class)
public class ResourceRepository extends GenericRepository<Resource> {
}
