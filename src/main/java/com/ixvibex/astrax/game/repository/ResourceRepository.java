/*
 * GenericRepository of Resource entries, annotated with JSONToResourceRepository as its
 * JSONDataSource. It adds no members.
 */
package com.ixvibex.astrax.game.repository;

import com.ixvibex.astrax.game.resources.Resource;
import com.ixvibex.astrax.io.json.game.JSONDataSource;
import com.ixvibex.astrax.io.json.game.repository.JSONToResourceRepository;

@JSONDataSource(JSONToResourceRepository.class)
public class ResourceRepository extends GenericRepository<Resource> {
}
