package com.ixvibex.astrax.util;

import com.ixvibex.astrax.util.collections.MultiLinkedList;

/**
 * A tree of {@link Tech} nodes
 *
 * @param <T> type of the techs' user objects
 */
public class TechTree<T> extends MultiLinkedList<Tech<T>> {
}
