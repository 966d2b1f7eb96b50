/*
 * Orders Items by a selectable SortMode and direction. Both settings are mutable and persist
 * between compare calls. They default to NAME ascending. compare delegates to the chosen enum
 * constant and negates its result when ascending is false.
 */
package com.ixvibex.astrax.game.inventory;

import java.util.Comparator;

public class ItemComparator implements Comparator<Item<?>> {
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
    // Negation reverses the whole order, including where nulls land. Example: AMOUNT with amounts
    // 2 and 5 returns -1, and descending turns that into 1, so 5 sorts before 2.
    return ascending ? sortMode.compare(o1, o2) : sortMode.compare(o1, o2) * -1;
  }

  public static enum SortMode {
    AMOUNT {
      @Override
      int compare(Item<?> item1, Item<?> item2) {
        // A non-null item ranks above a null one, so in ascending order null items come first. The
        // other numeric modes use the same rule.
        if (item1 != null && item2 == null) return 1;
        if (item1 == null && item2 != null) return -1;

        if (item1.getAmount() > item2.getAmount()) return 1;
        else if (item1.getAmount() < item2.getAmount()) return -1;
        else return 0;
      }
    }, NAME {
      @Override
      int compare(Item<?> item1, Item<?> item2) {
        if (item1 != null && item2 == null) return 1;
        if (item1 == null && item2 != null) return -1;

        // Unlike null items, a missing name ranks above any present name, so nameless items sort
        // last in ascending order. Two null names compare equal. Otherwise the names' own
        // compareTo decides.
        if (item1.getName() != null && item2.getName() == null) return -1;
        if (item1.getName() == null) return item2.getName() == null ? 0 : 1;
        return item1.getName().compareTo(item2.getName());
      }
    }, WEIGHT {
      @Override
      int compare(Item<?> item1, Item<?> item2) {
        if (item1 != null && item2 == null) return 1;
        if (item1 == null && item2 != null) return -1;

        // WEIGHT and VALUE compare per-unit figures, while the _STACK variants compare the stack
        // totals.
        if (item1.getWeight() > item2.getWeight()) return 1;
        else if (item1.getWeight() < item2.getWeight()) return -1;
        else return 0;
      }
    }, WEIGHT_STACK {
      @Override
      int compare(Item<?> item1, Item<?> item2) {
        if (item1 != null && item2 == null) return 1;
        if (item1 == null && item2 != null) return -1;

        if (item1.getStackWeight() > item2.getStackWeight()) return 1;
        else if (item1.getStackWeight() < item2.getStackWeight()) return -1;
        else return 0;
      }
    }, VALUE {
      @Override
      int compare(Item<?> item1, Item<?> item2) {
        if (item1 != null && item2 == null) return 1;
        if (item1 == null && item2 != null) return -1;

        if (item1.getValue() > item2.getValue()) return 1;
        else if (item1.getValue() < item2.getValue()) return -1;
        else return 0;
      }
    }, VALUE_STACK {
      @Override
      int compare(Item<?> item1, Item<?> item2) {
        if (item1 != null && item2 == null) return 1;
        if (item1 == null && item2 != null) return -1;

        if (item1.getStackValue() > item2.getStackValue()) return 1;
        else if (item1.getStackValue() < item2.getStackValue()) return -1;
        else return 0;
      }
    };

    abstract int compare(Item<?> item1, Item<?> item2);
  }

}
