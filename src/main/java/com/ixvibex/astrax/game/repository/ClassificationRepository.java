/*
 * GenericRepository of Classification entries, annotated with JSONToClassificationRepository as
 * its JSONDataSource. It adds no members.
 */
package com.ixvibex.astrax.game.repository;

import com.ixvibex.astrax.game.galaxy.starsystem.planet.Classification;
import com.ixvibex.astrax.io.json.game.JSONDataSource;
import com.ixvibex.astrax.io.json.game.repository.JSONToClassificationRepository;

@JSONDataSource(JSONToClassificationRepository.class)
public class ClassificationRepository extends GenericRepository<Classification> {
}
