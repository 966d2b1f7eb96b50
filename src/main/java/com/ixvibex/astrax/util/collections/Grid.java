package com.ixvibex.astrax.util.collections;

import java.util.Arrays;

/**
 * A fixed-size 2D grid of cells, addressed by x (column) and y (row) from 0. Empty cells hold
 * null.
 *
 * @param <T> type of the cell contents
 */
public class Grid<T> {

    private final int width;
    private final int height;
    private final Object[][] cells;

    public Grid(int width, int height) {
        this.width = width;
        this.height = height;
        this.cells = new Object[width][height];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isInBounds(int x, int y) {
        return x >= 0 && y >= 0 && x < width && y < height;
    }

    /**
     * @return the cell's content, or null when the cell is empty or outside the grid, so
     * neighbour lookups at the edge need no bounds check
     */
    @SuppressWarnings("unchecked")
    public T get(int x, int y) {
        if (!isInBounds(x, y))
            return null;
        return (T) cells[x][y];
    }

    /**
     * True for empty cells and for positions outside the grid.
     */
    public boolean isEmpty(int x, int y) {
        return get(x, y) == null;
    }

    /**
     * Replaces whatever the cell held. The position must be inside the grid.
     */
    public void place(int x, int y, T value) {
        cells[x][y] = value;
    }

    public void erase(int x, int y) {
        cells[x][y] = null;
    }

    /**
     * Empties every cell; the size stays.
     */
    public void clear() {
        for (Object[] column : cells) {
            Arrays.fill(column, null);
        }
    }
}
