/*
 * Declares a keyed store contract: ID-typed lookup and insertion, bulk listing, clearing and usage
 * reporting.
 */
package com.ixvibex.astrax.game.repository;

import java.util.List;

public interface DataRepository<ID, DATA> {
  List<DATA> all();

  DATA find(ID id);

  void add(ID id, DATA data);

  boolean contains(ID id);

  int count();

  void clear();

  List<String> getUnusedObjectIDs();

  float getUsage();
}
