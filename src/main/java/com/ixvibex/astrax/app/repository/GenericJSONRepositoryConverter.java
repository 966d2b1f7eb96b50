/*
 * Turns a JSON object keyed by entity ID into a repository, and back. convert creates the
 * repository through its public no-argument constructor, then convertAndStore turns each value
 * with the instance converter and stores it under its key. convertToJSON writes each stored
 * instance under its id. setInstanceConverter and setRepositoryClass must be called before any
 * conversion.
 */
package com.ixvibex.astrax.app.repository;

import com.ixvibex.astrax.io.json.JSONConverter;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.RepositoryJSONConverter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.json.JSONObject;

/**
 * @see R The repository
 * @see I The actual data the repository holds
 */
public class GenericJSONRepositoryConverter<R extends GenericRepository, I extends RepositoryEntity> extends RepositoryJSONConverter<R, String> {

    JSONConverter<I, Map> instanceConverter;
    Class<I> instanceClass;
    JSONConverter<R, Map> repositoryConverter;
    Class<R> repositoryClass;

    public GenericJSONRepositoryConverter(DataManager loader) {
        super(loader);
    }

    public void setInstanceConverter(JSONConverter<I, Map> instanceConverter) {
        this.instanceConverter = instanceConverter;
    }

    public void setRepositoryClass(Class<R> repositoryClass) {
        this.repositoryClass = repositoryClass;
    }

    @Override
    public R convert(String input) {
        R repository = null;

        try {
            // The repository class must have a public no-argument constructor. Any reflection
            // failure here is only printed, and repository stays null when passed on.
            Constructor<R> constructor = repositoryClass.getConstructor();
            repository = constructor.newInstance();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        convertAndStore(repository, input);

        return repository;
    }

    @Override
    public void convertAndStore(R repositoryStore, String input) {

        // toMap turns nested JSON objects into Maps, which is why each value is cast to Map below.
        Map<String, Object> instanceMap = new JSONObject(input).toMap();

        int loaded = 0;
        for (String key : instanceMap.keySet()) {
            Map instance = (Map)instanceMap.get(key);
            I settings = instanceConverter.convert(instance);
            // A null result means the converter could not read the entry; it is skipped, logged
            // with its key and not counted.
            if (settings!=null) {
                // The JSON key becomes the entity's id and replaces any id the converter set, so
                // convertToJSON writes it back under the same key.
                settings.id = key;
                repositoryStore.add(key, settings);
                loaded += 1;
            } else {
                logger.log(Level.WARNING, "Could not load: "+key);
            }
        }
        // {0} and {1} are MessageFormat placeholders filled from the array.
        logger.log(Level.INFO, "Loaded {0} instances into {1}", new Object[]{loaded, repositoryClass.getSimpleName()});
    }

    @Override
    public JSONObject convertToJSON(R object) {
        JSONObject repositoryJSON = new JSONObject();
        List<I> objectInstances = object.all();
        for (I instance : objectInstances) {
            JSONObject jsonObject = instanceConverter.convertToJSON(instance);
            // Instances that share an id end up as a single key, since put replaces the earlier
            // value.
            repositoryJSON.put(instance.id, jsonObject);
        }
        return repositoryJSON;
    }
}
