/*
 * Checks that a Grid stores a value at a cell, reads cells outside its bounds as null or empty
 * instead of failing, and keeps its width after clear().
 */
package com.ixvibex.astrax.util.collections;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class GridTest {

    @Test
    public void cellsOutsideTheGridReadAsEmpty() {
        // Width 3, as getWidth confirms below, so x = 3 is one past the right edge.
        Grid<String> grid = new Grid<>(3, 2);
        grid.place(2, 1, "corner");

        assertEquals("corner", grid.get(2, 1));
        // lookups one past the edge or below zero give null instead of throwing
        assertNull(grid.get(3, 1));
        assertNull(grid.get(2, -1));
        assertTrue(grid.isEmpty(3, 0));

        // clear empties the cells but leaves the dimensions as they were.
        grid.clear();
        assertTrue(grid.isEmpty(2, 1));
        assertEquals(3, grid.getWidth());
    }
}
