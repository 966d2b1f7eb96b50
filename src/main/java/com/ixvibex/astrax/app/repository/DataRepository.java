package com.ixvibex.astrax.app.repository;

import java.util.List;

/**
 * Stores DATA by ID and tracks how much of it was used.
 */
public interface DataRepository<ID, DATA> {

    public List<DATA> all();
    public DATA find(ID id);
    public void add(ID id, DATA object);
    public boolean contains(ID id);
    /**
     * Takes a String id, whatever the ID type.
     */
    public void remove(String id);

    public int count();
    void clear();

    /**
     *
     * @return The IDs of objects that were not used yet
     */
    public List<String> getUnusedObjectIDs();

    /**
     *
     * @return The percentage of the data that is used
     */
    public float getUsage();
}
