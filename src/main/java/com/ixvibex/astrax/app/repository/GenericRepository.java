package com.ixvibex.astrax.app.repository;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A repository keyed by String IDs. Keeps insertion order and remembers which IDs were looked up
 * through {@link #find(String)}, so the usage statistics can name the data that was never used.
 *
 * @param <T> the stored data
 */
public class GenericRepository<T> implements DataRepository<String, T> {

    protected Map<String, T> storage = new LinkedHashMap<>();

    /**
     * IDs found at least once; only IDs present in storage are recorded.
     */
    protected Set<String> usedIDs = new LinkedHashSet<>();

    public GenericRepository() {
    }

    @Override
    public List<T> all() {
        // This returns a copy in insertion order. An ID that was added again keeps its first
        // position.
        return new ArrayList<>(storage.values());
    }

    /**
     * Returns null when the ID is unknown.
     */
    @Override
    public T find(String id) {
        T data = storage.get(id);
        // An entry stored with a null value looks unknown here and is never marked used.
        if (data != null) {
            usedIDs.add(id);
        }
        return data;
    }

    /**
     * An existing entry with the same ID is replaced.
     */
    @Override
    public void add(String id, T object) {
        // Replacing an entry keeps its usage mark.
        storage.put(id, object);
    }

    @Override
    public boolean contains(String id) {
        return storage.containsKey(id);
    }

    @Override
    public void remove(String id) {
        storage.remove(id);
        // The usage mark is dropped as well, so an ID added again starts out unused.
        usedIDs.remove(id);
    }

    @Override
    public int count() {
        return storage.size();
    }

    @Override
    public void clear() {
        storage.clear();
        usedIDs.clear();
    }

    @Override
    public List<String> getUnusedObjectIDs() {
        List<String> unused = new ArrayList<>();
        for (String id : storage.keySet()) {
            if (!usedIDs.contains(id)) {
                unused.add(id);
            }
        }
        return unused;
    }

    /**
     * Share of the stored IDs that were found at least once, from 0 to 1. An empty repository
     * counts as unused (0).
     */
    @Override
    public float getUsage() {
        if (storage.isEmpty()) {
            return 0f;
        }
        // Example: 3 of 4 IDs found gives 0.75.
        return (float) usedIDs.size() / storage.size();
    }
}
