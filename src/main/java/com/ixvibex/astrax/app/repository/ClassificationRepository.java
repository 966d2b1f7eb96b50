/*
 * Repository of planet classifications, tagged with the JSON converter class that fills it from
 * data.
 */
package com.ixvibex.astrax.app.repository;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.Classification;
import com.ixvibex.astrax.io.json.game.JSONDataSource;
import com.ixvibex.astrax.io.json.game.repository.JSONToClassificationRepository;

@JSONDataSource(JSONToClassificationRepository.class)
public class ClassificationRepository extends GenericRepository<Classification> {
}
