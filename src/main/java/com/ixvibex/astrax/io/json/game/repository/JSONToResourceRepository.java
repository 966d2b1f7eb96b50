/*
 * Loads resources into a ResourceRepository from a JSON object whose values each describe one
 * resource, converting each one with the JSONToResource converter obtained from the DataManager.
 */
package com.ixvibex.astrax.io.json.game.repository;

import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.repository.ResourceRepository;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.JSONToResource;
import com.ixvibex.astrax.io.json.game.RepositoryJSONConverter;

import java.util.Map;

import org.json.JSONObject;

public class JSONToResourceRepository extends RepositoryJSONConverter<ResourceRepository, String> {
    protected JSONToResourceRepository(DataManager loader) {
        super(loader);
    }

    @Override
    public ResourceRepository convert(String data) {
        ResourceRepository resourceRepository = new ResourceRepository();
        convertAndStore(resourceRepository, data);
        return resourceRepository;
    }

    @Override
    public void convertAndStore(ResourceRepository repositoryStore, String data) {
        JSONToResource jsonToResource = getLoader().getConverter(JSONToResource.class);
        int loaded = 0;
        Map<String,Object> resourceMap = new JSONObject(data).toMap();
        for (String resourceKey : resourceMap.keySet()) {
            // Each value must be a JSON object, because toMap turns nested objects into maps and
            // the cast fails for anything else.
            Resource resource = jsonToResource.convert((Map<String, Object>) resourceMap.get(resourceKey));
            // The repository key is the id reported by the converted Resource, not the JSON key
            // under which the entry appeared.
            repositoryStore.add(resource.getId(), resource);
            loaded++;
        }
    }
}
