package com.ixvibex.astrax.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A tree of objects that always has a root node; a new tree starts with an empty root whose
 * object can be set later.
 *
 * @param <T> type of the objects held by the nodes
 */
public class Tree<T> {

    /**
     * A tree node with one parent and ordered children.
     */
    public static class Node<T> {
        private T object;
        private Node<T> parent;
        private List<Node<T>> children = new ArrayList<>();

        public Node(T object) {
            this.object = object;
        }

        public T getObject() {
            return object;
        }

        public void setObject(T object) {
            this.object = object;
        }

        /**
         * Appends the child and makes this node its parent.
         */
        public void addChild(Node<T> child) {
            child.parent = this;
            children.add(child);
        }

        public Node<T> getChild(int index) {
            return children.get(index);
        }

        /**
         * @return the number of direct children
         */
        public int size() {
            return children.size();
        }

        /**
         * @return the parent node, or null for a root
         */
        public Node<T> getParent() {
            return parent;
        }
    }

    private Node<T> root = new Node<>(null);

    public Node<T> getRoot() {
        return root;
    }

    /**
     * Adds the node as a child of the root.
     */
    public void add(Node<T> node) {
        root.addChild(node);
    }
}
