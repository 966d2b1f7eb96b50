package com.ixvibex.astrax.util.collections;

import java.util.HashMap;
import java.util.Map;

/**
 * A grid that stores a short index per cell and keeps each indexed object only once, so many
 * cells can refer to the same object cheaply.
 *
 * @param <T> type of the indexed objects
 */
public class IndexedGrid<T> {

    private Grid<Short> indices;
    private Map<Short, T> tiles = new HashMap<>();

    public IndexedGrid(int width, int height) {
        indices = new Grid<>(width, height);
    }

    /**
     * Registers the object under the index; an index registered again points to the new object.
     */
    public void registerTile(T tile, short index) {
        tiles.put(index, tile);
    }

    /**
     * Sets the cell to the index, which should be registered with registerTile.
     */
    public void putTile(short index, int x, int y) {
        indices.place(x, y, index);
    }

    /**
     * @return the object registered for the cell's index, or null when the cell has no index or
     * lies outside the grid
     */
    public T getByLocalCoordinates(int x, int y) {
        Short index = indices.get(x, y);
        if (index == null)
            return null;
        return tiles.get(index);
    }

    /**
     * Empties all cells and forgets all registered objects.
     */
    public void clear() {
        indices.clear();
        tiles.clear();
    }
}
