/*
 * Turns a JSON object whose keys are emitter ids into a repository of animated particle emitter
 * settings, and turns such a repository back into JSON. convert creates an empty repository and
 * fills it through convertAndStore. convertAndStore passes each value map to the settings
 * converter fetched from the DataManager and writes the key onto the result as its id.
 * convertToJSON reverses this, keying each serialized setting by its id, so ids loaded here come
 * back out under the same keys.
 */
package com.ixvibex.astrax.io.json.game.repository;

import com.ixvibex.astrax.app.repository.AnimatedParticleEmitterRepository;
import com.ixvibex.astrax.gfx.AnimatedParticleEmitterSettings;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.JSONToAnimatedParticleEmitterSettings;
import com.ixvibex.astrax.io.json.game.RepositoryJSONConverter;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.json.JSONObject;

public class JSONToAnimatedParticleEmitterRepository extends RepositoryJSONConverter<AnimatedParticleEmitterRepository, String> {

    protected JSONToAnimatedParticleEmitterRepository(DataManager loader) {
        super(loader);
    }

    @Override
    public AnimatedParticleEmitterRepository convert(String input) {
        AnimatedParticleEmitterRepository repository = new AnimatedParticleEmitterRepository();
        convertAndStore(repository, input);
        return repository;
    }

    @Override
    public void convertAndStore(AnimatedParticleEmitterRepository repositoryStore, String input) {
        JSONToAnimatedParticleEmitterSettings jsonToAnimatedParticleEmitterSettings = getLoader().getConverter(JSONToAnimatedParticleEmitterSettings.class);
        Map<String,Object> emitterMap = new JSONObject(input).toMap();
        int loaded = 0;
        for (String key : emitterMap.keySet()) {
            AnimatedParticleEmitterSettings emitterSettings = jsonToAnimatedParticleEmitterSettings.convert((Map) emitterMap.get(key));
            // The key is assigned after conversion, so it replaces whatever id the settings
            // converter produced from the map.
            emitterSettings.id = key;
            repositoryStore.add(key, emitterSettings);
            loaded++;
        }
        logger.log(Level.INFO, "Loaded {0} Particle Emitters", loaded);
    }

    @Override
    public JSONObject convertToJSON(AnimatedParticleEmitterRepository object) {
        JSONObject repositoryJSON = new JSONObject();
        JSONToAnimatedParticleEmitterSettings converter = getLoader().getConverter(JSONToAnimatedParticleEmitterSettings.class);
        List<AnimatedParticleEmitterSettings> allObjects = object.all();
        for (AnimatedParticleEmitterSettings setting : allObjects) {
            // Settings that share an id collapse into one JSON entry, and the last one put wins.
            repositoryJSON.put(setting.id, converter.convertToJSON(setting));
        }
        return repositoryJSON;
    }

}
