/*
 * GenericRepository of NameRandomizerSettings entries, annotated with JSONToNameRepository as its
 * JSONDataSource. It adds no members.
 */
package com.ixvibex.astrax.game.repository;

import com.ixvibex.astrax.app.datapack.NameRandomizerSettings;
import com.ixvibex.astrax.io.json.game.JSONDataSource;
import com.ixvibex.astrax.io.json.game.repository.JSONToNameRepository;

@JSONDataSource(JSONToNameRepository.class)
public class NameRepository extends GenericRepository<NameRandomizerSettings> {
}
