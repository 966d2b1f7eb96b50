/*
 * Orders items by one chosen field and is used by Inventory.sort. compare takes the sign from the
 * selected SortMode and negates it for descending order, so descending flips the whole order,
 * including where null items and null names land. Every mode puts a null item before a non-null
 * one. The numeric modes return 0 for equal values, and Collections.sort keeps such items in their
 * prior order.
 */
package com.ixvibex.astrax.app.datapack.game.mechanics.inventory;

import java.util.Comparator;

public class ItemComparator implements Comparator<Item<?>> {
    /**
     * These defaults give an ascending name sort when compare is used without any setup.
     */
    private SortMode sortMode = SortMode.NAME;
    private boolean ascending = true;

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

    @Override
    public int compare(Item<?> o1, Item<?> o2) {
        // Example with AMOUNT and amounts 3 and 7: ascending yields -1, so 3 comes first, while
        // descending yields 1, so 7 comes first.
        return ascending ? sortMode.compare(o1, o2) : sortMode.compare(o1, o2) * -1;
    }

    public enum SortMode {
        AMOUNT {
            @Override
            int compare(Item<?> item1, Item<?> item2) {
                // Null items sort first, and each mode repeats this same pair of checks.
                if(item1 != null && item2 == null) return 1;
                if(item1 == null && item2 != null) return -1;
                if(item1.getAmount() > item2.getAmount()) return 1;
                if(item1.getAmount() < item2.getAmount()) return -1;
                return 0;
            }
        },NAME {
            @Override
            int compare(Item<?> item1, Item<?> item2) {
                if(item1 != null && item2 == null) return 1;
                if(item1 == null && item2 != null) return -1;
                // Unlike the null-item rule, a missing name sorts after named items.
                if(item1.getName() != null && item2.getName() == null) return -1;
                if(item1.getName() == null) return item2.getName() == null ? 0 : 1;
                // Uses the case-sensitive natural order of String.compareTo, so for ASCII names
                // "Zeta" sorts before "alpha".
                return item1.getName().compareTo(item2.getName());
            }
        },WEIGHT {
            @Override
            int compare(Item<?> item1, Item<?> item2) {
                if(item1 != null && item2 == null) return 1;
                if(item1 == null && item2 != null) return -1;
                // Compares unit weight; WEIGHT_STACK below compares the stack's weight instead.
                if(item1.getWeight() > item2.getWeight()) return 1;
                if(item1.getWeight() < item2.getWeight()) return -1;
                return 0;
            }
        },WEIGHT_STACK {
            @Override
            int compare(Item<?> item1, Item<?> item2) {
                if(item1 != null && item2 == null) return 1;
                if(item1 == null && item2 != null) return -1;
                if(item1.getStackWeight() > item2.getStackWeight()) return 1;
                if(item1.getStackWeight() < item2.getStackWeight()) return -1;
                return 0;
            }
        },VALUE {
            @Override
            int compare(Item<?> item1, Item<?> item2) {
                if(item1 != null && item2 == null) return 1;
                if(item1 == null && item2 != null) return -1;
                // Reads the raw basePrice field rather than the stack value that VALUE_STACK
                // compares.
                if(item1.basePrice > item2.basePrice) return 1;
                if(item1.basePrice < item2.basePrice) return -1;
                return 0;
            }
        },VALUE_STACK {
            @Override
            int compare(Item<?> item1, Item<?> item2) {
                if(item1 != null && item2 == null) return 1;
                if(item1 == null && item2 != null) return -1;
                if(item1.getStackValue() > item2.getStackValue()) return 1;
                if(item1.getStackValue() < item2.getStackValue()) return -1;
                return 0;
            }
        };

        /**
         * Package-private, so code outside this package orders items through
         * ItemComparator.compare, which applies the direction.
         */
        abstract int compare(Item<?> item1, Item<?> item2);
    }
}
