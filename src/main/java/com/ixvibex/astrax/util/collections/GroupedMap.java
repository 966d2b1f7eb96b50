/*
 * Keeps named groups of distinct elements in a map from String keys to insertion-ordered lists.
 * Adding to a key creates its group on first use. Groups stay in the map even after remove empties
 * them. Lookups on an unknown key return null or -1 instead of throwing.
 */
package com.ixvibex.astrax.util.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupedMap<K,E> {

    /**
     * A list that rejects any element equal to one it already holds; every add does a linear
     * contains scan.
     */
    public static class GroupContainer<E> {
        List<E> elements = new ArrayList<>();

        /**
         * Removes the first equal element; an absent element leaves the list unchanged.
         */
        public void remove(E element) {
            if (elements.contains(element)) {
                elements.remove(element);
            } else {
                return;
            }
        }

        public void add(E element) {
            if (elements.contains(element))
                return;
            elements.add(element);
        }

        /**
         * Each check runs against the growing list, so duplicates within the given collection are
         * also added only once.
         */
        public void addAll(Collection<E> elements) {

            for (E element : elements) {

                if (this.elements.contains(element)) {
                    continue;
                } else {
                    this.elements.add(element);
                }

            }

        }

        public E get(int index) {
            return elements.get(index);
        }

        public int size() {
            return elements.size();
        }
    }

    protected Map<String, GroupContainer<E>> data = new HashMap<String, GroupContainer<E>>(10);

    public Set<String> getGroupKeys() {
        return data.keySet();
    }

    /**
     * Returns -1 for a missing key, which tells it apart from a group that exists but has been
     * emptied to size 0.
     */
    public int sizeOfGroup(String key) {
        if (data.containsKey(key))
            return data.get(key).size();
        return -1;
    }

    public void remove(String key, E element) {
        if (!data.containsKey(key))
            return;
        data.get(key).remove(element);
    }

    /**
     * Counts groups, not elements.
     */
    public int size() {
        return data.size();
    }

    public E getElement(String key, int index) {
        if (data.containsKey(key)) {
            // An index outside the group throws IndexOutOfBoundsException from the list.
            return data.get(key).get(index);
        }
        return null;
    }

    public List<E> getElements(String key) {
        if (data.containsKey(key)) {
            // Hands back the group's own list, so elements the caller adds to it skip the
            // duplicate check.
            return data.get(key).elements;
        }
        return null;
    }

    public void addToGroup(String key, E element) {
        // A null element is dropped before any group is created for the key.
        if (element == null)
            return;

        GroupContainer<E> group = null;
        if (data.containsKey(key)) {
            group = data.get(key);
        } else {
            group = new GroupContainer<E>();
            data.put(key, group);
        }

        group.add(element);
    }

    public void addAllToGroup(String key, Collection<E> elements) {
        // A null or empty collection leaves the map unchanged, so no empty group appears.
        if(elements == null || elements.isEmpty())
            return;
        GroupContainer<E> group = null;
        if (data.containsKey(key)) {
            group = data.get(key);
        } else {
            group = new GroupContainer<E>();
            data.put(key, group);
        }

        group.addAll(elements);
    }

}
