/*
 * Orders items by a configurable SortMode, reversing the result when descending;
 * MultiStackInventory.sort sets the mode and direction on one instance before sorting. Each mode
 * puts a null item before a non-null one and compares names, per-unit numbers or per-stack
 * numbers.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo;

import java.util.Comparator;

public class ItemComparator implements Comparator<Item<?>> {

    /**
     * Each constant compares in ascending order; the enclosing compare applies the direction.
     */
    public enum SortMode {

        AMOUNT {
            @Override
            int compare(Item<?> item1, Item<?> item2) {
                // Returning 1 when only item2 is null places nulls first in ascending order.
                if (item1 != null && item2 == null) return 1;
                if (item1 == null && item2 != null) return -1;
                if (item1.getAmount() > item2.getAmount()) return 1;
                if (item1.getAmount() < item2.getAmount()) return -1;
                return 0;
            }
        },

        NAME {
            @Override
            int compare(Item<?> item1, Item<?> item2) {
                if (item1 != null && item2 == null) return 1;
                if (item1 == null && item2 != null) return -1;
                // Items without a name sort after named ones and equal to each other. Named items
                // use String.compareTo, which is case-sensitive, so "Zinc" precedes "iron".
                if (item1.getName() != null && item2.getName() == null) return -1;
                if (item1.getName() == null) return item2.getName() == null ? 0 : 1;
                return item1.getName().compareTo(item2.getName());
            }
        },

        WEIGHT {
            @Override
            int compare(Item<?> item1, Item<?> item2) {
                if (item1 != null && item2 == null) return 1;
                if (item1 == null && item2 != null) return -1;
                // Per-unit weight; WEIGHT_STACK below uses the whole stack's weight.
                if (item1.getWeight() > item2.getWeight()) return 1;
                if (item1.getWeight() < item2.getWeight()) return -1;
                return 0;
            }
        },

        WEIGHT_STACK {
            @Override
            int compare(Item<?> item1, Item<?> item2) {
                if (item1 != null && item2 == null) return 1;
                if (item1 == null && item2 != null) return -1;
                if (item1.getStackWeight() > item2.getStackWeight()) return 1;
                if (item1.getStackWeight() < item2.getStackWeight()) return -1;
                return 0;
            }
        },

        VALUE {
            @Override
            int compare(Item<?> item1, Item<?> item2) {
                if (item1 != null && item2 == null) return 1;
                if (item1 == null && item2 != null) return -1;
                // Per-unit base price, read from the field directly; VALUE_STACK uses the stack
                // value.
                if (item1.basePrice > item2.basePrice) return 1;
                if (item1.basePrice < item2.basePrice) return -1;
                return 0;
            }
        },

        VALUE_STACK {
            @Override
            int compare(Item<?> item1, Item<?> item2) {
                if (item1 != null && item2 == null) return 1;
                if (item1 == null && item2 != null) return -1;
                if (item1.getStackValue() > item2.getStackValue()) return 1;
                if (item1.getStackValue() < item2.getStackValue()) return -1;
                return 0;
            }
        };

        abstract int compare(Item<?> item1, Item<?> item2);
    }

    /**
     * Defaults: sort by name, ascending.
     */
    private SortMode sortMode = SortMode.NAME;
    private boolean ascending = true;

    public ItemComparator() {

    }

    public boolean isAscending() {
        return ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public SortMode getSortMode() {
        return sortMode;
    }

    public void setSortMode(SortMode sortMode) {
        this.sortMode = sortMode;
    }

    /**
     * Descending negates the mode's result: AMOUNT with amounts 3 and 5 gives -1 ascending and 1
     * descending, so the stack of 5 comes first.
     */
    @Override
    public int compare(Item<?> item1, Item<?> item2) {
        return
                ascending
                        ? sortMode.compare(item1, item2)
                        : sortMode.compare(item1, item2) * -1;
    }
}
